/*
 * Generates Prolog planning benchmarks in which actions come in groups of three. Each group is one
 * action that takes and yields a pair of parameters, followed by two single-parameter actions, one
 * for each element of that pair. For each size n the loop builds n poss clauses, n state_update
 * clauses, a goal and two planner clauses. It then appends them to seqandN.pl under the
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

public class CreateEvals2 {
	/**
	 * Writes WSSL planner evaluation files in which sequence composite actions are present
	 */
    public static void main(String[] args) {
    	URL def_location = Validator.class.getProtectionDomain().getCodeSource().getLocation();
    	int[] size = { 5, 10, 50, 100, 200, 500, 1000 };
    	String url_w;
    	// Shift added to j so that group k begins at parameter index 4k, because each group of
    	// three actions spans four parameters.
    	int offset;
    	
    	for (int i = 0; i < size.length; i++){
    		url_w = "wssl/evaluation/seqand" + size[i] + ".pl";
    		
    		try {
                Path outpath = null;
                try {
    				outpath = Paths.get(new URI(def_location + url_w));
    			} catch (URISyntaxException ex) {
    				Logger.getLogger(CreateEvals2.class.getName()).log(Level.SEVERE, null, ex);
    			}
     
                try (OutputStream out = new BufferedOutputStream(
                  Files.newOutputStream(outpath, StandardOpenOption.CREATE, StandardOpenOption.APPEND))) {
                	String writeOut = "";
                	// Starts at -1 because the first pass, j=0, raises it to 0 before it is used.
                	offset = -1;
                	
                	for (int j = 0; j < size[i]; j++)
                		if (j % 3 == 0){
                			offset++;
                			
                			// j is shifted and then restored around the clause, so the loop still
                			// runs exactly n times; j=3 gives offset 1 and shifted index 4,
                			// emitting s4([P5, P6], _).
                			j += offset;
                			writeOut += "poss(s" + (j - offset + 1) + "([P" + (j + 1) + ", P" + (j + 2) + "], _), Z) :- holds(hasinput(P" + (j + 1) + "), Z), holds(cond" + (j + 1) + "(P" + (j + 1) + "), Z), holds(hasinput(P" + (j + 2) + "), Z), holds(cond" + (j + 2) + "(P" + (j + 2) + "), Z).\n";
                			j -= offset;
                		}
                		else {
                			j += offset;
                			// Single actions read parameter j'+2: j=1 gives s2(P3, _) and j=2
                			// gives s3(P4, _), the two outputs of the preceding paired action.
                			writeOut += "poss(s" + (j - offset + 1) + "(P" + (j + 2) + ", _), Z) :- holds(hasinput(P" + (j + 2) + "), Z), holds(cond" + (j + 2) + "(P" + (j + 2) + "), Z).\n";
                			j -= offset;
                		}
                	
                	offset = -1;
                	for (int j = 0; j < size[i]; j++)
                		if (j % 3 == 0){
                			offset++;
                			
                			j += offset;
                			// The paired action consumes both inputs and produces the next two
                			// parameters: j=0 gives s1([P1, P2], [P3, P4]).
                			writeOut += "state_update(Z, s" + (j - offset + 1) + "([P" + (j + 1) + ", P" + (j + 2) + "], [P" + (j + 3) + ", P" + (j + 4) + "]), Z_PR) :- update(Z, [hasoutput(P" + (j + 3) + "), cond" + (j + 3) + "(P" + (j + 3) + "), hasoutput(P" + (j + 4) + "), cond" + (j + 4) + "(P" + (j + 4) + ")], [hasinput(P" + (j + 1) + "), cond" + (j + 1) + "(P" + (j + 1) + "), hasinput(P" + (j + 2) + "), cond" + (j + 2) + "(P" + (j + 2) + ")], Z_PR).\n";
                			j -= offset;
                		}
                		else {
                			j += offset;
                			// Single actions turn P(j'+2) into P(j'+4): s2 turns P3 into P5 and s3
                			// turns P4 into P6, which are the inputs of the next paired action s4.
                			writeOut += "state_update(Z, s" + (j - offset + 1) + "(P" + (j + 2) + ", P" + (j + 4) + "), Z_PR) :- update(Z, [hasoutput(P" + (j + 4) + "), cond" + (j + 4) + "(P" + (j + 4) + ")], [hasinput(P" + (j + 2) + "), cond" + (j + 2) + "(P" + (j + 2) + ")], Z_PR).\n";
                			j -= offset;
                		}
                	
                	// Goal indices are 4*(n/3)+1 and 4*(n/3)+2, the input pair of the group that
                	// starts at j = 3*(n/3); for n=10 this gives cond13 and cond14.
                	offset = size[i] / 3;
                	writeOut += "planner(Z, [], Z) :- holds(cond" + ((offset * 3) + (1 + offset)) + "(p" + ((offset * 3) + (1 + offset)) + "), Z), holds(cond" + ((offset * 3) + (2 + offset)) + "(p" + ((offset * 3) + (2 + offset)) + "), Z).\n";
                	// This clause precedes the single-action one, so Prolog tries an and(A1, A2)
                	// step before it falls back to a single action.
                	writeOut += "planner(Z, [A|P], Z_PR) :- A = and(A1, A2), poss_and(A1, A2, Z), state_update_and(Z, A1, A2, Z1), planner(Z1, P, Z_PR).\n";
                	writeOut += "planner(Z, [A|P], Z_PR) :- poss(A, Z), state_update(Z, A, Z1), planner(Z1, P, Z_PR).\n";
                    
                    byte data[] = writeOut.getBytes();
                    out.write(data, 0, data.length);
                    out.flush();
                }
            } catch (IOException ex) {
				Logger.getLogger(CreateEvals2.class.getName()).log(Level.SEVERE, null, ex);
			}
    	}	
    }  
}
