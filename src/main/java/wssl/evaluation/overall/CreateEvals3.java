/*
 * Generates Prolog clauses for 30 specs numbered 151 to 180, following the range of CreateEvals2,
 * and appends them to three.pl next to the compiled Validator class. Each spec takes three
 * consecutive inputs: spec i requires hasinput and cond for io i to i+2, and its state_update
 * swaps those inputs for hasoutput and cond at i+3 to i+5. The first 15 state updates call update
 * and the last 15 call ramify, and those last 15 also get a causes clause; all text is gathered in
 * one string and written once.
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

public class CreateEvals3 {

	public static void main(String[] args) {
		URL def_location=Validator.class.getProtectionDomain().getCodeSource().getLocation();
		
		// Spec numbers start at 151, while io and cond numbers restart at 1.
		int starting_index = 150;
		int size = 2;
		// 2*15 gives 30 specs.
		size = size*15;
		String url_w="wssl/evaluation/overall/three.pl";
		try{
			Path outpath=null;
			try {
				outpath = Paths.get(new URI(def_location.toString()+url_w));
			} catch (URISyntaxException ex) {
				Logger.getLogger(CreateEvals3.class.getName()).
					log(Level.SEVERE, null, ex);
			}
			// The file is opened for create-and-append, so each run adds another full copy of the
			// clauses.
			try (OutputStream out=new BufferedOutputStream(Files.newOutputStream(outpath, 
			StandardOpenOption.CREATE, StandardOpenOption.APPEND))){
				String writeOut = "";
				for(int i = 1; i<= size; i++) {
					writeOut += "poss(spec"+Integer.toString(starting_index+i)
							+", Z) :- holds(hasinput(io"+Integer.toString(i)+"), Z), holds("
							+"hasinput(io"+Integer.toString(i+1)+"), Z),"
							+" holds(hasinput(io"+Integer.toString(i+2)+"), Z),"
							+" holds(cond"+ Integer.toString(i)+", Z), holds(cond"
							+Integer.toString(i+1)+", Z), holds(cond"+ Integer.toString(i+2)+", Z).\n";
				}
				
				// For i = 1, spec151 removes the io1 to io3 inputs and adds outputs and conds 4 to
				// 6; the window shifts by one per spec, so neighbouring specs share io numbers.
				for(int i =1; i<=size/2; i++) {
					writeOut += "state_update(Z, spec"+Integer.toString(starting_index+i)
							+", Z_PR) :- update(Z, [hasoutput(io"+Integer.toString(i+3)
							+"), hasoutput(io"+Integer.toString(i+4)
							+"), hasoutput(io"+Integer.toString(i+5)
							+"), cond"+Integer.toString(i+3)
							+", cond"+Integer.toString(i+4)
							+", cond"+Integer.toString(i+5)
							+"], [hasinput(io"+Integer.toString(i)
							+"), hasinput(io"+Integer.toString(i+1)
							+"), hasinput(io"+Integer.toString(i+2)
							+")], Z_PR).\n";
				}
				for (int i = (size/2)+1; i<=size; i++){
					writeOut += "state_update(Z, spec"+Integer.toString(starting_index+i)
							+", Z_PR) :- ramify(Z, [hasoutput(io"+Integer.toString(i+3)
							+"), hasoutput(io"+Integer.toString(i+4)
							+"), hasoutput(io"+Integer.toString(i+5)
							+"), cond"+Integer.toString(i+3)
							+", cond"+Integer.toString(i+4)
							+", cond"+Integer.toString(i+5)
							+"], [hasinput(io"+Integer.toString(i)
							+"), hasinput(io"+Integer.toString(i+1)
							+"), hasinput(io"+Integer.toString(i+2)
							+")], Z_PR).\n";
				}
				
				// For i = 16 (spec166) the prepended fluents are hasinput(io22) and cond22, P
				// lists the io19 to io21 outputs with their conds, and N lists the io16 to io18
				// inputs.
				for (int i = (size/2)+1; i<=size; i++) {
					writeOut += "causes(Z, P, N, [hasinput(io"+Integer.toString(i+6)
							+"), cond"+Integer.toString(i+6)
							+"|Z], [hasinput(io"+Integer.toString(i+6)
							+"), cond"+Integer.toString(i+6)
							+"|P], N) :- P = [hasoutput(io"
							+Integer.toString(i+3)+"), hasoutput(io"+
							Integer.toString(i+4)+"), hasoutput(io"+
							Integer.toString(i+5)+
							"), cond"+Integer.toString(i+3)+", "+"cond"
							+Integer.toString(i+4)+", "+
							"cond"+Integer.toString(i+5)+"]" +
							", N = [hasinput(io"+Integer.toString(i)+
							"), hasinput(io"
							+Integer.toString(i+1)+
							"), hasinput(io"+Integer.toString(i+2)+")].\n";
				}
				
				byte data[] = writeOut.getBytes();
				out.write(data,0,data.length);
				out.flush();
			}
		}catch(IOException ex2){
			Logger.getLogger(CreateEvals3.class.getName()).
				log(Level.SEVERE, null, ex2);
		}
	}

}
