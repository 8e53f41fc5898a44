/*
 * Writes Prolog planning programs where specs come in groups of three: the first spec of a group
 * needs two inputs and gives two outputs, and the other two need one input each. Spec numbers
 * follow the loop counter, while io and cond numbers are shifted by the group count, so each group
 * uses four io numbers and group g starts at io 4g+1. Three passes, for poss, state_update and
 * causes, run over the same counter and each restarts the group count at -1. Results are appended
 * per size to newseqandram files, with sizes starting at 10.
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

public class CreateEvals6 {
    
    public static void main(String[] args) {
        URL def_location = Validator.class.getProtectionDomain().getCodeSource().getLocation();
        int[] size = {10,50,100,200,500,1000};        
        for (int i = 0; i < size.length; i++) {
            String url_w = "wssl/evaluation/newseqandram"+size[i]+".pl";
            Path outpath = null;
            try {
                outpath = Paths.get(new URI(def_location + url_w));
            } catch (URISyntaxException ex) {
                Logger.getLogger(CreateEvals6.class.getName()).log(Level.SEVERE, null, ex);
            }
            try (OutputStream out = new BufferedOutputStream(Files.newOutputStream(outpath,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND))) {
                
                String writeOut = "";
                // every third spec takes two inputs, so the io numbers shift by one more per group
                int group = -1;
                for (int j = 0; j < size[i]; j++) {
                    if (j%3 == 0) {
                        group += 1;
                        // j is shifted by group only while the clause is built and is restored
                        // right after, so the counter still steps from 0 to n-1; j-group+1 is then
                        // the spec number. Example: j = 3 gives group 1 and shifted j 4, so spec4
                        // needs io5 and io6.
                        j = j+group;
                        writeOut += "poss(spec"+(j-group+1)+", Z) :- holds(hasinput(io"+(j+1)+"), Z), holds(cond"+(j+1)+", Z), holds(hasinput(io"+(j+2)+"), Z), holds(cond"+(j+2)+", Z).\n";
                        j = j-group;
                    } else {                                
                        j = j+group;
                        // A single-input spec reads io at shifted j plus 2: j = 4 shifts to 5, so
                        // spec5 needs io7 and cond7.
                        writeOut += "poss(spec"+(j-group+1)+", Z) :- holds(hasinput(io"+(j+2)+"), Z), holds(cond"+(j+2)+", Z).\n";
                        j = j-group;
                    }
                }
                
                // Reset so this pass computes the same group numbers as the poss pass.
                group = -1;
                for (int j = 0; j < size[i]; j++) {
                    if (j%3 == 0) {
                        group += 1;
                        j = j+group;
                        // The divisible-by-5 test uses the shifted index, so spec4 (shifted 4) is
                        // ramified, not spec5. A two-input spec adds io(j+3) and io(j+4): spec1
                        // adds io3 and io4 and removes io1 and io2.
                        if ((j+1) %5 != 0) {
                            writeOut += "state_update(Z, spec"+(j-group+1)+", Z_PR) :- "+
                                    "update(Z, [hasoutput(io"+(j+3)+"), cond"+(j+3)+", hasoutput(io"+(j+4)+"), cond"+(j+4)+"], "+
                                    "[hasinput(io"+(j+1)+"), cond"+(j+1)+", hasinput(io"+(j+2)+"), cond"+(j+2)+"], Z_PR)."+
                                    "\n";
                        } else {
                            writeOut += "state_update(Z, spec"+(j-group+1)+", Z_PR) :- "+
                                    "ramify(Z, [hasoutput(io"+(j+3)+"b), cond"+(j+3)+"b, hasoutput(io"+(j+4)+"), cond"+(j+4)+"], "+
                                    "[hasinput(io"+(j+1)+"), cond"+(j+1)+", hasinput(io"+(j+2)+"), cond"+(j+2)+"], Z_PR)."+
                                    "\n";
                        }
                        j = j-group;
                    } else {                                
                        j = j+group;
                        // A single-input spec adds io(j+8) and removes io(j+2): spec2 (shifted 1)
                        // adds io9 and removes io3, and spec8 (j = 7, shifted 9) ramifies to io17b
                        // and removes io11.
                        if ((j+1) %5 != 0) {
                            writeOut += "state_update(Z, spec"+(j-group+1)+", Z_PR) :- "+
                                    "update(Z, [hasoutput(io"+(j+8)+"), cond"+(j+8)+"], "+
                                    "[hasinput(io"+(j+2)+"), cond"+(j+2)+"], Z_PR)."+
                                    "\n";
                        } else {
                            writeOut += "state_update(Z, spec"+(j-group+1)+", Z_PR) :- "+
                                    "ramify(Z, [hasoutput(io"+(j+8)+"b), cond"+(j+8)+"b], "+
                                    "[hasinput(io"+(j+2)+"), cond"+(j+2)+"], Z_PR)."+
                                    "\n";
                        }
                        j = j-group;
                    }
                }
                group = -1;
                for (int j = 0; j < size[i]; j++) {
                    if (j%3 == 0) {
                        group += 1;
                        j = j+group;
                        // For spec4 this writes a causes clause that adds io7 and cond7, with P
                        // set to io7b, cond7b, io8 and cond8, and N set to io5, cond5, io6 and
                        // cond6.
                        if ((j+1) %5 == 0) {                            
                            writeOut += "causes(Z, P, N, [hasinput(io"+(j+3)+"), cond"+(j+3)+"|Z], "+
                                    "[hasinput(io"+(j+3)+"), cond"+(j+3)+"|P], N) :- "+
                                    "P = [hasoutput(io"+(j+3)+"b), cond"+(j+3)+"b, hasoutput(io"+(j+4)+"), cond"+(j+4)+"], "+
                                    "N = [hasinput(io"+(j+1)+"), cond"+(j+1)+", hasinput(io"+(j+2)+"), cond"+(j+2)+"].\n";
                        }
                        j = j-group;
                    } else {                                
                        j = j+group;
                        // Single-input ramified specs mirror the update offsets: spec8 gets a
                        // causes clause on io17, with io17b and cond17b as effects and io11 and
                        // cond11 removed.
                        if ((j+1) %5 == 0) {                            
                            writeOut += "causes(Z, P, N, [hasinput(io"+(j+8)+"), cond"+(j+8)+"|Z], "+
                                    "[hasinput(io"+(j+8)+"), cond"+(j+8)+"|P], N) :- "+
                                    "P = [hasoutput(io"+(j+8)+"b), cond"+(j+8)+"b], "+
                                    "N = [hasinput(io"+(j+2)+"), cond"+(j+2)+"].\n";
                        }
                        j = j-group;
                    }
                }
                // Integer division drops a partial group, so n = 10 gives 3 groups.
                int groups = size[i]/3;
                
                // The goal needs cond(4·groups+5) and cond(4·groups+6): for n = 10 that is cond17
                // and cond18.
                writeOut += "planner(Z, [], Z) :- holds(cond"+(3*groups+(groups+1)+4)+", Z), holds(cond"+(3*groups+(groups+2)+4)+", Z), !.\n";
                writeOut += "planner(Z, [A|P], Z_PR) :- A = and(A1, A2), poss_and(A1, A2, Z), state_update_and(Z, A1, A2, Z1), planner(Z1, P, Z_PR).\n";
                writeOut += "planner(Z, [A|P], Z_PR) :- poss(A, Z), state_update(Z, A, Z1), planner(Z1, P, Z_PR).\n";                    
                byte data[] = writeOut.getBytes();
                out.write(data, 0, data.length);
                out.flush();
            } catch (IOException ex) {
                Logger.getLogger(CreateEvals6.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
}
