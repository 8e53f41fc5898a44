/*
 * Generates Prolog clauses for 6 specs numbered 195 to 200, continuing after the range of
 * CreateEvals4, and appends them to five.pl beside the compiled Validator class. Each spec takes
 * five consecutive inputs: spec i requires hasinput and cond for io i to i+4, and its state_update
 * replaces those with hasoutput and cond for i+5 to i+9. The first three state updates use update,
 * and the last three use ramify and are the only specs with causes clauses. All clauses go into
 * one string, which is encoded and written once before the stream closes.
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

public class CreateEvals5 {

	public static void main(String[] args) {
		// This is the URL of the class directory or archive holding Validator; if building the URI
		// from it fails, the error is logged and outpath stays null.
		URL def_location=Validator.class.getProtectionDomain().getCodeSource().getLocation();
		
		int starting_index = 194;
		int size = 2;
		// 2*3 = 6.0 is whole, so ceil leaves it unchanged and size is 6.
		double size_d = size*3;
		size_d = Math.ceil(size_d);
		size = (int) size_d;
		String url_w="wssl/evaluation/overall/five.pl";
		try{
			Path outpath=null;
			try {
				outpath = Paths.get(new URI(def_location.toString()+url_w));
			} catch (URISyntaxException ex) {
				Logger.getLogger(CreateEvals5.class.getName()).
					log(Level.SEVERE, null, ex);
			}
			try (OutputStream out=new BufferedOutputStream(Files.newOutputStream(outpath, 
			StandardOpenOption.CREATE, StandardOpenOption.APPEND))){
				String writeOut = "";
				// For i = 1, poss(spec195, Z) needs hasinput(io1) to hasinput(io5) and cond1 to
				// cond5 all to hold in Z.
				for(int i = 1; i<= size; i++) {
					writeOut += "poss(spec"+Integer.toString(starting_index+i)
							+", Z" +
							") :- holds(hasinput(io"+Integer.toString(i)+"), Z), "+
							"holds(hasinput(io"+Integer.toString(i+1)+"), Z), "+
							"holds(hasinput(io"+Integer.toString(i+2)+"), Z), "+
							"holds(hasinput(io"+Integer.toString(i+3)+"), Z), "+
							"holds(hasinput(io"+Integer.toString(i+4)+"), Z), "+
							"holds(cond"+ Integer.toString(i)+", Z), holds(cond"
							+Integer.toString(i+1)+", Z), holds(cond"+ Integer.toString(i+2)+", Z), " +
							"holds(cond"+ Integer.toString(i+3)+", Z), holds(cond"+ Integer.toString(i+4)+", Z)" +
							".\n";
				}
				
				for(int i =1; i<=size/2; i++) {
					writeOut += "state_update(Z, spec"+Integer.toString(starting_index+i)
							+", Z_PR) :- update(Z, [hasoutput(io"+Integer.toString(i+5)
							+"), hasoutput(io"+Integer.toString(i+6)
							+"), hasoutput(io"+Integer.toString(i+7)
							+"), hasoutput(io"+Integer.toString(i+8)
							+"), hasoutput(io"+Integer.toString(i+9)
							+"), cond"+Integer.toString(i+5)
							+", cond"+Integer.toString(i+6)
							+", cond"+Integer.toString(i+7)
							+", cond"+Integer.toString(i+8)
							+", cond"+Integer.toString(i+9)
							+"], [hasinput(io"+Integer.toString(i)
							+"), hasinput(io"+Integer.toString(i+1)
							+"), hasinput(io"+Integer.toString(i+2)
							+"), hasinput(io"+Integer.toString(i+3)
							+"), hasinput(io"+Integer.toString(i+4)
							+")], Z_PR).\n";
				}
				// size/2 = 3, so specs 198 to 200 use ramify; for i = 4 the added outputs and
				// conds are io9 to io13 and the removed inputs are io4 to io8.
				for (int i = (size/2)+1; i<=size; i++){
					writeOut += "state_update(Z, spec"+Integer.toString(starting_index+i)
							+", Z_PR) :- ramify(Z, [hasoutput(io"+Integer.toString(i+5)
							+"), hasoutput(io"+Integer.toString(i+6)
							+"), hasoutput(io"+Integer.toString(i+7)
							+"), hasoutput(io"+Integer.toString(i+8)
							+"), hasoutput(io"+Integer.toString(i+9)
							+"), cond"+Integer.toString(i+5)
							+", cond"+Integer.toString(i+6)
							+", cond"+Integer.toString(i+7)
							+", cond"+Integer.toString(i+8)
							+", cond"+Integer.toString(i+9)
							+"], [hasinput(io"+Integer.toString(i)
							+"), hasinput(io"+Integer.toString(i+1)
							+"), hasinput(io"+Integer.toString(i+2)
							+"), hasinput(io"+Integer.toString(i+3)
							+"), hasinput(io"+Integer.toString(i+4)
							+")], Z_PR).\n";
				}
				
				// For i = 4 (spec198) both prepended lists start with hasinput(io14) and cond14,
				// since the i+10 index sits just past the highest output, io13.
				for (int i = (size/2)+1; i<=size; i++) {
					writeOut += "causes(Z, P, N, [hasinput(io"+Integer.toString(i+10)
							+"), cond"+Integer.toString(i+10)
							+"|Z], [hasinput(io"+Integer.toString(i+10)
							+"), cond"+Integer.toString(i+10)
							+"|P], N) :- P = [hasoutput(io"
							+Integer.toString(i+5)+"), hasoutput(io"+
							Integer.toString(i+6)+"), hasoutput(io"+
							Integer.toString(i+7)+"), hasoutput(io"+
							Integer.toString(i+8)+"), hasoutput(io"+
							Integer.toString(i+9)+
							"), cond"+Integer.toString(i+5)+", "+"cond"
							+Integer.toString(i+6)+", "+
							"cond"+Integer.toString(i+7)+", "+
							"cond"+Integer.toString(i+8)+", "+
							"cond"+Integer.toString(i+9)+"]" +
							", N = [hasinput(io"+Integer.toString(i)+
							"), hasinput(io"
							+Integer.toString(i+1)+
							"), hasinput(io"+Integer.toString(i+2)+
							"), hasinput(io"+Integer.toString(i+3)+
							"), hasinput(io"+Integer.toString(i+4)+")].\n";
				}
				
				// All generated text is ASCII, so the default-charset encoding from getBytes gives
				// one byte per character.
				byte data[] = writeOut.getBytes();
				out.write(data,0,data.length);
				out.flush();
			}
		}catch(IOException ex2){
			Logger.getLogger(CreateEvals5.class.getName()).
				log(Level.SEVERE, null, ex2);
		}
	}

}
