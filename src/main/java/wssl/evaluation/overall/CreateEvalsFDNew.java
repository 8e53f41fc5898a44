/*
 * Builds a Prolog text for 5 copies of a 200-step chain of specs and appends it to newfdcase5.pl
 * under the Validator code-source location. Within each copy, step j needs io and cond j+1 and
 * yields io and cond j+2, so specs at the same step in different copies are interchangeable. A
 * single match/1 clause follows, which asks for three variables that must be consecutive steps
 * near the middle of the chain. All clauses go into one string that is written once.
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

public class CreateEvalsFDNew {
    public static void main(String[] args) {
        URL def_location = Validator.class.getProtectionDomain().getCodeSource().getLocation();
        int size = 200;
        int impls = 5;
        int searches = 3;
        
        String url_w = "wssl/evaluation/overall/newfdcase5.pl";
        
        Path outpath = null;
        try {
            outpath = Paths.get(new URI(def_location+url_w));
        }
        catch (URISyntaxException ex) {
            Logger.getLogger(CreateEvalsFDNew.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        try (OutputStream out = new BufferedOutputStream(
            Files.newOutputStream(outpath, StandardOpenOption.CREATE, StandardOpenOption.APPEND))) {
            String writeOut = "";
            for(int i = 0; i < impls; ++i) {
                for(int j = 0; j < size; ++j) {
                    // Spec numbers run i*size + j + 1, so copies never collide, while the io and
                    // cond indices depend only on j. For example, i=1, j=0 gives spec201 with the
                    // same precondition as spec1.
                    writeOut = writeOut + "poss(spec" + (i*size + (j+1)) + ", Z) :- holds(hasinput(io" + (j+1) + "), Z), holds(cond" + (j+1) + ", Z).\n";
                }
            }

            for(int i = 0; i < impls; ++i) {
                for(int j = 0; j < size; ++j) {
                    // Each rule consumes io and cond j+1 and adds io and cond j+2, which links
                    // step j to step j+1 in every copy.
                    writeOut = writeOut + "state_update(Z, spec" + (i*size + (j+1)) + ", Z_PR) :- update(Z, [hasoutput(io" + (j+2) + "), cond" + (j+2) + "], [hasinput(io" + (j+1) + "), cond" + (j+1) + "], Z_PR).\n";
                }
            }
            
            writeOut = writeOut + "match([";
            for(int i = 0; i < searches; ++i) {
                writeOut = writeOut + "T" + (i+1) + ", ";
            }
            // Drops the trailing ", " after the last variable, leaving "match([T1, T2, T3" for
            // searches = 3.
            writeOut = writeOut.substring(0, writeOut.length()-2);
            writeOut = writeOut + "]) :-";
            for(int i = 0; i < searches; ++i) {
                // The step index is size/2 - searches + i. With 200 and 3 this gives 97, 98 and
                // 99, so T1..T3 must take cond97→98, cond98→99 and cond99→100 in order.
                writeOut = writeOut + " poss(T" + (i+1) + ", [hasinput(io" + (size/2 - searches + i) + "), cond" + (size/2 - searches + i) + "]), state_update([hasinput(io" + (size/2 - searches + i) + "), cond" + (size/2 - searches + i) + "], T" + (i+1) + ", [cond" + (size/2 - searches + i + 1) + ", hasoutput(io" + (size/2 - searches + i + 1) + ")]), ";
            }
            // Removes the ", " after the last state_update goal so the clause can end with a
            // period.
            writeOut = writeOut.substring(0, writeOut.length()-2);
            writeOut = writeOut + ".\n";
            
            byte data[] = writeOut.getBytes();
            out.write(data, 0, data.length);
            
            out.flush();
        }
        catch (IOException ex) {
            Logger.getLogger(CreateEvalsFDNew.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
