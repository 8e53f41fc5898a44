/*
 * Times a simulated pruning pass over a fixed number of plans against five execution-time
 * constraints and prints the elapsed milliseconds. PlanPruning walks the tasks of each plan. When
 * a task has a constraint and every one of its implementation values is at or above that bound,
 * the plan is counted as pruned and its remaining tasks are skipped. Once the count of surviving
 * plans falls to the share not covered by success_rate, the value table is swapped for impls2,
 * whose values sit under the bound. After that, later plans stop being pruned.
 */
package wssl.evaluation.overall;

import wssl.Constraint;

public class ExtendedPR {
    /**
     * implsize and tasksize are used as loop bounds instead of the array lengths, so every impls
     * row needs at least implsize entries and tasks needs at least tasksize names.
     */
    public static int implsize = 5;
    public static int tasksize = 14;
    public static float success_rate = 0.9f;

    public static void main(String[] args) {
        long startTime = System.currentTimeMillis();
        long elapsedTime = 0L;
        
        Constraint[] goals = new Constraint[5];
        goals[0] = new Constraint("owlq:ExecutionTime","lessThan",30f,"task1");
        goals[1] = new Constraint("owlq:ExecutionTime","lessThan",30f,"task2");
        goals[2] = new Constraint("owlq:ExecutionTime","lessThan",30f,"task3");
        goals[3] = new Constraint("owlq:ExecutionTime","lessThan",30f,"task4");
        goals[4] = new Constraint("owlq:ExecutionTime","lessThan",30f,"task5");
        
        String[] tasks = {"task1","task2","task3","task4","task5","task6","task7","task8","task9","task10","task11","task12","task13","task14"};
        int[][] impls = {
            {30,30,30,30,30},{30,30,30,30,30},{30,30,30,30,30},{30,30,30,30,30},
            {30,30,30,30,30},{30,30,30,30,30},{30,30,30,30,30},{30,30,30,30,30},{30,30,30,30,30},
            {30,30,30,30,30},{30,30,30,30,30},{30,30,30,30,30},{30,30,30,30,30},{30,30,30,30,30}};
        int[][] impls2 = {
            {20,20,20,20,20},{20,20,20,20,20},{20,20,20,20,20},{20,20,20,20,20},
            {20,20,20,20,20},{20,20,20,20,20},{20,20,20,20,20},{20,20,20,20,20},{20,20,20,20,20},
            {20,20,20,20,20},{20,20,20,20,20},{20,20,20,20,20},{20,20,20,20,20},{20,20,20,20,20}};
        
        // The surviving-plan count returned here is discarded; only the elapsed time is printed.
        int plans = 2167;
        PlanPruning(plans,goals,tasks,impls,impls2);
    
        long stopTime = System.currentTimeMillis();
        elapsedTime = stopTime - startTime;
        System.out.println(elapsedTime);
    }
    
    public static int PlanPruning(int plans, Constraint[] goals, String[] tasks, int[][] impls, int[][] impls2) {
        int plans_ret = plans;
        int pruned = 0;
        
        for(int i = 0; i < plans; ++i) {
            // once a plan is pruned, the remaining tasks of that plan are not checked
            task_loop:
            for(int j = 0; j < tasksize; ++j) {
                for(int k = 0; k < goals.length; ++k) {
                    // Only task1..task5 carry a constraint, so task6..task14 never reach the
                    // counting loop.
                    if(goals[k].getServiceName().equals(tasks[j])) {
                        int count = 0;
                        for(int l = 0; l < implsize; ++l) {
                            float val = goals[k].getVal();
                            // Values below the bound are skipped, so count reaches implsize only
                            // when no implementation is faster than the limit. With impls (all 30)
                            // against 30, task1 always prunes the plan.
                            if(impls[j][l] < val) continue;
                            count++;
                        }
                        if(count == implsize) {
                            plans_ret--;
                            pruned = 1;
                            
                            // Example: floor(0.9f*2167) = 1950, so the switch happens when
                            // plans_ret reaches 217. Plans 1..1950 are pruned, the rest are kept
                            // (20 < 30), and the method returns 217.
                            if(plans_ret == plans - Math.floor(success_rate*plans)) {
                                // This reassigns only the local parameter, so the caller's arrays
                                // are left unchanged.
                                impls = impls2;
                            }
                        }
                    }
                    // The flag is tested after each goal, so a prune leaves the labeled loop at
                    // once and moves on to the next plan.
                    if(pruned == 1) {
                        pruned = 0;
                        break task_loop;
                    }
                }
            }
        }
        
        return plans_ret;
    }
}
