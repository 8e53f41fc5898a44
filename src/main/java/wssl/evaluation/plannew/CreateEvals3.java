/*
 * For each size N, writes newseqandN.pl with N specs in which spec1, spec4, spec7 and so on each
 * take two io/cond pairs and yield two new pairs. The two specs after each of them each move one
 * of those pairs forward by one. The chain thus forks into two single-step branches that meet
 * again at the next two-input spec. The planner uses the same paired and single-action clauses as
 * the and variant, with a goal computed from N/3.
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

public class CreateEvals3 {
    public static void main(String[] args) {
        URL def_location = Validator.class.getProtectionDomain().getCodeSource().getLocation();
        int size[] = {5,10,50,100,200,500,1000};
        
        for(int i = 0; i < size.length; ++i) {
            String url_w = "wssl/evaluation/newseqand" + size[i] + ".pl";
            
            Path outpath = null;
            try {
                outpath = Paths.get(new URI(def_location+url_w));
            }
            catch (URISyntaxException ex) {
                Logger.getLogger(CreateEvals3.class.getName()).log(Level.SEVERE, null, ex);
            }
            try (OutputStream out = new BufferedOutputStream(
              Files.newOutputStream(outpath, StandardOpenOption.CREATE, StandardOpenOption.APPEND))) {
                String writeOut = "";
                // every third spec takes two inputs; o shifts the io index by the number of such specs so far
                int o = -1;
                for(int j = 0; j < size[i]; ++j) {
                        if(j % 3 == 0) {
                            o++;
                            // j is shifted by o only to compute the io indices and is restored
                            // before the loop increments, so the loop still runs N times and j-o+1
                            // stays the spec number. Example: at j=3, o=1, j becomes 4 and spec4
                            // needs io5 and io6.
                            j += o;
                            writeOut = writeOut + "poss(spec" + (j-o+1) + ", Z) :- holds(hasinput(io" + (j+1) + "), Z), holds(cond" + (j+1) + ", Z), holds(hasinput(io" + (j+2) + "), Z), holds(cond" + (j+2) + ", Z).\n";
                            j -= o;
                        }
                        else {
                            j += o;
                            // Example: at j=1, o=0, spec2 needs io3/cond3, and at j=2 spec3 needs
                            // io4/cond4, the two outputs of spec1.
                            writeOut = writeOut + "poss(spec" + (j-o+1) + ", Z) :- holds(hasinput(io" + (j+2) + "), Z), holds(cond" + (j+2) + ", Z).\n";
                            j -= o;
                        }
                }

                // Reset so the state_update pass numbers specs and shifts indices exactly as the
                // poss pass did.
                o = -1;
                for(int j = 0; j < size[i]; ++j) {
                        if(j % 3 == 0) {
                            o++;
                            j += o;
                            // Example: spec1 turns io1 and io2 into io3 and io4, and spec4 turns
                            // io5 and io6 into io7 and io8.
                            writeOut = writeOut + "state_update(Z, spec" + (j-o+1) + ", Z_PR) :- update(Z, [hasoutput(io" + (j+3) + "), cond" + (j+3) + ", hasoutput(io" + (j+4) + "), cond" + (j+4) + "], [hasinput(io" + (j+1) + "), cond" + (j+1) + ", hasinput(io" + (j+2) + "), cond" + (j+2) + "], Z_PR).\n";
                            j -= o;
                        }
                        else {
                            j += o;
                            // Example: spec2 turns io3 into io5 and spec3 turns io4 into io6, so
                            // the next two-input spec finds both of its inputs.
                            writeOut = writeOut + "state_update(Z, spec" + (j-o+1) + ", Z_PR) :- update(Z, [hasoutput(io" + (j+4) + "), cond" + (j+4) + "], [hasinput(io" + (j+2) + "), cond" + (j+2) + "], Z_PR).\n";
                            j -= o;
                        }
                }

                // a counts completed three-spec groups, each of which advances the io index by 4.
                // For N=5, a=1 and the goal is cond5 and cond6, made by spec2 and spec3. For N=10,
                // a=3 and the goal is cond13 and cond14.
                int a = (size[i]/3);
                writeOut = writeOut + "planner(Z, [], Z) :- holds(cond" + ((3*a)+(a+1)) + ", Z), holds(cond" + ((3*a)+(a+2)) + ", Z), !.\n";
                // Tried before the single-action clause, so the planner attempts to advance both
                // branches in one paired step first.
                writeOut = writeOut + "planner(Z, [A|P], Z_PR) :- A = and(A1, A2), poss_and(A1, A2, Z), state_update_and(Z, A1, A2, Z1), planner(Z1, P, Z_PR).\n";
                writeOut = writeOut + "planner(Z, [A|P], Z_PR) :- poss(A, Z), state_update(Z, A, Z1), planner(Z1, P, Z_PR).\n";
                
                byte data[] = writeOut.getBytes();
                out.write(data, 0, data.length);
            
                out.flush();
            }
            catch (IOException ex) {
                Logger.getLogger(CreateEvals3.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
