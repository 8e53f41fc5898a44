/*
 * Writes 1000 spec clauses with identical preconditions and effects to newfd<n>.pl for each listed
 * n, appended beneath the Validator class's code-source location. A first pass emits poss clauses
 * that require n hasinput/cond pairs. A second pass emits state_update clauses whose update lists
 * are built with the same trailing-separator stripping. The whole text is built in one String and
 * written once.
 */
package wssl.evaluation;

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

/**
 * Creates the specifications for the FD evaluation
 */
public class CreateEvalsFD {
    public static void main(String[] args){
        URL def_location = Validator.class.getProtectionDomain().getCodeSource().getLocation();
        // Only n=2 is generated; n sets how many io/cond pairs every spec reads and writes.
        int size[]={2};
        for(int i = 0; i<size.length;i++){
            String url_w = "wssl/evaluation/newfd"+size[i]+".pl";            
            try {
                Path outpath=null;
                try {
                    outpath = Paths.get(new URI(def_location+url_w));
                } catch (URISyntaxException ex) {
                    Logger.getLogger(CreateEvalsFD.class.getName()).log(Level.SEVERE, null, ex);
                }
                // APPEND means a rerun adds another 2000 clauses to an existing file.
                try (OutputStream out = new BufferedOutputStream(
                  Files.newOutputStream(outpath,StandardOpenOption.CREATE,StandardOpenOption.APPEND))) {
                    String writeOut="";
                    //max no. specs
                    for(int j = 0;j<1000;j++){
                        //spec declarations
                        writeOut +="poss(spec"+(j+1)+", Z) :- ";
                        // Precondition atoms start at 0, so with n=2 each body is
                        // holds(hasinput(io0), Z), holds(cond0, Z), holds(hasinput(io1), Z),
                        // holds(cond1, Z).
                        for(int k = 0;k<size[i];k++){
                            writeOut +="holds(hasinput(io"+k+"), Z), holds(cond"+k+", Z), ";
                        }
                        //strip the trailing ", "
                        writeOut = writeOut.substring(0,writeOut.length()-2);
                        writeOut +=".\n";
                    }
                    // These clauses differ only in the spec number, so every spec has the same
                    // effect.
                    for(int j = 0;j<1000;j++){
                        writeOut +="state_update(Z, spec"+(j+1)+", Z_PR) :- update(Z, [";
                        for(int k = 0;k<size[i];k++){
                            //outputs are numbered two ahead of the inputs
                            writeOut +="hasoutput(io"+(k+2)+"), cond"+(k+2)+", ";
                        }
                        //strip the trailing ", "
                        writeOut = writeOut.substring(0,writeOut.length()-2);
                        writeOut +="], [";
                        // The removal list uses the same k+2 numbering as the additions, so with
                        // n=2 both lists name io2, cond2, io3, cond3.
                        for(int k = 0;k<size[i];k++){                            
                            writeOut +="hasinput(io"+(k+2)+"), cond"+(k+2)+", ";
                        }
                        //strip the trailing ", "
                        writeOut = writeOut.substring(0,writeOut.length()-2);
                        writeOut +="], Z_PR).\n";                       
                    }
                    
                    byte data[] = writeOut.getBytes();
                    out.write(data, 0, data.length);
                    out.flush();
                }
            } catch (IOException ex) {
                // Errors are only logged; the loop goes on to any further size.
                Logger.getLogger(CreateEvalsFD.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
