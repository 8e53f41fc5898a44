/*
 * Generates Prolog clauses for 60 specs numbered 91 to 150, continuing after the 90 from
 * CreateEvals, and appends them to two.pl beside the compiled Validator class. Each spec here
 * takes two inputs: spec i requires hasinput and cond for io i and i+1, and its state_update
 * removes those inputs and adds hasoutput and cond for i+2 and i+3. As in CreateEvals, the first
 * half of the state updates use update and the second half use ramify, only the second half get
 * causes clauses, and the text is written in one call.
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

public class CreateEvals2 {

	public static void main(String[] args) {
		URL def_location=Validator.class.getProtectionDomain().getCodeSource().getLocation();
		
		// The offset is added only to spec numbers; io and cond numbers still start at 1, so they
		// overlap those in one.pl.
		int starting_index = 90;
		int size = 2;
		// 2*30 gives 60 specs, split at size/2 = 30.
		size = size*30;
		String url_w="wssl/evaluation/overall/two.pl";
		try{
			Path outpath=null;
			try {
				outpath = Paths.get(new URI(def_location.toString()+url_w));
			} catch (URISyntaxException ex) {
				Logger.getLogger(CreateEvals2.class.getName()).
					log(Level.SEVERE, null, ex);
			}
			try (OutputStream out=new BufferedOutputStream(Files.newOutputStream(outpath, 
			StandardOpenOption.CREATE, StandardOpenOption.APPEND))){
				String writeOut = "";
				for(int i = 1; i<= size; i++) {
					writeOut += "poss(spec"+Integer.toString(starting_index+i)
							+", Z) :- holds(hasinput(io"+Integer.toString(i)+"), Z), holds("
							+"hasinput(io"+Integer.toString(i+1)+"), Z),"
							+" holds(cond"
							+Integer.toString(i)+", Z), holds(cond"+Integer.toString(i+1)+", Z).\n";
				}
				
				for(int i =1; i<=size/2; i++) {
					writeOut += "state_update(Z, spec"+Integer.toString(starting_index+i)
							+", Z_PR) :- update(Z, [hasoutput(io"+Integer.toString(i+2)
							+"), hasoutput(io"+Integer.toString(i+3)
							+"), cond"+Integer.toString(i+2)
							+", cond"+Integer.toString(i+3)
							+"], [hasinput(io"+Integer.toString(i)
							+"), hasinput(io"+Integer.toString(i+1)
							+")], Z_PR).\n";
				}
				for (int i = (size/2)+1; i<=size; i++){
					writeOut += "state_update(Z, spec"+Integer.toString(starting_index+i)
							+", Z_PR) :- ramify(Z, [hasoutput(io"+Integer.toString(i+2)
							+"), hasoutput(io"+Integer.toString(i+3)
							+"), cond"+Integer.toString(i+2)
							+", cond"+Integer.toString(i+3)
							+"], [hasinput(io"+Integer.toString(i)
							+"), hasinput(io"+Integer.toString(i+1)
							+")], Z_PR).\n";
				}
				
				// For i = 31 (spec121) the clause prepends hasinput(io35) and cond35, with P
				// naming outputs io33 and io34 and N naming inputs io31 and io32.
				for (int i = (size/2)+1; i<=size; i++) {
					writeOut += "causes(Z, P, N, [hasinput(io"+Integer.toString(i+4)
							+"), cond"+Integer.toString(i+4)
							+"|Z], [hasinput(io"+Integer.toString(i+4)
							+"), cond"+Integer.toString(i+4)
							+"|P], N) :- P = [hasoutput(io"
							+Integer.toString(i+2)+"), hasoutput(io"+
							Integer.toString(i+3)+
							"), cond"+Integer.toString(i+2)+", "+"cond"
							+Integer.toString(i+3)+"]" +
							", N = [hasinput(io"+Integer.toString(i)+"), hasinput(io"
							+Integer.toString(i+1)+")].\n";
				}
				
				byte data[] = writeOut.getBytes();
				out.write(data,0,data.length);
				out.flush();
			}
		}catch(IOException ex2){
			Logger.getLogger(CreateEvals2.class.getName()).
				log(Level.SEVERE, null, ex2);
		}
	}

}
