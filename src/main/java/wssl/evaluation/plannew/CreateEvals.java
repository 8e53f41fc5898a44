/*
 * For each chain length N in the size list, writes a Prolog file newseqN.pl with N strictly
 * sequential specs and a two-clause planner. Spec j needs io and cond j and yields io and cond
 * j+1, so starting from io1/cond1, specs can only fire one after another in number order. Each
 * size gets its own output stream, and a failure on one file is logged while the loop goes on to
 * the next size.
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

public class CreateEvals {
    public static void main(String[] args) {
        URL def_location = Validator.class.getProtectionDomain().getCodeSource().getLocation();
        // Each entry gives one file. Because output is opened with APPEND, rerunning doubles the
        // clauses in every file.
        int size[] = {5,10,50,100,200,500,1000};
        
        for(int i = 0; i < size.length; ++i) {
            String url_w = "wssl/evaluation/newseq" + size[i] + ".pl";
            Path outpath = null;
            try {
                outpath = Paths.get(new URI(def_location+url_w));
            }
            catch (URISyntaxException ex) {
                Logger.getLogger(CreateEvals.class.getName()).log(Level.SEVERE, null, ex);
            }
            try (OutputStream out = new BufferedOutputStream(
              Files.newOutputStream(outpath, StandardOpenOption.CREATE, StandardOpenOption.APPEND))) {
                String writeOut = "";
                for(int j = 0; j < size[i]; ++j) {
                    writeOut = writeOut + "poss(spec" + (j+1) + ", Z) :- holds(hasinput(io" + (j+1) + "), Z), holds(cond" + (j+1) + ", Z).\n";
                }

                for(int j = 0; j < size[i]; ++j) {
                    // Example: spec1 removes io1 and cond1 and adds io2 and cond2, which is
                    // exactly the precondition of spec2.
                    writeOut = writeOut + "state_update(Z, spec" + (j+1) + ", Z_PR) :- update(Z, [hasoutput(io" + (j+2) + "), cond" + (j+2) + "], [hasinput(io" + (j+1) + "), cond" + (j+1) + "], Z_PR).\n";
                }

                // The base case succeeds once condN holds, which spec N-1 produces. For N=5 the
                // goal is cond5, reached by the plan [spec1, spec2, spec3, spec4].
                writeOut = writeOut + "planner(Z, [], Z) :- holds(cond" + size[i] + ", Z).\n";
                // The recursive clause picks any action whose poss holds, applies its update, and
                // plans on from the new state, which builds the list front to back.
                writeOut = writeOut + "planner(Z, [A|P], Z_PR) :- poss(A, Z), state_update(Z, A, Z1), planner(Z1, P, Z_PR).\n";

                byte data[] = writeOut.getBytes();
                out.write(data, 0, data.length);

                out.flush();
            }
            catch (IOException ex) {
                Logger.getLogger(CreateEvals.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
