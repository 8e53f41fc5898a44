/*
 * Generates Prolog clauses for 90 numbered specs and appends them to one.pl beside the compiled
 * Validator class. main builds all the text in one string in four passes and writes it once: a
 * poss clause per spec, a state_update per spec using update for the first half and ramify for the
 * second, and a causes clause for each second-half spec.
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

public class CreateEvals {

	public static void main(String[] args) {
		URL def_location=Validator.class.getProtectionDomain().getCodeSource().getLocation();
		
		int size = 2;
		// 2*45 gives 90 specs, and the update/ramify split falls at size/2 = 45.
		size = size*45;
		String url_w="wssl/evaluation/overall/one.pl";
		try{
			Path outpath=null;
			try {
				outpath = Paths.get(new URI(def_location.toString()+url_w));
			} catch (URISyntaxException ex) {
				Logger.getLogger(CreateEvals.class.getName()).
					log(Level.SEVERE, null, ex);
			}
			// CREATE with APPEND makes the file on the first run and adds to its end afterwards,
			// so rerunning duplicates every clause.
			try (OutputStream out=new BufferedOutputStream(Files.newOutputStream(outpath, 
			StandardOpenOption.CREATE, StandardOpenOption.APPEND))){
				String writeOut = "";
				// For i = 1 this yields poss(spec1, Z), which requires hasinput(io1) and cond1 to
				// hold in Z.
				for(int i = 1; i<= size; i++) {
					writeOut += "poss(spec"+Integer.toString(i)
							+", Z) :- holds(hasinput(io"+Integer.toString(i)+"), Z), holds(cond"
							+Integer.toString(i)+", Z).\n";
				}
				
				for(int i =1; i<=size/2; i++) {
					writeOut += "state_update(Z, spec"+Integer.toString(i)
							+", Z_PR) :- update(Z, [hasoutput(io"+Integer.toString(i+1)
							+"), cond"+Integer.toString(i+1)
							+"], [hasinput(io"+Integer.toString(i)
							+")], Z_PR).\n";
				}
				for (int i = (size/2)+1; i<=size; i++){
					writeOut += "state_update(Z, spec"+Integer.toString(i)
							+", Z_PR) :- ramify(Z, [hasoutput(io"+Integer.toString(i+1)
							+"), cond"+Integer.toString(i+1)
							+"], [hasinput(io"+Integer.toString(i)
							+")], Z_PR).\n";
				}
				
				// For i = 46 the clause prepends hasinput(io48) and cond48, with P holding
				// hasoutput(io47) and cond47 and N holding hasinput(io46).
				for (int i = (size/2)+1; i<=size; i++) {
					writeOut += "causes(Z, P, N, [hasinput(io"+Integer.toString(i+2)
							+"), cond"+Integer.toString(i+2)
							+"|Z], [hasinput(io"+Integer.toString(i+2)
							+"), cond"+Integer.toString(i+2)
							+"|P], N) :- P = [hasoutput(io"
							+Integer.toString(i+1)+"), cond"+Integer.toString(i+1)+"]" +
							", N = [hasinput(io"+Integer.toString(i)+")].\n";
				}
				
				byte data[] = writeOut.getBytes();
				out.write(data,0,data.length);
				out.flush();
			}
		}catch(IOException ex2){
			Logger.getLogger(CreateEvals.class.getName()).
				log(Level.SEVERE, null, ex2);
		}
	}

}
