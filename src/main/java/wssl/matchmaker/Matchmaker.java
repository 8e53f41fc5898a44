/*
 * Runs a timed matching test ten times, each time pairing the source domain mm1.pl with a target
 * file mm1-<n>.pl, all resolved against the Planner class's code-source location. The source's
 * poss and state_update clauses are parsed into a precondition list and two effect lists, which
 * are combined with the target's clause heads into two goal strings. An embedded ECLiPSe engine
 * compiles flux.pl and the target and runs both goals through rpc. The total wall-clock time for
 * all runs is printed in milliseconds.
 */
package wssl.matchmaker;

import com.parctechnologies.eclipse.EclipseEngine;
import com.parctechnologies.eclipse.EclipseEngineOptions;
import com.parctechnologies.eclipse.EclipseException;
import com.parctechnologies.eclipse.EmbeddedEclipse;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

import wssl.planner.Planner;

public class Matchmaker {

    public static void main(String[] args) {

        long startTime = System.currentTimeMillis();

        // cc selects the target files mm1-0.pl to mm1-9.pl, and the source file is reread in every
        // run.
        for (int cc = 0; cc < 10; cc++) {
            try {
                //assuming target.pl and source.pl are in the same folder as flux.pl
                URL def_location = Planner.class.getProtectionDomain().getCodeSource().getLocation();
                String url_source = "mm1.pl";

                String url_target = "mm1-" + cc + ".pl";

                String url_f = "flux.pl";

                // Each matching source line overwrites these, so only the last poss and the last
                // state_update line of the source are used.
                String poss_goal = null;
                String su_goal = null;
                String pos_eff = null;
                String neg_eff = null;

                //read data from file
                try {

                    Path in = Paths.get(new URI(def_location + url_source));
                    Path targ = Paths.get(new URI(def_location + url_target));

                    InputStream instr = new BufferedInputStream(Files.newInputStream(in, StandardOpenOption.READ));
                    BufferedReader reader = new BufferedReader(new InputStreamReader(instr));

                    String inp = null;

                    while ((inp = reader.readLine()) != null) {

                        if (inp.startsWith("poss")) {
                            // Keeps the body after the last ":-"; splitting on "holds(" leaves the
                            // text before the first holds at index 0, which is skipped, and each
                            // later piece is cut at its first comma, so "holds(f1, Z), holds(f2,
                            // Z)" gives f1 and f2 and poss_goal becomes "=[f1, f2]".
                            inp = inp.substring(inp.lastIndexOf(":-") + 2);
                            String fluents[] = inp.split("holds\\(");

                            for (int i = 1; i < fluents.length; i++) {
                                fluents[i] = fluents[i].substring(0, fluents[i].indexOf(","));
                            }

                            poss_goal = "=[";

                            for (int i = 1; i < fluents.length; i++) {
                                poss_goal += (fluents[i] + ", ");

                            }

                            // Drops the trailing ", " before closing the list; with no holds
                            // calls, "=[" is cut to nothing, leaving just "]".
                            poss_goal = poss_goal.substring(0, poss_goal.length() - 2) + "]";

                        } else if (inp.startsWith("state_update")) {
                            inp = inp.substring(inp.lastIndexOf(":-") + 2);
                            // The first bracketed list of the update body is the positive effect,
                            // kept without brackets, and the list after its closing bracket is the
                            // negative effect, kept with brackets: for update(Z, [p1, p2], [n1],
                            // Z_PR), pos_eff is "p1, p2" and neg_eff is "[n1]".
                            pos_eff = inp.substring(inp.indexOf("[") + 1, inp.indexOf("]"));
                            inp = inp.substring(inp.indexOf("]") + 1);
                            neg_eff = inp.substring(inp.indexOf("["), inp.indexOf("]") + 1);
                        }
                    }
                    reader.close();

                    //read the target file and build the goals against it
                    instr = new BufferedInputStream(Files.newInputStream(targ, StandardOpenOption.READ));
                    reader = new BufferedReader(new InputStreamReader(instr));

                    String poss = null;
                    while ((inp = reader.readLine()) != null) {

                        if (inp.startsWith("poss")) {

                            // The head is cut one character before ":-", which drops the space the
                            // clause is expected to have there.
                            poss = inp.substring(0, inp.indexOf(":-") - 1);

                        } else if (inp.startsWith("state_update")) {
                            String su = inp.substring(0, inp.indexOf(":-") - 1);
                            // Starting one past the last ":-" leaves the body, and start_state is
                            // the first argument of its first call, e.g. Z1 from update(Z1, ...).
                            inp = inp.substring(inp.lastIndexOf(":-") + 1);
                            String start_state = inp.substring(inp.indexOf("(") + 1, inp.indexOf(","));
                            // Prefixes the state variable, giving e.g. "Z1=[f1, f2], poss(...)."
                            // with the poss head seen most recently in the target.
                            poss_goal = start_state + poss_goal + ", " + poss + ".";

                            // end_state is the text between the last comma and the last
                            // parenthesis, i.e. the body's last argument, including its leading
                            // space.
                            String end_state = inp.substring(inp.lastIndexOf(",") + 1, inp.lastIndexOf(")"));
                            // The update goal binds the start state to the source's negative list
                            // and the end state to its positive effects before calling the
                            // target's state_update head.
                            su_goal = start_state + "=" + neg_eff + ", " + end_state + "=" + pos_eff + ", " + su + ".";

                        }

                    }
                    reader.close();

                } catch (IOException x) {
                    System.out.println(x.toString());
                }

                EclipseEngineOptions eclipseEngineOptions = new EclipseEngineOptions();

                // The engine is created with queues disabled; the code here talks to it only
                // through rpc.
                eclipseEngineOptions.setUseQueues(false);

                EclipseEngine engine = EmbeddedEclipse.getInstance(eclipseEngineOptions);

                engine.compile(new File(new URI(def_location + url_f)));

                engine.compile(new File(new URI(def_location + url_target)));

                // If the precondition goal fails, rpc throws and the update goal is not tried for
                // this target.
                engine.rpc(poss_goal);
                engine.rpc(su_goal);

                ((EmbeddedEclipse) engine).destroy();

            } catch (EclipseException | IOException | URISyntaxException e) {
                // errors are ignored; the run continues with the next target
            }

        }

        // The time covers all ten runs, including file parsing, compiling and runs that ended in
        // an exception.
        long stopTime = System.currentTimeMillis();

        long elapsedTime = stopTime - startTime;

        System.out.println(elapsedTime);

    }

}
