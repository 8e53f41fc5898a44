/*
 * Generates Prolog planning benchmarks of seven sizes, each a single chain of simple actions. For
 * each size n the loop resolves an output path under the code-source location of the Validator
 * class. It builds the whole file text in memory: n poss clauses, then n state_update clauses,
 * then two planner clauses. It writes that text in one call. Files are opened with CREATE and
 * APPEND, so running the program again adds a second copy of every clause.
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

public class CreateEvals {
	/**
	 * Writes WSSL planner evaluation files in which only simple actions are chained, without composite actions
	 */
    public static void main(String[] args) {
    	URL def_location = Validator.class.getProtectionDomain().getCodeSource().getLocation();
    	// Each entry n yields one file seqN.pl that holds actions s1 through sn.
    	int[] size = { 5, 10, 50, 100, 200, 500, 1000 };
    	String url_w;
    	
    	for (int i = 0; i < size.length; i++){
    		url_w = "wssl/evaluation/seq" + size[i] + ".pl";
    		
    		try {
                Path outpath = null;
                try {
    				outpath = Paths.get(new URI(def_location + url_w));
    			} catch (URISyntaxException ex) {
    				Logger.getLogger(CreateEvals.class.getName()).log(Level.SEVERE, null, ex);
    			}
     
                try (OutputStream out = new BufferedOutputStream(
                  Files.newOutputStream(outpath, StandardOpenOption.CREATE, StandardOpenOption.APPEND))) {
                	String writeOut = "";
                	
                	// Action sK is possible when hasinput and condK hold on PK, so for n=5 this
                	// emits clauses for s1 to s5.
                	for (int j = 0; j < size[i]; j++)
                		writeOut += "poss(s" + (j + 1) + "(P" + (j + 1) + ", _), Z) :- holds(hasinput(P" + (j + 1) + "), Z), holds(cond" + (j + 1) + "(P" + (j + 1) + "), Z).\n";
                		
                	// sK consumes PK and produces PK+1: it removes hasinput and condK and adds
                	// hasoutput and condK+1, which links each action to the next one's parameter.
                	for (int j = 0; j < size[i]; j++)
                		writeOut += "state_update(Z, s" + (j + 1) + "(P" + (j + 1) + ", P" + (j + 2) + "), Z_PR) :- update(Z, [hasoutput(P" + (j + 2) + "), cond" + (j + 2) + "(P" + (j + 2) + ")], [hasinput(P" + (j + 1) + "), cond" + (j + 1) + "(P" + (j + 1) + ")], Z_PR).\n";
                	
                	// Base case: the plan is empty once cond n holds on p n; the recursive clause
                	// below adds one action at a time.
                	writeOut += "planner(Z, [], Z) :- holds(cond" + size[i] + "(p" + size[i] + "), Z).\n";
                	writeOut += "planner(Z, [A|P], Z_PR) :- poss(A, Z), state_update(Z, A, Z1), planner(Z1, P, Z_PR).\n";
                    
                    byte data[] = writeOut.getBytes();
                    out.write(data, 0, data.length);
                    out.flush();
                }
            } catch (IOException ex) {
				Logger.getLogger(CreateEvals.class.getName()).log(Level.SEVERE, null, ex);
			}
    		
    	}
    }  
}
