package wssl.evaluation;

import static org.junit.Assert.assertTrue;

import com.parctechnologies.eclipse.EclipseEngineOptions;
import com.parctechnologies.eclipse.EmbeddedEclipse;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

import wssl.validator.Validator;

public class CreateEvals4Test {
    @Test
    public void writesARamificationProgramThatPlansWithFlux() throws Exception {
        URL classes = Validator.class.getProtectionDomain().getCodeSource().getLocation();
        for (int size : new int[] { 5, 10, 50, 100, 200, 500, 1000 })
            Files.deleteIfExists(Paths.get(classes.toURI()).resolve("wssl/evaluation/seqandram" + size + ".pl"));
        CreateEvals4.main(new String[0]);

        EmbeddedEclipse engine = EmbeddedEclipse.getInstance(new EclipseEngineOptions());
        try {
            engine.compile(new File(classes.getFile() + "flux.pl"));
            engine.compile(new File(classes.getFile() + "wssl/evaluation/seqandram5.pl"));
            // s1 turns p1 and p2 into two outputs; its causes clause then adds cond5 and cond6.
            String answer = engine.rpc("planner([hasinput(p1), cond1(p1), hasinput(p2), cond2(p2)], P, Z)").toString();
            assertTrue(answer, answer.startsWith("planner([hasinput(p1), cond1(p1), hasinput(p2), cond2(p2)], "
                    + "[and(s1([p1, p2], [_, _]), s1([p1, p2], [_, _]))], [hasoutput(p5), cond5(p5), hasoutput(p6), cond6(p6), "));
        } finally {
            engine.destroy();
        }
    }
}
