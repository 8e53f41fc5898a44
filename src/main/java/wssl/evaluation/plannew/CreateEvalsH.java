/*
 * Writes plain sequential planning programs, with no ramify or causes clauses, one appended file
 * per size. For each size n it emits n poss clauses, n update clauses where spec k passes from iok
 * to io(k+2), and two planner clauses whose goal is cond(n+1).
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

public class CreateEvalsH {
    
    public static void main(String[] args) {
        URL def_location = Validator.class.getProtectionDomain().getCodeSource().getLocation();
        int[] size = {5,10,50,100,200,500,1000};        
        for (int i = 0; i < size.length; i++) {
            String url_w = "wssl/evaluation/hnewseq"+size[i]+".pl";
            Path outpath = null;
            try {
                // The relative path is joined onto the code-source URL string, which must end in a
                // separator; a bad URI is only logged.
                outpath = Paths.get(new URI(def_location + url_w));
            } catch (URISyntaxException ex) {
                Logger.getLogger(CreateEvalsH.class.getName()).log(Level.SEVERE, null, ex);
            }
            try (OutputStream out = new BufferedOutputStream(Files.newOutputStream(outpath,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND))) {
                
                String writeOut = "";
                // Spec k is possible only when hasinput(iok) and condk both hold.
                for (int j = 0; j < size[i]; j++) {
                    writeOut += "poss(spec"+(j+1)+", Z) :- holds(hasinput(io"+(j+1)+"), Z), holds(cond"+(j+1)+", Z).\n";
                }
                
                for (int j = 0; j < size[i]; j++) {
                    // Every spec k removes iok and condk and adds io(k+2) and cond(k+2), so spec1
                    // yields io3 and cond3.
                    writeOut += "state_update(Z, spec"+(j+1)+", Z_PR) :- "+
                            "update(Z, [hasoutput(io"+(j+3)+"), cond"+(j+3)+"], "+
                            "[hasinput(io"+(j+1)+"), cond"+(j+1)+"], Z_PR)."+
                            "\n";
                }
                // For n = 5 the goal is cond6; the recursive clause applies one spec at a time.
                writeOut += "planner(Z, [], Z) :- holds(cond"+(size[i]+1)+", Z).\n";
                writeOut += "planner(Z, [A|P], Z_PR) :- poss(A, Z), state_update(Z, A, Z1), planner(Z1, P, Z_PR).\n";                    
                
                // The bytes use the platform default charset and are appended, so earlier content
                // in the file stays.
                byte data[] = writeOut.getBytes();
                out.write(data, 0, data.length);
                out.flush();
            } catch (IOException ex) {
                Logger.getLogger(CreateEvalsH.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
}
