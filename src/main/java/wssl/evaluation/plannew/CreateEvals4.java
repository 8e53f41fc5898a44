/*
 * Writes Prolog planning programs of growing size, one file per entry in the size list, into the
 * evaluation folder beside the code source of the validator classes. For each size n the whole
 * text is built in memory: n precondition clauses, n state-update clauses where every fifth spec
 * uses ramify instead of update, one causes clause per ramified spec, and two planner clauses. The
 * text is appended as bytes in the platform default charset, so a second run leaves two copies in
 * each file.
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

public class CreateEvals4 {
    
    public static void main(String[] args) {
        URL def_location = Validator.class.getProtectionDomain().getCodeSource().getLocation();
        // Each size yields one file named after it, e.g. newseqram50.pl for 50.
        int[] size = {5,10,50,100,200,500,1000};        
        for (int i = 0; i < size.length; i++) {
            String url_w = "wssl/evaluation/newseqram"+size[i]+".pl";
            Path outpath = null;
            try {
                // The relative path is joined onto the code-source URL as a string, so that
                // location must end in a separator; a bad URI is only logged.
                outpath = Paths.get(new URI(def_location + url_w));
            } catch (URISyntaxException ex) {
                Logger.getLogger(CreateEvals4.class.getName()).log(Level.SEVERE, null, ex);
            }
            try (OutputStream out = new BufferedOutputStream(Files.newOutputStream(outpath,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND))) {
                
                String writeOut = "";
                for (int j = 0; j < size[i]; j++) {
                    // Spec k, for k from 1 to n, is possible only when hasinput(iok) and condk
                    // both hold.
                    writeOut += "poss(spec"+(j+1)+", Z) :- holds(hasinput(io"+(j+1)+"), Z), holds(cond"+(j+1)+", Z).\n";
                }
                
                for (int j = 0; j < size[i]; j++) {
                    // For k not divisible by 5, spec k removes iok and condk and adds io(k+2) and
                    // cond(k+2); for k = 5 the ramify clause adds io7b and cond7b instead.
                    if ((j+1) %5 != 0) {
                        writeOut += "state_update(Z, spec"+(j+1)+", Z_PR) :- "+
                                "update(Z, [hasoutput(io"+(j+3)+"), cond"+(j+3)+"], "+
                                "[hasinput(io"+(j+1)+"), cond"+(j+1)+"], Z_PR)."+
                                "\n";
                    } else {
                        writeOut += "state_update(Z, spec"+(j+1)+", Z_PR) :- "+
                                "ramify(Z, [hasoutput(io"+(j+3)+"b), cond"+(j+3)+"b], "+
                                "[hasinput(io"+(j+1)+"), cond"+(j+1)+"], Z_PR)."+
                                "\n";
                    }
                }
                for (int j = 0; j < size[i]; j++) {
                    // Only ramified specs get a causes clause; for k = 5 it links the io7b and
                    // cond7b effects to io7 and cond7, with io5 and cond5 as the removed part.
                    if ((j+1) % 5 == 0) {                            
                        writeOut += "causes(Z, P, N, [hasinput(io"+(j+3)+"), cond"+(j+3)+"|Z], "+
                                "[hasinput(io"+(j+3)+"), cond"+(j+3)+"|P], N) :- "+
                                "P = [hasoutput(io"+(j+3)+"b), cond"+(j+3)+"b], "+
                                "N = [hasinput(io"+(j+1)+"), cond"+(j+1)+"].\n";
                    }
                }
                
                // With n = 5 the goal is cond6, and the recursive clause applies one spec at a
                // time through poss and state_update.
                writeOut += "planner(Z, [], Z) :- holds(cond"+(size[i]+1)+", Z).\n";
                writeOut += "planner(Z, [A|P], Z_PR) :- poss(A, Z), state_update(Z, A, Z1), planner(Z1, P, Z_PR).\n";                    
                
                byte data[] = writeOut.getBytes();
                out.write(data, 0, data.length);
                out.flush();
            } catch (IOException ex) {
                Logger.getLogger(CreateEvals4.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
}
