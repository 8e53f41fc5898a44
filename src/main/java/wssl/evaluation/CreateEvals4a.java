/*
 * Generates Prolog planning clauses for a chain of services at several sizes, writing one
 * seqandram<size>.pl file per size beneath the location the Validator class was loaded from. For
 * each size, main builds the whole text in one String: poss clauses, then state_update clauses
 * using ramify, then causes clauses, then planner clauses. It appends that text to the file in a
 * single write. The three clause loops repeat the same offset arithmetic, so service sN names the
 * same P indices in every section.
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
 *Creates the specs for evaluation E4a
 */
public class CreateEvals4a {
    public static void main(String[] args){
        // The output path is this code-source URL joined to a relative path as plain text, so the
        // URL must end with a separator for the file to land inside it.
        URL def_location = Validator.class.getProtectionDomain().getCodeSource().getLocation();
        // Each entry is the number of services sN in one file; services come in groups of three.
        int size[]={5,10,50,100,200,500,1000};
        for(int i = 0; i<size.length;i++){
            String url_w = "wssl/evaluation/seqandram"+size[i]+".pl";
            try {
                Path outpath=null;
                try {
                    outpath = Paths.get(new URI(def_location+url_w));
                } catch (URISyntaxException ex) {
                    // A malformed URI is only logged, and outpath stays null.
                    Logger.getLogger(CreateEvals4a.class.getName()).log(Level.SEVERE, null, ex);
                }
                // CREATE with APPEND means a rerun adds a second copy of every clause to an
                // existing file instead of replacing it.
                try (OutputStream out = new BufferedOutputStream(
                  Files.newOutputStream(outpath,StandardOpenOption.CREATE,StandardOpenOption.APPEND))) {
                    String writeOut="";
                    // Starting at -5 makes the first j%3==0 step raise offset to 0; it then grows
                    // by 5 every three services, so each group of three owns a block of 8 P
                    // indices.
                    int offset=-5;
                    for(int j = 0;j<size[i];j++){
                        // j is shifted by offset only while a clause is built and shifted back
                        // before the loop increments it, so the counter still runs 0..size-1 and
                        // (j-offset)+1 recovers the service number.
                        if(j%3==0){
                            offset += 5;
                            j=j+offset;
                            // Example: j=3 with offset 5 makes j=8, writing poss(s4([P9, P10], _),
                            // Z), which needs P9 and P10.
                            writeOut +="poss(s"+((j-offset)+1)+"([P"+(j+1)+", P"+(j+2)+"], _), Z) :- holds(hasinput(P"+(j+1)+"), Z), holds(cond"+(j+1)+"(P"+(j+1)+"), Z), holds(hasinput(P"+(j+2)+"), Z), holds(cond"+(j+2)+"(P"+(j+2)+"), Z).\n";
                            j=j-offset;
                        }
                        else{
                            j=j+offset;
                            // Example: with offset 0, j=1 writes s2(P5, _) needing P5 and j=2
                            // writes s3(P6, _) needing P6.
                            writeOut +="poss(s"+((j-offset)+1)+"(P"+(j+4)+", _), Z) :- holds(hasinput(P"+(j+4)+"), Z), holds(cond"+(j+4)+"(P"+(j+4)+"), Z).\n";
                            j=j-offset;
                        }
                    }
                    // Reset so this pass repeats the poss pass's offsets; otherwise sN here would
                    // name different P indices.
                    offset=-5;
                    for(int j = 0;j<size[i];j++){
                        if(j%3==0){
                            offset += 5;
                            j=j+offset;
                            // A group head removes inputs P(e+1), P(e+2) and adds outputs P(e+3),
                            // P(e+4), where e is the shifted j; s1 turns P1, P2 into P3, P4.
                            writeOut +="state_update(Z, s"+((j-offset)+1)+"([P"+(j+1)+", P"+(j+2)+"], ["+"P"+(j+3)+", P"+(j+4)+"]), Z_PR) :- ramify(Z, [hasoutput(P"+(j+3)+"), cond"+(j+3)+"(P"+(j+3)+"), hasoutput(P"+(j+4)+"), cond"+(j+4)+"(P"+(j+4)+")], [hasinput(P"+(j+1)+"), cond"+(j+1)+"(P"+(j+1)+"), hasinput(P"+(j+2)+"), cond"+(j+2)+"(P"+(j+2)+")], Z_PR).\n";
                            j=j-offset;
                        }
                        else{
                            j=j+offset;
                            // The other two services map P(e+4) to P(e+6): s2 turns P5 into P7 and
                            // s3 turns P6 into P8, matching their poss parameters.
                            writeOut +="state_update(Z, s"+((j-offset)+1)+"(P"+(j+4)+", P"+(j+6)+"), Z_PR) :- ramify(Z, [hasoutput(P"+(j+6)+"), cond"+(j+6)+"(P"+(j+6)+")], [hasinput(P"+(j+4)+"), cond"+(j+4)+"(P"+(j+4)+")], Z_PR).\n";
                            j=j-offset;
                        }
                    }
                    offset=-5;
                    for(int j = 0;j<size[i];j++){
                        if(j%3==0){
                            offset += 5;
                            j=j+offset;
                            // When a group head's effect is exactly outputs P(e+3), P(e+4) with
                            // inputs P(e+1), P(e+2) removed, this clause also adds outputs P(e+5),
                            // P(e+6); for s1 these are P5 and P6, the inputs of s2 and s3.
                            writeOut +="causes(Z, P, N, [hasoutput(P"+(j+5)+"), cond"+(j+5)+"(P"+(j+5)+"), hasoutput(P"+(j+6)+"), cond"+(j+6)+"(P"+(j+6)+")|Z], [hasoutput(P"+(j+5)+"), cond"+(j+5)+"(P"+(j+5)+"), hasoutput(P"+(j+6)+"), cond"+(j+6)+"(P"+(j+6)+")|P], N) :- P = [hasoutput(P"+(j+3)+"), cond"+(j+3)+"(P"+(j+3)+"), hasoutput(P"+(j+4)+"), cond"+(j+4)+"(P"+(j+4)+")], N = [hasinput(P"+(j+1)+"), cond"+(j+1)+"(P"+(j+1)+"), hasinput(P"+(j+2)+"), cond"+(j+2)+"(P"+(j+2)+")].\n";
                            j=j-offset;
                        }
                        else{
                            j=j+offset;
                            // Likewise s2's output P7 brings in P9 and s3's output P8 brings in
                            // P10, which are the inputs of the next group head s4.
                            writeOut +="causes(Z, P, N, [hasoutput(P"+(j+8)+"), cond"+(j+8)+"(P"+(j+8)+")|Z], [hasoutput(P"+(j+8)+"), cond"+(j+8)+"(P"+(j+8)+")|P], N) :- P = [hasoutput(P"+(j+6)+"), cond"+(j+6)+"(P"+(j+6)+")], N = [hasinput(P"+(j+4)+"), cond"+(j+4)+"(P"+(j+4)+")].\n";
                            j=j-offset;
                        }
                    }
                    // Integer division drops a partial group; size 5 gives 1 group and goal
                    // cond5(p5), cond6(p6), while size 10 gives 3 and cond13(p13), cond14(p14).
                    int groups = size[i]/3;
                    writeOut +="planner(Z, [], Z) :- holds(cond"+( (3*groups)+(groups+1))+"(p"+((3*groups)+(groups+1))+"), Z), holds(cond"+((3*groups)+(groups+2))+"(p"+((3*groups)+(groups+2))+"), Z).\n";
                    // After the goal clause come two recursive clauses: one for a combined action
                    // and(A1, A2) and one for a single action, each checking poss before updating
                    // the state.
                    writeOut +="planner(Z, [A|P], Z_PR) :- A = and(A1, A2), poss_and(A1, A2, Z), state_update_and(Z, A1, A2, Z1), planner(Z1, P, Z_PR).\n";
                    writeOut +="planner(Z, [A|P], Z_PR) :- poss(A, Z), state_update(Z, A, Z1), planner(Z1, P, Z_PR).\n";
                    byte data[] = writeOut.getBytes();
                    out.write(data, 0, data.length);
                    out.flush();
                }
            } catch (IOException ex) {
                // An I/O failure is logged and the loop goes on to the next size.
                Logger.getLogger(CreateEvals4a.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
