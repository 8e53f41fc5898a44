/*
 * Generates Prolog clauses for 14 specs numbered 181 to 194, after the range of CreateEvals3, and
 * appends them to four.pl next to the compiled Validator class. Each spec takes four consecutive
 * inputs: spec i requires hasinput and cond for io i to i+3, and its state_update replaces those
 * inputs with hasoutput and cond for i+4 to i+7. State updates for the first 7 specs use update,
 * and the remaining 7 use ramify and also receive a causes clause. The clauses are collected in a
 * single string and written with one call.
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

public class CreateEvals4 {

	public static void main(String[] args) {
		URL def_location=Validator.class.getProtectionDomain().getCodeSource().getLocation();
		
		int starting_index = 180;
		int size = 2;
		// The size is computed through a double and rounded up; 2*7 is already whole, so ceil
		// keeps 14.0 and size becomes 14.
		double size_d = size*7;
		size_d = Math.ceil(size_d);
		size = (int) size_d;
		// This relative path is appended to the text of the code-source URL, so it resolves under
		// the class directory when that URL ends in a slash.
		String url_w="wssl/evaluation/overall/four.pl";
		try{
			Path outpath=null;
			try {
				outpath = Paths.get(new URI(def_location.toString()+url_w));
			} catch (URISyntaxException ex) {
				Logger.getLogger(CreateEvals4.class.getName()).
					log(Level.SEVERE, null, ex);
			}
			// CREATE with APPEND makes the file if it is absent and otherwise extends it, so
			// clauses from earlier runs stay.
			try (OutputStream out=new BufferedOutputStream(Files.newOutputStream(outpath, 
			StandardOpenOption.CREATE, StandardOpenOption.APPEND))){
				String writeOut = "";
				for(int i = 1; i<= size; i++) {
					writeOut += "poss(spec"+Integer.toString(starting_index+i)
							+", Z) :- holds(hasinput(io"+Integer.toString(i)+"), Z), holds("
							+"hasinput(io"+Integer.toString(i+1)+"), Z),"
							+" holds(hasinput(io"+Integer.toString(i+2)+"), Z),"
							+" holds(hasinput(io"+Integer.toString(i+3)+"), Z),"
							+" holds(cond"+ Integer.toString(i)+", Z), holds(cond"
							+Integer.toString(i+1)+", Z), holds(cond"+ Integer.toString(i+2)+", Z), " +
							"holds(cond"+ Integer.toString(i+3)+", Z).\n";
				}
				
				// Integer halving splits at 7, so specs 181 to 187 use update; for i = 1, spec181
				// removes the io1 to io4 inputs and adds the io5 to io8 outputs with cond5 to
				// cond8.
				for(int i =1; i<=size/2; i++) {
					writeOut += "state_update(Z, spec"+Integer.toString(starting_index+i)
							+", Z_PR) :- update(Z, [hasoutput(io"+Integer.toString(i+4)
							+"), hasoutput(io"+Integer.toString(i+5)
							+"), hasoutput(io"+Integer.toString(i+6)
							+"), hasoutput(io"+Integer.toString(i+7)
							+"), cond"+Integer.toString(i+4)
							+", cond"+Integer.toString(i+5)
							+", cond"+Integer.toString(i+6)
							+", cond"+Integer.toString(i+7)
							+"], [hasinput(io"+Integer.toString(i)
							+"), hasinput(io"+Integer.toString(i+1)
							+"), hasinput(io"+Integer.toString(i+2)
							+"), hasinput(io"+Integer.toString(i+3)
							+")], Z_PR).\n";
				}
				for (int i = (size/2)+1; i<=size; i++){
					writeOut += "state_update(Z, spec"+Integer.toString(starting_index+i)
							+", Z_PR) :- ramify(Z, [hasoutput(io"+Integer.toString(i+4)
							+"), hasoutput(io"+Integer.toString(i+5)
							+"), hasoutput(io"+Integer.toString(i+6)
							+"), hasoutput(io"+Integer.toString(i+7)
							+"), cond"+Integer.toString(i+4)
							+", cond"+Integer.toString(i+5)
							+", cond"+Integer.toString(i+6)
							+", cond"+Integer.toString(i+7)
							+"], [hasinput(io"+Integer.toString(i)
							+"), hasinput(io"+Integer.toString(i+1)
							+"), hasinput(io"+Integer.toString(i+2)
							+"), hasinput(io"+Integer.toString(i+3)
							+")], Z_PR).\n";
				}
				
				// For i = 8 (spec188) the clause prepends hasinput(io16) and cond16, P holds the
				// io12 to io15 outputs and their conds, and N holds the io8 to io11 inputs.
				for (int i = (size/2)+1; i<=size; i++) {
					writeOut += "causes(Z, P, N, [hasinput(io"+Integer.toString(i+8)
							+"), cond"+Integer.toString(i+8)
							+"|Z], [hasinput(io"+Integer.toString(i+8)
							+"), cond"+Integer.toString(i+8)
							+"|P], N) :- P = [hasoutput(io"
							+Integer.toString(i+4)+"), hasoutput(io"+
							Integer.toString(i+5)+"), hasoutput(io"+
							Integer.toString(i+6)+"), hasoutput(io"+
							Integer.toString(i+7)+
							"), cond"+Integer.toString(i+4)+", "+"cond"
							+Integer.toString(i+5)+", "+
							"cond"+Integer.toString(i+6)+", "+
							"cond"+Integer.toString(i+7)+"]" +
							", N = [hasinput(io"+Integer.toString(i)+
							"), hasinput(io"
							+Integer.toString(i+1)+
							"), hasinput(io"+Integer.toString(i+2)+
							"), hasinput(io"+Integer.toString(i+3)+")].\n";
				}
				
				byte data[] = writeOut.getBytes();
				out.write(data,0,data.length);
				out.flush();
			}
		}catch(IOException ex2){
			Logger.getLogger(CreateEvals4.class.getName()).
				log(Level.SEVERE, null, ex2);
		}
	}

}
