package wssl.validator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import wssl.ChildJvm;

public class ValidatorTest {
    @Test
    public void validatesTheServiceAndPrintsTheFirstGoalWithItsBindings() throws Exception {
        ChildJvm run = new ChildJvm(Validator.class, "");
        assertEquals(0, run.exitCode);
        assertEquals("poss(spec1(io1, _), _)\n\nZ = [hasinput(io1), cond1(io1)]\n", run.output);
    }
}
