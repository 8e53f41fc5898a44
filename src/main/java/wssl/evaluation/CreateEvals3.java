/*
 * Generates Prolog planning benchmarks made of two interleaved chains of simple actions, so two
 * actions can run side by side as an and-pair. For each size n it builds n poss clauses, n
 * state_update clauses, a goal and two planner clauses. It appends that text to andN.pl under the
 * code-source location of the Validator class.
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

public class CreateEvals3 {
	/**
	 * Writes WSSL planner evaluation files in which and-composite actions are present
	 */
    public static void main(String[] args) {
    	URL def_location = Validator.class.getProtectionDomain().getCodeSource().getLocation();
    	int[] size = { 5, 10, 50, 100, 200, 500, 1000 };
    	String url_w;
    	int offset;
    	
    	for (int i = 0; i < size.length; i++){
    		url_w = "wssl/evaluation/and" + size[i] + ".pl";
    		
    		try {
                Path outpath = null;
                try {
    				outpath = Paths.get(new URI(def_location + url_w));
    			} catch (URISyntaxException ex) {
    				Logger.getLogger(CreateEvals3.class.getName()).log(Level.SEVERE, null, ex);
    			}
     
                try (OutputStream out = new BufferedOutputStream(
                  Files.newOutputStream(outpath, StandardOpenOption.CREATE, StandardOpenOption.APPEND))) {
                	String writeOut = "";
                	
                	for (int j = 0; j < size[i]; j++)
                		writeOut += "poss(s" + (j + 1) + "(P" + (j + 1) + ", _), Z) :- holds(hasinput(P" + (j + 1) + "), Z), holds(cond" + (j + 1) + "(P" + (j + 1) + "), Z).\n";
                		
                	// sK consumes PK and produces PK+2, so odd-numbered actions form one chain and
                	// even-numbered actions the other; for example s1 yields P3, which s3 then
                	// needs.
                	for (int j = 0; j < size[i]; j++)
                		writeOut += "state_update(Z, s" + (j + 1) + "(P" + (j + 1) + ", P" + (j + 3) + "), Z_PR) :- update(Z, [hasoutput(P" + (j + 3) + "), cond" + (j + 3) + "(P" + (j + 3) + ")], [hasinput(P" + (j + 1) + "), cond" + (j + 1) + "(P" + (j + 1) + ")], Z_PR).\n";
                	
                	// n rounded down to an even number; the goal requires cond on the next two
                	// parameters, so n=5 gives cond5 and cond6 and n=10 gives cond11 and cond12.
                	offset = ((size[i] / 2) * 2);
                	writeOut += "planner(Z, [], Z) :- holds(cond" + (offset + 1) + "(p" + (offset + 1) + "), Z), holds(cond" + (offset + 2) + "(p" + (offset + 2) + "), Z).\n";
                	// The and-clause is listed first, so a paired step is tried before a single
                	// action.
                	writeOut += "planner(Z, [A|P], Z_PR) :- A = and(A1, A2), poss_and(A1, A2, Z), state_update_and(Z, A1, A2, Z1), planner(Z1, P, Z_PR).\n";
                	writeOut += "planner(Z, [A|P], Z_PR) :- poss(A, Z), state_update(Z, A, Z1), planner(Z1, P, Z_PR).\n";
                    
                    // getBytes uses the platform default charset; every character of the generated
                    // text is ASCII.
                    byte data[] = writeOut.getBytes();
                    out.write(data, 0, data.length);
                    out.flush();
                }
            } catch (IOException ex) {
				Logger.getLogger(CreateEvals3.class.getName()).log(Level.SEVERE, null, ex);
			}
    	}	
    }  
}
