/*
 * Generates planning-domain files with specs grouped in threes: the first spec of a group needs
 * two inputs and yields two outputs, and the next two specs each take one of those. The clauses
 * for each size are built as one string and appended (CREATE, APPEND) to hnewseqand<size>.pl under
 * the Validator class's code-source location. The poss loop and the state_update loop use the same
 * index shift, so both must change together for their spec and io numbers to line up.
 */
package wssl.evaluation.plannew;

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

public class CreateEvalsH3 {

    public static void main(String[] args) {
        URL def_location = Validator.class.getProtectionDomain().getCodeSource().getLocation();

        int size[] = {5, 10, 50, 100, 200, 500, 1000};

        for (int i = 0; i < size.length; i++) {
            String url_w = "wssl/evaluation/hnewseqand" + size[i] + ".pl";

            try {
                Path outpath = null;
                try {
                    outpath = Paths.get(new URI(def_location + url_w));
                } catch (URISyntaxException ex) {
                    Logger.getLogger(CreateEvalsH3.class.getName()).log(Level.SEVERE, null, ex);
                }

                try (OutputStream out = new BufferedOutputStream(
                        Files.newOutputStream(outpath, StandardOpenOption.CREATE, StandardOpenOption.APPEND))) {

                    //writeout will store the buffer output
                    String writeOut = "";
                    // o is the index of the current group of three; it starts at -1 so the first
                    // group raises it to 0.
                    int o = -1;
                    //this is for the sequence size of 3
                    for (int j = 0; j < size[i]; j++) {
                        // Group o uses io numbers from 4o+1, so j is shifted up by o only while
                        // the clause is built and then shifted back; the loop still emits exactly
                        // size[i] specs and j % 3 still counts specs. For j = 3, o becomes 1 and
                        // spec4 needs io5/cond5 and io6/cond6.
                        if (j % 3 == 0) {
                            o++;
                            j += o;
                            writeOut += "poss(spec" + (j - o + 1) + ", Z) :- holds(hasinput(io" + (j + 1) + "), Z), holds(cond" + (j + 1) + ", Z), holds(hasinput(io" + (j + 2) + "), Z), holds(cond" + (j + 2) + ", Z).\n";
                            j -= o;
                        } else {
                            j += o;
                            // The second and third specs of a group take one input each; for j = 4
                            // (o = 1) j becomes 5, giving spec5 with io7 and cond7.
                            writeOut += "poss(spec" + (j - o + 1) + ", Z) :- holds(hasinput(io" + (j + 2) + "), Z), holds(cond" + (j + 2) + ", Z).\n";
                            j -= o;
                        }
                    }

                    o = -1;
                    for (int j = 0; j < size[i]; j++) {
                        // The first spec of a group removes its two inputs and adds the next two
                        // io numbers: spec1 drops io1 and io2 and adds io3 and io4, which spec2
                        // and spec3 need.
                        if (j % 3 == 0) {
                            o++;
                            j += o;
                            writeOut += "state_update(Z, spec" + (j - o + 1) + ", Z_PR) :- update(Z, [hasoutput(io" + (j + 3) + "), cond" + (j + 3) + ", hasoutput(io" + (j + 4) + "), cond" + (j + 4) + "], [hasinput(io" + (j + 1) + "), cond" + (j + 1) + ", hasinput(io" + (j + 2) + "), cond" + (j + 2) + "], Z_PR).\n";
                            j -= o;
                        } else {
                            j += o;
                            // The other two specs drop their input and add the io eight above the
                            // shifted index: spec2 (j = 1, o = 0) adds io9 and cond9, and spec3
                            // adds io10 and cond10.
                            writeOut += "state_update(Z, spec" + (j - o + 1) + ", Z_PR) :- update(Z, [hasoutput(io" + (j + 8) + "), cond" + (j + 8) + "], [hasinput(io" + (j + 2) + "), cond" + (j + 2) + "], Z_PR).\n";
                            j -= o;
                        }
                    }

                  
                    // a counts full groups by integer division, and the goal is cond 4a+5 and cond
                    // 4a+6; for size 5, a = 1 and the goal is cond9 and cond10, added by spec2 and
                    // spec3.
                    int a = size[i] / 3;
                    writeOut += "planner(Z, [], Z) :- holds(cond" + (3 * a + (a + 1) + 4) + ", Z), holds(cond" + (3 * a + (a + 2) + 4) + ", Z), !.\n";
                    writeOut += "planner(Z, [A|P], Z_PR) :- A = and(A1, A2), poss_and(A1, A2, Z), state_update_and(Z, A1, A2, Z1), planner(Z1, P, Z_PR).\n";
                    writeOut += "planner(Z, [A|P], Z_PR) :- poss(A, Z), state_update(Z, A, Z1), planner(Z1, P, Z_PR).\n";

                    byte data[] = writeOut.getBytes();
                    out.write(data, 0, data.length);
                    out.flush();
                }
            } catch (IOException ex) {
                Logger.getLogger(CreateEvalsH3.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }
}
