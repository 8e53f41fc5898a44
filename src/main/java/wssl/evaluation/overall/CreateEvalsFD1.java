/*
 * Generates a Prolog text of 200 numbered specs and appends it to fd3.pl, a file under the
 * Validator code-source location. Every spec needs cond1 and cond2. The first 90% also need inputs
 * io1 and io2, and the rest need io5 and io6. Every spec shares one state_update rule that adds
 * io3, io4, cond3 and cond4 and removes io1 and io2. The whole text is built in one string and
 * written in a single call.
 */
package wssl.evaluation.overall;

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

public class CreateEvalsFD1 {
    public static void main(String[] args) {
        URL def_location = Validator.class.getProtectionDomain().getCodeSource().getLocation();
        int size = 200;
        // With size 200 this is (int)180.0 = 180, so spec1..spec180 use io1/io2 and
        // spec181..spec200 use io5/io6.
        int match = (int)(0.9*size);
        
        String url_w = "wssl/evaluation/overall/fd3.pl";
        
        Path outpath = null;
        try {
            // The relative path is joined by plain string concatenation, so it lands inside the
            // code-source location only when that location ends with a slash.
            outpath = Paths.get(new URI(def_location+url_w));
        }
        catch (URISyntaxException ex) {
            Logger.getLogger(CreateEvalsFD1.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        try (OutputStream out = new BufferedOutputStream(
            Files.newOutputStream(outpath, StandardOpenOption.CREATE, StandardOpenOption.APPEND))) {
            String writeOut = "";
            for(int j = 1; j <= match; ++j) {
                writeOut = writeOut + "poss(spec" + j + ", Z) :- holds(hasinput(io1), Z), holds(hasinput(io2), Z), holds(cond1, Z), holds(cond2, Z).\n";
            }
            
            for(int j = match+1; j <= size; ++j) {
                writeOut = writeOut + "poss(spec" + j + ", Z) :- holds(hasinput(io5), Z), holds(hasinput(io6), Z), holds(cond1, Z), holds(cond2, Z).\n";
            }
            
            for(int j = 1; j <= size; ++j) {
                writeOut = writeOut + "state_update(Z, spec" + j + ", Z_PR) :- update(Z, [hasoutput(io3), hasoutput(io4), cond3, cond4], [hasinput(io1), hasinput(io2)], Z_PR).\n";
            }
            
            byte data[] = writeOut.getBytes();
            out.write(data, 0, data.length);
            
            out.flush();
        }
        catch (IOException ex) {
            Logger.getLogger(CreateEvalsFD1.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
