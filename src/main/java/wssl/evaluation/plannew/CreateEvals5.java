/*
 * Writes Prolog planning programs, one appended file per size, like the sequential ramification
 * generator but with each spec feeding the spec four steps ahead and a goal that needs two
 * conditions. For each size n it emits n poss clauses, n state-update clauses with ramify on every
 * fifth spec, causes clauses for those ramified specs, and three planner clauses, one of which
 * expands and-paired actions. All text is built as one string and appended in the platform default
 * charset.
 */
package wssl.evaluation.plannew;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.logging.Level;
import java.util.logging.Logger;

import wssl.validator.Validator;

public class CreateEvals5 {
    
    public static void main(String[] args) {
        URL def_location = Validator.class.getProtectionDomain().getCodeSource().getLocation();
        int[] size = {5,10,50,100,200,500,1000};        
        for (int i = 0; i < size.length; i++) {
            // Output goes to newandram followed by the size, opened in append mode so existing
            // content is kept.
            String url_w = "wssl/evaluation/newandram"+size[i]+".pl";
            Path outpath = null;
            try {
                // The URL string must end in a separator for the relative path to join; a failure
                // here is only logged.
                outpath = Paths.get(new URI(def_location + url_w));
            } catch (URISyntaxException ex) {
                Logger.getLogger(CreateEvals5.class.getName()).log(Level.SEVERE, null, ex);
            }
            try (OutputStream out = new BufferedOutputStream(Files.newOutputStream(outpath,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND))) {
                
                String writeOut = "";
                for (int j = 0; j < size[i]; j++) {
                    writeOut += "poss(spec"+(j+1)+", Z) :- holds(hasinput(io"+(j+1)+"), Z), holds(cond"+(j+1)+", Z).\n";
                }
                
                for (int j = 0; j < size[i]; j++) {
                    // For spec k not divisible by 5 the update removes iok and condk and adds
                    // io(k+4) and cond(k+4), so spec1 yields io5 and cond5; spec5 instead ramifies
                    // to io9b and cond9b.
                    if ((j+1) %5 != 0) {
                        writeOut += "state_update(Z, spec"+(j+1)+", Z_PR) :- "+
                                "update(Z, [hasoutput(io"+(j+5)+"), cond"+(j+5)+"], "+
                                "[hasinput(io"+(j+1)+"), cond"+(j+1)+"], Z_PR)."+
                                "\n";
                    } else {                            
                        writeOut += "state_update(Z, spec"+(j+1)+", Z_PR) :- "+
                                "ramify(Z, [hasoutput(io"+(j+5)+"b), cond"+(j+5)+"b], "+
                                "[hasinput(io"+(j+1)+"), cond"+(j+1)+"], Z_PR)."+
                                "\n";
                    }
                }
                for (int j = 0; j < size[i]; j++) {
                    if ((j+1) % 5 == 0) {                            
                        // For k = 5 the causes clause has P set to io9b and cond9b, adds io9 and
                        // cond9, and sets N to io5 and cond5.
                        writeOut += "causes(Z, P, N, [hasinput(io"+(j+5)+"), cond"+(j+5)+"|Z], "+
                                "[hasinput(io"+(j+5)+"), cond"+(j+5)+"|P], N) :- "+
                                "P = [hasoutput(io"+(j+5)+"b), cond"+(j+5)+"b], "+
                                "N = [hasinput(io"+(j+1)+"), cond"+(j+1)+"].\n";
                    }
                }
                // For n = 5 both cond8 and cond9 must hold; the cut stops backtracking into the
                // recursive planner clauses once the goal is met.
                writeOut += "planner(Z, [], Z) :- holds(cond"+(size[i]+3)+", Z), holds(cond"+(size[i]+4)+", Z), !.\n";
                // This and-clause comes before the single-action clause, so at each step Prolog
                // tries a paired action first.
                writeOut += "planner(Z, [A|P], Z_PR) :- A = and(A1, A2), poss_and(A1, A2, Z), state_update_and(Z, A1, A2, Z1), planner(Z1, P, Z_PR).\n";
                writeOut += "planner(Z, [A|P], Z_PR) :- poss(A, Z), state_update(Z, A, Z1), planner(Z1, P, Z_PR).\n";                    
                
                byte data[] = writeOut.getBytes();
                out.write(data, 0, data.length);
                out.flush();
            } catch (IOException ex) {
                Logger.getLogger(CreateEvals5.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
}
