/*
 * Writes newnewfd2.pl, a chain of 1000 Prolog-style actions in which each spec needs io0, cond0,
 * io1 and cond1 plus a key fluent. Spec N requires key N-1. Its state_update removes the inputs
 * and key N-1 and adds hasoutput(io2), cond2, hasoutput(io3), cond3 and key N, so spec1 enables
 * spec2 and so on. The text is built in one string and appended to the file, so earlier content is
 * kept.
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

public class CreateEvalsFD3 {
	
	public static void main(String[] args) {
		
		URL defLocation = Validator.class.getProtectionDomain().getCodeSource().getLocation();
		int size[] = new int[] {2};
		
		for (int i = 0; i < size.length; i++) {
			String relativePath = "wssl/evaluation/newnewfd" + size[i] + ".pl";
			 
			try {
				Path outpath = null;
				
				try {
					// outpath stays null if the joined code source URL and relative path is not a
					// valid URI.
					outpath = Paths.get(new URI(defLocation + relativePath));
				} catch (URISyntaxException ex) {
					Logger.getLogger(CreateEvalsFD3.class.getName()).log(Level.SEVERE, null, ex);
				}
				try (OutputStream out = new BufferedOutputStream(Files.newOutputStream(outpath,
						StandardOpenOption.CREATE, StandardOpenOption.APPEND))) {
					
						String writeOut = "";
						for (int j = 0; j < 1000; j++) {
							writeOut = writeOut + "poss(spec" + (j + 1) + ", Z) :- ";
							
								for (int k = 0; k < size[i]; k++) {
									writeOut = writeOut + "holds(hasinput(io" + k + "), Z), holds(cond" + k +", Z), ";
								}
								// The key term closes each body, so no trailing comma needs
								// trimming; j = 0 gives holds(key0, Z).
								writeOut = writeOut +  "holds(key" + j + ", Z).\n";
								
						}
						
						for (int j = 0; j < 1000; j++) {
							writeOut = writeOut + "state_update(Z, spec" + (j + 1) + ", Z_PR) :- update(Z, [";
							
								for (int k = 0; k < size[i]; k++) {
									writeOut = writeOut + "hasoutput(io" + (k + 2) + "), cond" + (k + 2) +", ";
								}
								writeOut = writeOut + "key" + (j + 1) + "], [";
								
								for (int k = 0; k < size[i]; k++) {
									writeOut = writeOut +  "hasinput(io" + k + "), cond" + k +", ";
								}
								writeOut = writeOut + "key" + (j) + "], Z_PR).\n";
						}					
						
						
						
						byte data[] = writeOut.getBytes();
						
						out.write(data, 0, data.length);
						out.flush();
						
				}
				
				
			} catch (IOException ex) {
				Logger.getLogger(CreateEvalsFD3.class.getName()).log(Level.SEVERE, null, ex);
				
			}
		}
		return;
	}
	
}
