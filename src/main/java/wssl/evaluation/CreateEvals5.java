/*
 * Generates a sequential-chain Prolog specification for each listed size n and appends it to
 * seqS<n>.pl beneath the Validator class's code-source location. Each file gets two poss clauses
 * whose bodies require inputs P1..Pn. It also gets n state_update clauses, each turning input Pk
 * into output P(k+1), plus a goal clause and a recursive planner clause. The text is built in one
 * String and written once per size.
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

/**
 *Creates the specs for evaluation E5
 */
public class CreateEvals5 {
    public static void main(String[] args){
        URL def_location = Validator.class.getProtectionDomain().getCodeSource().getLocation();
        // Every entry is at least 1, which the separator stripping below depends on: with 0 the
        // cut would eat into the clause head instead.
        int size[]={2,5,10,20,50,100};
        for(int i = 0; i<size.length;i++){
            String url_w = "wssl/evaluation/seqS"+size[i]+".pl";            
            try {
                Path outpath=null;
                try {
                    outpath = Paths.get(new URI(def_location+url_w));
                } catch (URISyntaxException ex) {
                    Logger.getLogger(CreateEvals5.class.getName()).log(Level.SEVERE, null, ex);
                }
                try (OutputStream out = new BufferedOutputStream(
                  Files.newOutputStream(outpath,StandardOpenOption.CREATE,StandardOpenOption.APPEND))) {
                    String writeOut="";
                    writeOut +="poss(s1(";
                    for(int j = 0;j<size[i];j++){
                        writeOut +="P"+(j+1)+", ";
                    }
                    // Drops the trailing ", "; with n=2 the head becomes poss(s1(P1, P2, _), Z) :-
                    // with no space after the neck.
                    writeOut = writeOut.substring(0,writeOut.length()-2);
                    writeOut +=", _), Z) :-";
                    for(int j = 0;j<size[i];j++){
                        writeOut +="holds(hasinput(P"+(j+1)+"), Z), holds(cond"+(j+1)+"(P"+(j+1)+"), Z),";
                    }
                    // Drops only the final comma, so for n=2 the body ends in holds(cond2(P2), Z).
                    writeOut = writeOut.substring(0,writeOut.length()-1);
                    writeOut +=".\n";
                    writeOut +="poss(s2(";
                    for(int j = 0;j<size[i];j++){
                        // s2's head parameters run P(n+1)..P(2n), while the body loop below uses
                        // j+1 and checks P1..Pn just as s1's does.
                        writeOut +="P"+(size[i]+j+1)+", ";
                    }
                    writeOut = writeOut.substring(0,writeOut.length()-2);
                    writeOut +=", _), Z) :-";
                    for(int j = 0;j<size[i];j++){
                        writeOut +="holds(hasinput(P"+(j+1)+"), Z), holds(cond"+(j+1)+"(P"+(j+1)+"), Z),";
                    }
                    writeOut = writeOut.substring(0,writeOut.length()-1);
                    writeOut +=".\n";
                    for(int j = 0;j<size[i];j++){
                        // Example n=2: s1(P1, P2) removes hasinput(P1), cond1(P1) and adds
                        // hasoutput(P2), cond2(P2); s2 moves P2 to P3 the same way.
                        writeOut +="state_update(Z, s"+(j+1)+"(P"+(j+1)+", P"+(j+2)+"), Z_PR) :- update(Z, [hasoutput(P"+(j+2)+"), cond"+(j+2)+"(P"+(j+2)+")], [hasinput(P"+(j+1)+"), cond"+(j+1)+"(P"+(j+1)+")], Z_PR).\n";
                    }
                    // The goal names atom pn with cond n, e.g. cond5(p5) for n=5.
                    writeOut +="planner(Z, [], Z) :- holds(cond"+size[i]+"(p"+size[i]+"), Z).\n";
                    writeOut +="planner(Z, [A|P], Z_PR) :- poss(A, Z), state_update(Z, A, Z1), planner(Z1, P, Z_PR).\n";
                    byte data[] = writeOut.getBytes();
                    out.write(data, 0, data.length);
                    out.flush();
                }
            } catch (IOException ex) {
                // A failure is logged and the next size is still tried.
                Logger.getLogger(CreateEvals5.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
