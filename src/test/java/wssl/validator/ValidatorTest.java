/*
 * Checks Validator two ways. Its main, run in a child JVM with empty input, prints the first goal
 * of the bundled service and the binding of Z, also from a folder with a space in its name.
 * CompareCompoundTerms, given a goal parsed from a small WSSL file and the engine's answer to it,
 * prints the binding of X.
 */
package wssl.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.parctechnologies.eclipse.CompoundTerm;
import com.parctechnologies.eclipse.EclipseEngineOptions;
import com.parctechnologies.eclipse.EmbeddedEclipse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import wssl.ChildJvm;
import wssl.parser.DOMParser2;

public class ValidatorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void validatesTheServiceAndPrintsTheFirstGoalWithItsBindings() throws Exception {
        ChildJvm run = new ChildJvm(Validator.class, "");
        assertEquals(0, run.exitCode);
        assertEquals("poss(spec1(io1, _), _)\n\nZ = [hasinput(io1), cond1(io1)]\n", run.output);

        // The same from a folder whose name holds a space, escaped in the classes' location.
        run = new ChildJvm(Validator.class, "", tmp.newFolder("with space").toPath());
        assertEquals("poss(spec1(io1, _), _)\n\nZ = [hasinput(io1), cond1(io1)]\n", run.output);
    }

    @Test
    public void printsTheVariablesOfAGoalThatHoldsAList() throws Exception {
        URL classes = Validator.class.getProtectionDomain().getCodeSource().getLocation();
        Path goal = tmp.newFile("goal.wssl").toPath();
        // The goal asks Holds of HasInput(IO1) in a state list holding HasInput(X), so solving it
        // binds X to io1.
        Files.writeString(goal, "<wssl><goal><predicate name=\"http://example.org/w#Holds\">"
                + "<function name=\"http://example.org/w#HasInput\"><var value=\"http://example.org/d#IO1\"/></function>"
                + "<state><function name=\"http://example.org/w#HasInput\"><var name=\"X\"/></function></state>"
                + "</predicate></goal></wssl>");
        DOMParser2 pr = new DOMParser2();
        assertTrue(pr.parse(goal.toUri().toURL(), new URL(classes + "wssl/wssl2.xsd")));
        CompoundTerm query = pr.writeGoalsCT(pr.getGoals())[0];
        EmbeddedEclipse engine = EmbeddedEclipse.getInstance(new EclipseEngineOptions());
        CompoundTerm result;
        try {
            // flux.pl is loaded from the classes folder before the query, so the engine knows the
            // predicates the goal calls.
            engine.compile(new File(classes.getFile() + "flux.pl"));
            result = engine.rpc(query);
        } finally {
            // Destroying in finally releases the engine even when compile or rpc throws.
            engine.destroy();
        }

        // CompareCompoundTerms prints to System.out, so output is captured in a buffer and the
        // real stream is restored in finally.
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            // varPos is static, so it is set back to 0 before the call, since a value left by an
            // earlier call in this JVM could change what is printed.
            Validator.varPos = 0;
            Validator.CompareCompoundTerms(pr, query, result);
        } finally {
            System.setOut(stdout);
        }
        // The binding comes after a leading newline, with no newline at the end.
        assertEquals("\nX = io1", out.toString());
    }
}
