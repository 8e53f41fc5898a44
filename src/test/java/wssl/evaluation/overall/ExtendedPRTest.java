/*
 * Checks ExtendedPR.PlanPruning on 2167 plans under five execution-time constraints, once with
 * impls and impls2 differing and once with impls2 on both sides.
 */
package wssl.evaluation.overall;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import wssl.Constraint;

public class ExtendedPRTest {
    @Test
    public void prunesPlansUntilTheSuccessRateThenKeepsTheRest() {
        // task1 to task5 each carry the constraint owlq:ExecutionTime lessThan 30.
        Constraint[] goals = new Constraint[5];
        for (int i = 0; i < goals.length; i++)
            goals[i] = new Constraint("owlq:ExecutionTime", "lessThan", 30f, "task" + (i + 1));
        String[] tasks = new String[14];
        int[][] impls = new int[14][];
        int[][] impls2 = new int[14][];
        // All fourteen tasks get five implementations of 30 in impls, which sits exactly at the
        // bound, and of 20 in impls2, which is below it.
        for (int j = 0; j < tasks.length; j++) {
            tasks[j] = "task" + (j + 1);
            impls[j] = new int[] { 30, 30, 30, 30, 30 };
            impls2[j] = new int[] { 20, 20, 20, 20, 20 };
        }
        // 2167 - floor(0.9 * 2167) plans are kept once the all-20 implementations take over.
        assertEquals(217, ExtendedPR.PlanPruning(2167, goals, tasks, impls, impls2));
        // The 217 above is 2167 minus floor(0.9 * 2167) = floor(1950.3) = 1950. Here every one of
        // the 2167 plans is expected to stay.
        assertEquals(2167, ExtendedPR.PlanPruning(2167, goals, tasks, impls2, impls2));
    }
}
