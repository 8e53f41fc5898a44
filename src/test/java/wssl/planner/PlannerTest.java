/*
 * Runs Planner in a child JVM with a query typed after its prompt and checks the printed text. A
 * solved query is echoed with P and Z bound to a plan and final state, with exit code 1. The same
 * output comes from a folder with a space in its name.
 */
package wssl.planner;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import wssl.ChildJvm;

public class PlannerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final String PROMPT = "Enter an ECLiPSe query and press Enter: ";

    @Test
    public void printsTheQueryWithThePlanOrTheEnginesError() throws Exception {
        ChildJvm run = new ChildJvm(Planner.class, "planner([hasinput(p1), cond1(p1), hasinput(p2), hasinput(p3)], P, Z).\n");
        assertEquals(1, run.exitCode);
        assertEquals(PROMPT + "planner([hasinput(p1), cond1(p1), hasinput(p2), hasinput(p3)], "
                + "[spec1(p1, p2), spec2(p2, p3), spec3(p3, p4)], [cond4(p4), hasoutput(p4), hasoutput(p3), hasoutput(p2)])\n",
                run.output);
        // The same from a folder whose name holds a space, escaped in the classes' location.
        assertEquals(run.output, new ChildJvm(Planner.class, "planner([hasinput(p1), cond1(p1), hasinput(p2), hasinput(p3)], P, Z).\n",
                tmp.newFolder("with space").toPath()).output);

        // With only hasinput(p1) the engine finds no plan, so its goal-failed exception follows
        // the prompt and the exit code is 0.
        run = new ChildJvm(Planner.class, "planner([hasinput(p1)], P, Z).\n");
        assertEquals(0, run.exitCode);
        assertEquals(PROMPT + "com.parctechnologies.eclipse.EclipseException: goal failed: planner([hasinput(p1)], P, Z)\n",
                run.output);
    }
}
