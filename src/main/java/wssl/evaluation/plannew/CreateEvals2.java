/*
 * For each size N, writes newandN.pl, in which spec j consumes io and cond j and produces io and
 * cond j+2. Odd and even specs therefore form two interleaved chains that can advance side by
 * side. The planner gets an extra clause that applies a pair and(A1, A2) through poss_and and
 * state_update_and before falling back to single actions.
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

public class CreateEvals2 {
    public static void main(String[] args) {
        URL def_location = Validator.class.getProtectionDomain().getCodeSource().getLocation();
        int size[] = {5,10,50,100,200,500,1000};
        
        for(int i = 0; i < size.length; ++i) {
            String url_w = "wssl/evaluation/newand" + size[i] + ".pl";
            Path outpath = null;
            try {
                outpath = Paths.get(new URI(def_location+url_w));
            }
            catch (URISyntaxException ex) {
                Logger.getLogger(CreateEvals2.class.getName()).log(Level.SEVERE, null, ex);
            }
            try (OutputStream out = new BufferedOutputStream(
              Files.newOutputStream(outpath, StandardOpenOption.CREATE, StandardOpenOption.APPEND))) {
                String writeOut = "";
                for(int j = 0; j < size[i]; ++j) {
                    writeOut = writeOut + "poss(spec" + (j+1) + ", Z) :- holds(hasinput(io" + (j+1) + "), Z), holds(cond" + (j+1) + ", Z).\n";
                }

                for(int j = 0; j < size[i]; ++j) {
                    // Example: spec1 turns io1/cond1 into io3/cond3 and spec2 turns io2/cond2 into
                    // io4/cond4, so spec1 and spec2 are independent and may be paired.
                    writeOut = writeOut + "state_update(Z, spec" + (j+1) + ", Z_PR) :- update(Z, [hasoutput(io" + (j+3) + "), cond" + (j+3) + "], [hasinput(io" + (j+1) + "), cond" + (j+1) + "], Z_PR).\n";
                }

                // a rounds N down to an even number, so the goal is the last pair the chains
                // reach. For N=5, a=4 and the goal is cond5 and cond6, made by spec3 and spec4.
                // For N=10 the goal is cond11 and cond12.
                int a = 2 * (size[i]/2);
                // The cut stops the search from trying the recursive clauses once both goal
                // conditions hold.
                writeOut = writeOut + "planner(Z, [], Z) :- holds(cond" + (a+1) + ", Z), holds(cond" + (a+2) + ", Z), !.\n";
                // Listed before the single-action clause, so Prolog tries a paired step first and
                // only then falls back to one action.
                writeOut = writeOut + "planner(Z, [A|P], Z_PR) :- A = and(A1, A2), poss_and(A1, A2, Z), state_update_and(Z, A1, A2, Z1), planner(Z1, P, Z_PR).\n";
                writeOut = writeOut + "planner(Z, [A|P], Z_PR) :- poss(A, Z), state_update(Z, A, Z1), planner(Z1, P, Z_PR).\n";

                byte data[] = writeOut.getBytes();
                out.write(data, 0, data.length);

                out.flush();
            }
            catch (IOException ex) {
                Logger.getLogger(CreateEvals2.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
