/*
 * Generates planning-domain text files for evaluation runs, one per entry in the size table, each
 * placed under the location the Validator class was loaded from. For a size N it writes N poss
 * clauses, N state_update clauses and three planner clauses, all built into one string and written
 * in a single call. Files are opened with CREATE and APPEND, so an existing file keeps its content
 * and the new clauses follow it.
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

public class CreateEvalsH2 {

    public static void main(String[] args) {
        
        URL def_location = Validator.class.getProtectionDomain().getCodeSource().getLocation();

        int size[] = {6, 10, 50, 100, 200, 500, 1000};

        for (int i = 0; i < size.length; i++) {
            // The relative name is joined to the code-source URL as plain text, so that URL must
            // end with a separator for the file to land inside its folder.
            String url_w = "wssl/evaluation/hnewand" + size[i] + ".pl";

            try {
                Path outpath = null;
                try {
                    outpath = Paths.get(new URI(def_location + url_w));
                } catch (URISyntaxException ex) {
                    Logger.getLogger(CreateEvalsH2.class.getName()).log(Level.SEVERE, null, ex);
                }

                try (OutputStream out = new BufferedOutputStream(
                        Files.newOutputStream(outpath, StandardOpenOption.CREATE, StandardOpenOption.APPEND))) {

                    //writeout will store the buffer output
                    String writeOut = "";

                    for (int j = 0; j < size[i]; j++) {
                        // Spec j needs hasinput(io j) and cond j; for N = 6, spec1 needs
                        // hasinput(io1) and cond1.
                        writeOut += "poss(spec" + (j + 1) + ", Z) :- holds(hasinput(io" + (j + 1) + "), Z), holds(cond" + (j + 1) + ", Z).\n";
                    }

                    for (int j = 0; j < size[i]; j++) {
                        // Each spec removes its own input and condition and adds the ones four
                        // numbers higher: spec1 drops io1 and cond1 and adds hasoutput(io5) and
                        // cond5.
                        writeOut += "state_update(Z, spec" + (j + 1) + ", Z_PR) :- update(Z, [hasoutput(io" + (j + 5) + "), cond" + (j + 5) + "], [hasinput(io" + (j + 1) + "), cond" + (j + 1) + "], Z_PR).\n";
                    }
                    
                   
                    // The goal asks for cond N+3 and cond N+4; for N = 6 that is cond9 and cond10,
                    // which spec5 and spec6 add.
                    writeOut += "planner(Z, [], Z) :- holds(cond" + (size[i] + 3) + ", Z), holds(cond" + (size[i] + 4) + ", Z), !.\n";
                    writeOut += "planner(Z, [A|P], Z_PR) :- A = and(A1, A2), poss_and(A1, A2, Z), state_update_and(Z, A1, A2, Z1), planner(Z1, P, Z_PR).\n";
                    writeOut += "planner(Z, [A|P], Z_PR) :- poss(A, Z), state_update(Z, A, Z1), planner(Z1, P, Z_PR).\n";

                    byte data[] = writeOut.getBytes();
                    out.write(data, 0, data.length);
                    out.flush();
                }
            } catch (IOException ex) {
                Logger.getLogger(CreateEvalsH2.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

}
