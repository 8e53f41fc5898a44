/*
 * Generates Prolog planning benchmarks like the grouped-sequence variant, but every effect goes
 * through ramify, and causes clauses add indirect effects. Actions come in groups of three that
 * span eight parameters: a paired action, two single actions, and one causes clause for each. A
 * causes clause adds further outputs when its action's direct effects match. For each size n the
 * loop builds n poss, n state_update and n causes clauses, then the goal and two planner clauses.
 * It appends them to seqandramN.pl.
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

public class CreateEvals4 {
	/**
	 * Writes WSSL planner evaluation files in which sequence composite actions are present
	 * and the planner must reason about side-effects of actions (ramification)
	 */
    public static void main(String[] args) {
    	URL def_location = Validator.class.getProtectionDomain().getCodeSource().getLocation();
    	int[] size = { 5, 10, 50, 100, 200, 500, 1000 };
    	String url_w;
    	int offset;
    	
    	for (int i = 0; i < size.length; i++){
    		url_w = "wssl/evaluation/seqandram" + size[i] + ".pl";
    		
    		try {
                Path outpath = null;
                try {
    				outpath = Paths.get(new URI(def_location + url_w));
    			} catch (URISyntaxException ex) {
    				Logger.getLogger(CreateEvals4.class.getName()).log(Level.SEVERE, null, ex);
    			}
     
                try (OutputStream out = new BufferedOutputStream(
                  Files.newOutputStream(outpath, StandardOpenOption.CREATE, StandardOpenOption.APPEND))) {
                	String writeOut = "";
                	// Grows by 5 at each group start; together with j this shifts group k so that
                	// it begins at parameter index 8k.
                	offset = -5;
                	
                	for (int j = 0; j < size[i]; j++)
                		if (j % 3 == 0){
                			offset += 5;
                			
                			j += offset;
                			// j is shifted and then restored around each clause, so the loop still
                			// makes n passes; j=3 gives offset 5 and index 8, emitting s4([P9,
                			// P10], _).
                			writeOut += "poss(s" + (j - offset + 1) + "([P" + (j + 1) + ", P" + (j + 2) + "], _), Z) :- holds(hasinput(P" + (j + 1) + "), Z), holds(cond" + (j + 1) + "(P" + (j + 1) + "), Z), holds(hasinput(P" + (j + 2) + "), Z), holds(cond" + (j + 2) + "(P" + (j + 2) + "), Z).\n";
                			j -= offset;
                		}
                		else {
                			j += offset;
                			// Single actions need parameters that only ramification supplies: j=1
                			// gives s2(P5, _) and j=2 gives s3(P6, _).
                			writeOut += "poss(s" + (j - offset + 1) + "(P" + (j + 4) + ", _), Z) :- holds(hasinput(P" + (j + 4) + "), Z), holds(cond" + (j + 4) + "(P" + (j + 4) + "), Z).\n";
                			j -= offset;
                		}
                	
                	offset = -5;
                	for (int j = 0; j < size[i]; j++)
                		if (j % 3 == 0){
                			offset += 5;
                			
                			j += offset;
                			// The paired action consumes P1 and P2 and produces P3 and P4 through
                			// ramify (j=0 case).
                			writeOut += "state_update(Z, s" + (j - offset + 1) + "([P" + (j + 1) + ", P" + (j + 2) + "], [P" + (j + 3) + ", P" + (j + 4) + "]), Z_PR) :- ramify(Z, [hasoutput(P" + (j + 3) + "), cond" + (j + 3) + "(P" + (j + 3) + "), hasoutput(P" + (j + 4) + "), cond" + (j + 4) + "(P" + (j + 4) + ")], [hasinput(P" + (j + 1) + "), cond" + (j + 1) + "(P" + (j + 1) + "), hasinput(P" + (j + 2) + "), cond" + (j + 2) + "(P" + (j + 2) + ")], Z_PR).\n";
                			j -= offset;
                		}
                		else {
                			j += offset;
                			// Single actions turn P(j'+4) into P(j'+6): s2 turns P5 into P7 and s3
                			// turns P6 into P8.
                			writeOut += "state_update(Z, s" + (j - offset + 1) + "(P" + (j + 4) + ", P" + (j + 6) + "), Z_PR) :- ramify(Z, [hasoutput(P" + (j + 6) + "), cond" + (j + 6) + "(P" + (j + 6) + ")], [hasinput(P" + (j + 4) + "), cond" + (j + 4) + "(P" + (j + 4) + ")], Z_PR).\n";
                			j -= offset;
                		}
                	
                	offset = -5;
                	for (int j = 0; j < size[i]; j++)
                		if (j % 3 == 0){
                			offset += 5;
                			
                			j += offset;
                			// When the direct effects are exactly those of the paired action
                			// (positive P3 and P4, negative P1 and P2 for j=0), P5 and P6 are
                			// added to both the state and the positive effects. This gives the
                			// single actions their inputs.
                			writeOut += "causes(Z, P, N, [hasoutput(P" + (j + 5) + "), cond" + (j + 5) + "(P" + (j + 5) + "), hasoutput(P" + (j + 6) + "), cond" + (j + 6) + "(P" + (j + 6) + ")|Z], [hasoutput(P" + (j + 5) + "), cond" + (j + 5) + "(P" + (j + 5) + "), hasoutput(P" + (j + 6) + "), cond" + (j + 6) + "(P" + (j + 6) + ")|P], N) :- P = [hasoutput(P" + (j + 3) + "), cond" + (j + 3) + "(P" + (j + 3) + "), hasoutput(P" + (j + 4) + "), cond" + (j + 4) + "(P" + (j + 4) + ")], N = [hasinput(P" + (j + 1) + "), cond" + (j + 1) + "(P" + (j + 1) + "), hasinput(P" + (j + 2) + "), cond" + (j + 2) + "(P" + (j + 2) + ")].\n";
                			j -= offset;
                		}
                		else {
                			j += offset;
                			// For s2 the effect on P7 triggers P9, and for s3 the effect on P8
                			// triggers P10; these are the inputs of the next paired action s4.
                			writeOut += "causes(Z, P, N, [hasoutput(P" + (j + 8) + "), cond" + (j + 8) + "(P" + (j + 8) + ")|Z], [hasoutput(P" + (j + 8) + "), cond" + (j + 8) + "(P" + (j + 8) + ")|P], N) :- P = [hasoutput(P" + (j + 6) + "), cond" + (j + 6) + "(P" + (j + 6) + ")], N = [hasinput(P" + (j + 4) + "), cond" + (j + 4) + "(P" + (j + 4) + ")].\n";
                			j -= offset;
                		}
                	
                	// Goal indices are 4*(n/3)+1 and 4*(n/3)+2; for n=5 this gives cond5 and
                	// cond6.
                	offset = size[i] / 3;
                	writeOut += "planner(Z, [], Z) :- holds(cond" + ((offset * 3) + (1 + offset)) + "(p" + ((offset * 3) + (1 + offset)) + "), Z), holds(cond" + ((offset * 3) + (2 + offset)) + "(p" + ((offset * 3) + (2 + offset)) + "), Z).\n";
                	// The and-clause precedes the single-action clause, so paired steps are tried
                	// first.
                	writeOut += "planner(Z, [A|P], Z_PR) :- A = and(A1, A2), poss_and(A1, A2, Z), state_update_and(Z, A1, A2, Z1), planner(Z1, P, Z_PR).\n";
                	writeOut += "planner(Z, [A|P], Z_PR) :- poss(A, Z), state_update(Z, A, Z1), planner(Z1, P, Z_PR).\n";
                    
                    byte data[] = writeOut.getBytes();
                    out.write(data, 0, data.length);
                    out.flush();
                }
            } catch (IOException ex) {
				Logger.getLogger(CreateEvals4.class.getName()).log(Level.SEVERE, null, ex);
			}
    	}	
    }  
}
