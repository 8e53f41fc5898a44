/*
 * Writes mm5.pl, which holds one poss clause and one state_update clause for an action s1. The
 * arguments of s1 pair each input variable P1..P5 with an output slot. The poss clause needs every
 * input and its condition to hold. The state_update replaces each hasinput(Pi) and condi(Pi) with
 * hasoutput(PiB) and condiB(PiB). The text is appended to the file, so earlier content stays.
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

public class CreateEvalsMM {
	
	public static void main(String[] args) {
		
		URL defLocation = Validator.class.getProtectionDomain().getCodeSource().getLocation();
		int size[] = new int[] {5};
		
		for (int i = 0; i < size.length; i++) {
			String relativePath = "wssl/evaluation/mm" + size[i] + ".pl";
			 
			try {
				Path outpath = null;
				
				try {
					outpath = Paths.get(new URI(defLocation + relativePath));
				} catch (URISyntaxException ex) {
					Logger.getLogger(CreateEvalsMM.class.getName()).log(Level.SEVERE, null, ex);
				}
				try (OutputStream out = new BufferedOutputStream(Files.newOutputStream(outpath,
						StandardOpenOption.CREATE, StandardOpenOption.APPEND))) {
					
						// With size 2 this gives poss(s1(P1, _, P2, _), Z) :- holds(hasinput(P1), Z),
						// holds(cond1(P1), Z), holds(hasinput(P2), Z), holds(cond2(P2), Z), the
						// output after each input left open, as in the state_update below.
						String writeOut = "poss(s1(";
						for (int j = 0; j < size[i]; j++) {
							writeOut = writeOut + "P" + (j + 1) + ", _, ";
						}
						
						// Cuts the final comma and space from the last "_, " and closes the s1
						// term, giving s1(P1, _, P2, _) for size 2.
						writeOut = writeOut.substring(0, writeOut.length() - 2) + "), Z) :- ";
						for (int j = 0; j < size[i]; j++) {
							writeOut = writeOut + "holds(hasinput(P" + (j + 1) + "), Z), holds(cond" + (j + 1) 
									+ "(P" + (j + 1) +"), Z), ";
						}
						
						
						//remove the last comma :)
						writeOut = writeOut.substring(0, writeOut.length() - 2);
						
						writeOut = writeOut + ".\r\n";
						
						//State Update
						writeOut = writeOut + "state_update(Z, s1(";
						for (int j = 0; j < size[i]; j++) {
							// Unlike the poss head, the output slot is named here, e.g. s1(P1,
							// P1B, P2, P2B) for size 2, so the update lists can refer to it.
							writeOut = writeOut + "P" + (j + 1) + ", P" + (j + 1) +"B, " ;
						}
						writeOut = writeOut.substring(0, writeOut.length() - 2);
						writeOut = writeOut + "), Z_PR) :- update(Z, [";
						for (int j = 0; j < size[i]; j++) {
							writeOut = writeOut + "hasoutput(P" + (j + 1) + "B), cond" + (j + 1) 
									+ "B(P" + (j + 1) +"B), ";
						}
						writeOut = writeOut.substring(0, writeOut.length() - 2);
						writeOut = writeOut + "], [";
						// These removed fluents mirror the poss body, so what poss checked is what
						// the update takes away.
						for (int j = 0; j < size[i]; j++) {
							writeOut = writeOut + "hasinput(P" + (j + 1) + "), cond" + (j + 1) 
									+ "(P" + (j + 1) +"), ";
						}
						writeOut = writeOut.substring(0, writeOut.length() - 2);
						writeOut = writeOut + "], Z_PR).\n";
						
								
						// getBytes uses the platform default charset.
						byte data[] = writeOut.getBytes();
						
						out.write(data, 0, data.length);
						out.flush();
						
				}
				
				
			} catch (IOException ex) {
				Logger.getLogger(CreateEvalsMM.class.getName()).log(Level.SEVERE, null, ex);
				
			}
		}
		return;
	}

}
