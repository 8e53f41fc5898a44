/*
 * Runs the matchmaker's main with standard output captured, checks that it prints a single time
 * figure, and then inspects the embedded ECLiPSe engine that main leaves live to see which target
 * program is loaded.
 */
package wssl.matchmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.parctechnologies.eclipse.EclipseEngineOptions;
import com.parctechnologies.eclipse.EclipseException;
import com.parctechnologies.eclipse.EmbeddedEclipse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MatchmakerTest {
    @Test
    public void runsTheGoalsOfAllTenTargetsAndPrintsTheTime() throws Exception {
        // The engine is destroyed before main runs, so the later checks see only what main leaves
        // behind.
        EmbeddedEclipse.getInstance(new EclipseEngineOptions()).destroy();
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush makes every println reach the buffer before it is read.
        System.setOut(new PrintStream(out, true));
        try {
            Matchmaker.main(new String[0]);
        } finally {
            // Restored in finally so that a failure in main does not leave standard output
            // captured for later tests.
            System.setOut(stdout);
        }
        // The whole output must be one line of digits.
        assertTrue(out.toString(), out.toString().matches("\\d+\\n"));

        // mm1-9.pl does not match, so its engine is left live: it holds that target, compiled
        // over the earlier ones.
        EmbeddedEclipse engine = EmbeddedEclipse.getInstance(new EclipseEngineOptions());
        try {
            // A ground goal that succeeds comes back unchanged, so equality shows that spec19's
            // poss is defined.
            assertEquals("poss(spec19, [hasinput(io1), cond1, cond4])", engine.rpc("poss(spec19, [hasinput(io1), cond1, cond4])").toString());
            try {
                // rpc must throw an EclipseException here. If it returns instead, the
                // AssertionError below is not caught by that handler and fails the test.
                engine.rpc("poss(spec18, [hasinput(io3)])");
                throw new AssertionError("mm1-8.pl's poss is still defined");
            } catch (EclipseException replaced) {
            }
        } finally {
            // Destroyed in finally so the live engine does not outlast the test.
            engine.destroy();
        }
    }
}
