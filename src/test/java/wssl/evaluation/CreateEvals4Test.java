/*
 * Runs the evaluation generators, which write FLUX programs as .pl files under wssl/evaluation in
 * the class output folder. Each program is then loaded after flux.pl into an embedded ECLiPSe
 * engine and queried. delete removes earlier outputs first, so each test reads freshly written
 * files, and query creates and destroys one engine per goal.
 */
package wssl.evaluation;

import static org.junit.Assert.assertTrue;

import com.parctechnologies.eclipse.EclipseEngineOptions;
import com.parctechnologies.eclipse.EmbeddedEclipse;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

import wssl.evaluation.plannew.CreateEvalsH;
import wssl.validator.Validator;

public class CreateEvals4Test {
    /**
     * Root of the compiled classes: the generated programs and flux.pl are looked up under it.
     */
    private static final URL CLASSES = Validator.class.getProtectionDomain().getCodeSource().getLocation();
    /**
     * Sizes appended to program names, so seqandram with size 5 is the file seqandram5.pl.
     */
    private static final int[] SIZES = { 5, 10, 50, 100, 200, 500, 1000 };

    @Test
    public void writesARamificationProgramThatPlansWithFlux() throws Exception {
        delete("seqandram", SIZES);
        // Regenerates the seqandram programs deleted just above.
        CreateEvals4.main(new String[0]);
        // s1 turns p1 and p2 into two outputs; its causes clause then adds cond5 and cond6.
        String answer = query("seqandram5", "planner([hasinput(p1), cond1(p1), hasinput(p2), cond2(p2)], P, Z)");
        // Only the prefix is compared, since the final state goes on after cond6(p6).
        assertTrue(answer, answer.startsWith("planner([hasinput(p1), cond1(p1), hasinput(p2), cond2(p2)], "
                + "[and(s1([p1, p2], [_, _]), s1([p1, p2], [_, _]))], [hasoutput(p5), cond5(p5), hasoutput(p6), cond6(p6), "));
    }

    @Test
    public void programsWrittenTwiceStillLoad() throws Exception {
        delete("halfseq", SIZES);
        delete("hnewseq", SIZES);
        delete("newseqram", SIZES);
        // seqS programs come in their own sizes, not those of SIZES.
        delete("seqS", 2, 5, 10, 20, 50, 100);
        // Each run appends its programs to those of the run before.
        for (int run = 0; run < 2; run++) {
            CreateEvalsa.main(new String[0]);
            CreateEvalsH.main(new String[0]);
            // Fully qualified because a class of the same simple name in this package is used in
            // the first test.
            wssl.evaluation.plannew.CreateEvals4.main(new String[0]);
            CreateEvals5.main(new String[0]);
        }
        // The answers are not inspected, so this passes as long as each program compiles and the
        // goal true runs without throwing.
        for (String program : new String[] { "halfseq5", "hnewseq5", "newseqram5", "seqS5" })
            query(program, "true");
    }

    @Test
    public void theMatchmakingActionIsPossibleAndUpdatesTheState() throws Exception {
        delete("mm", 5);
        CreateEvalsMM.main(new String[0]);
        // Binds Z to a five-input state, lets poss choose an action A, and computes the next state
        // Z1 with state_update.
        String answer = query("mm5", "Z = [hasinput(p1), cond1(p1), hasinput(p2), cond2(p2), hasinput(p3), cond3(p3), "
                + "hasinput(p4), cond4(p4), hasinput(p5), cond5(p5)], poss(A, Z), state_update(Z, A, Z1)");
        // contains is used because the answer renders the whole conjunction; the asserted part
        // shows the bound action and a new state beginning with cond5B(_).
        assertTrue(answer, answer.contains("state_update([hasinput(p1), cond1(p1), hasinput(p2), cond2(p2), hasinput(p3), cond3(p3), "
                + "hasinput(p4), cond4(p4), hasinput(p5), cond5(p5)], s1(p1, _, p2, _, p3, _, p4, _, p5, _), [cond5B(_), "));
    }

    @Test
    public void aKeyedSpecificationConsumesTheKeyItNeeds() throws Exception {
        delete("newnew75fd", 10);
        CreateEvalsFD2.main(new String[0]);
        // spec1 needs io0..io9 with key0 after io7, and hands on key1 in place of key0.
        query("newnew75fd10", "Z0 = [hasinput(io0), cond0, hasinput(io1), cond1, hasinput(io2), cond2, hasinput(io3), cond3, "
                + "hasinput(io4), cond4, hasinput(io5), cond5, hasinput(io6), cond6, hasinput(io7), cond7, key0, "
                + "hasinput(io8), cond8, hasinput(io9), cond9], poss(spec1, Z0), state_update(Z0, spec1, Z1), "
                + "holds(key1, Z1), \\+ holds(key0, Z1)");
    }

    private static void delete(String name, int... sizes) throws Exception {
        for (int size : sizes)
            Files.deleteIfExists(Paths.get(CLASSES.toURI()).resolve("wssl/evaluation/" + name + size + ".pl"));
    }

    /** Loads a written program after flux.pl and gives the goal as it is answered. */
    private static String query(String program, String goal) throws Exception {
        EmbeddedEclipse engine = EmbeddedEclipse.getInstance(new EclipseEngineOptions());
        try {
            // CLASSES.getFile() is concatenated directly, so this relies on the location path
            // ending in a separator.
            engine.compile(new File(CLASSES.getFile() + "flux.pl"));
            engine.compile(new File(CLASSES.getFile() + "wssl/evaluation/" + program + ".pl"));
            return engine.rpc(goal).toString();
        } finally {
            // Destroyed even when compile or rpc throws.
            engine.destroy();
        }
    }
}
