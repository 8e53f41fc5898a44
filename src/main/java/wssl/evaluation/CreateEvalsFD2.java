/*
 * Writes 1000 chained spec clauses to newnew75fd<n>.pl for each listed n, appended beneath the
 * Validator class's code-source location. Each spec reads n io/cond pairs plus one key fact placed
 * after about three quarters of them. spec(j+1) requires key j, and its state_update removes key j
 * and adds key j+1. The key one spec adds is therefore the key the next spec requires. The poss
 * pass and the state_update pass split their lists at the same index, so the key sits in the same
 * position in both.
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
 *Creates the specifications for the FD evaluation with keys (specs numbered
 * 1 to 1000)
 */
public class CreateEvalsFD2 {
     public static void main(String[] args){
        URL def_location = Validator.class.getProtectionDomain().getCodeSource().getLocation();
        // Only n=10 is generated; the three-quarter split is computed from it.
        int size[]={10};
        for(int i = 0; i<size.length;i++){
            String url_w = "wssl/evaluation/newnew75fd"+size[i]+".pl";            
            try {
                Path outpath=null;
                try {
                    outpath = Paths.get(new URI(def_location+url_w));
                } catch (URISyntaxException ex) {
                    Logger.getLogger(CreateEvalsFD2.class.getName()).log(Level.SEVERE, null, ex);
                }
                // APPEND means a rerun adds a further 2000 clauses rather than replacing the file.
                try (OutputStream out = new BufferedOutputStream(
                  Files.newOutputStream(outpath,StandardOpenOption.CREATE,StandardOpenOption.APPEND))) {
                    String writeOut="";                   
                    //max no. specs
                    for(int j = 0;j<1000;j++){
                        //spec declarations
                        writeOut +="poss(spec"+(j+1)+", Z) :- ";
                        //first three quarters of the inputs
                        for(int k = 0;k<= size[i]*3/4;k++){
                            // The bound is inclusive and evaluates left to right with integer
                            // division: (10*3)/4 = 7, so eight pairs io0..io7 come before the key.
                            writeOut +="holds(hasinput(io"+k+"), Z), holds(cond"+k+", Z), ";
                        }
                        //contains the key
                        writeOut +="holds(key"+(j)+", Z), ";
                        //the remaining inputs
                        for(int k = (size[i]*3/4)+1 ;k<size[i];k++){
                            // Resuming at split+1 (8 for n=10) covers io8 and io9, so each
                            // io0..io(n-1) appears exactly once around the key.
                            writeOut +="holds(hasinput(io"+k+"), Z), holds(cond"+k+", Z), ";
                        }
                        //strip the trailing ", "
                        writeOut = writeOut.substring(0,writeOut.length()-2);
                        writeOut +=".\n";
                    }
                    for(int j = 0;j<1000;j++){
                        // Additions keep the split: io2..io9, then key(j+1), then io10 and io11.
                        // spec1 adds key1, which spec2's poss clause requires.
                        writeOut +="state_update(Z, spec"+(j+1)+", Z_PR) :- update(Z, [";
                        //first three quarters of the outputs
                        for(int k = 0;k<=size[i]*3/4;k++){
                            //outputs are numbered two ahead of the inputs
                            writeOut +="hasoutput(io"+(k+2)+"), cond"+(k+2)+", ";
                        }
                        //key
                        writeOut +="key"+(j+1)+", ";
                        //the remaining outputs
                        for(int k = (size[i]*3/4)+1;k<size[i];k++){
                            writeOut +="hasoutput(io"+(k+2)+"), cond"+(k+2)+", ";
                        }
                        
                        //strip the trailing ", "
                        writeOut = writeOut.substring(0,writeOut.length()-2);
                        writeOut +="], [";
                        // Removals reuse the k+2 numbering and take away key j, the key this
                        // spec's poss clause required; spec1 removes key0.
                        for(int k = 0;k<=size[i]*3/4;k++){                            
                            writeOut +="hasinput(io"+(k+2)+"), cond"+(k+2)+", ";
                        }
                        //key
                        writeOut +="key"+(j)+", ";
                        //the remaining inputs
                        for(int k = (size[i]*3/4)+1;k<size[i];k++){
                            writeOut +="hasinput(io"+(k+2)+"), cond"+(k+2)+", ";
                        }
                        
                        //strip the trailing ", "
                        writeOut = writeOut.substring(0,writeOut.length()-2);
                        // Closes the removal list and the update call for this spec.
                        writeOut +="], Z_PR).\n";                       
                    }
                    // The whole 2000-clause text is converted and written in one call after both
                    // passes finish.
                    byte data[] = writeOut.getBytes();
                    out.write(data, 0, data.length);
                    out.flush();
                }
            } catch (IOException ex) {
                // A failure is logged and the loop moves on to any further size.
                Logger.getLogger(CreateEvalsFD2.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
