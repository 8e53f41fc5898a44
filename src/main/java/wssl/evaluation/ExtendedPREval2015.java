/*
 * Times a pruning count over 1000 identical plans against per-task execution-time limits. main
 * sets a lessThan 30 limit on each of task1 to task20 and loads a 100-by-100 table of times from a
 * fixed file into impls. It passes that table and the all-zero impls2 to PlanPruning, which
 * returns how many plans survive. main prints the elapsed milliseconds, then that count.
 */
package wssl.evaluation;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import wssl.Constraint;

public class ExtendedPREval2015 {
	
	public static int tasksize=100;
	public static int implsize=5;
	/**
	 * Fraction of plans that must be pruned before PlanPruning switches to the second table.
	 */
	public static float prune_percent=1;
	
	public static void main(String[] args) {

		Constraint[] goals= new Constraint[20];
		goals[0]=new Constraint("owlq:ExecutionTime", "lessThan", 30f, "task1");
		goals[1]=new Constraint("owlq:ExecutionTime", "lessThan", 30f, "task2");
		goals[2]=new Constraint("owlq:ExecutionTime", "lessThan", 30f, "task3");
		goals[3]=new Constraint("owlq:ExecutionTime", "lessThan", 30f, "task4");
		goals[4]=new Constraint("owlq:ExecutionTime", "lessThan", 30f, "task5");
		goals[5]=new Constraint("owlq:ExecutionTime", "lessThan", 30f, "task6");
		goals[6]=new Constraint("owlq:ExecutionTime", "lessThan", 30f, "task7");
		goals[7]=new Constraint("owlq:ExecutionTime", "lessThan", 30f, "task8");
		goals[8]=new Constraint("owlq:ExecutionTime", "lessThan", 30f, "task9");
		goals[9]=new Constraint("owlq:ExecutionTime", "lessThan", 30f, "task10");
		goals[10]=new Constraint("owlq:ExecutionTime", "lessThan", 30f, "task11");
		goals[11]=new Constraint("owlq:ExecutionTime", "lessThan", 30f, "task12");
		goals[12]=new Constraint("owlq:ExecutionTime", "lessThan", 30f, "task13");
		goals[13]=new Constraint("owlq:ExecutionTime", "lessThan", 30f, "task14");
		goals[14]=new Constraint("owlq:ExecutionTime", "lessThan", 30f, "task15");
		goals[15]=new Constraint("owlq:ExecutionTime", "lessThan", 30f, "task16");
		goals[16]=new Constraint("owlq:ExecutionTime", "lessThan", 30f, "task17");
		goals[17]=new Constraint("owlq:ExecutionTime", "lessThan", 30f, "task18");
		goals[18]=new Constraint("owlq:ExecutionTime", "lessThan", 30f, "task19");
		goals[19]=new Constraint("owlq:ExecutionTime", "lessThan", 30f, "task20");
		
		String [] tasks= new String[]{"task1","task2","task3","task4","task5","task6","task7","task8","task9","task10",
										"task11","task12","task13","task14","task15","task16","task17","task18","task19","task20"};
		
		int[][] impls=new int[100][100];
		int[][] impls2=new int[100][100];
		String[] impls_str=null;
		int line_num=0;
		
		try {
		BufferedReader in = new BufferedReader(new FileReader("d:\\impls.txt"));
		
		String str;
		while ((str = in.readLine()) != null) {

			    // Each line needs at least 100 comma-separated integers and the file at most 100
			    // lines, or the indexing below throws; on IOException the table stays zero-filled.
			    impls_str=str.split(",");
				for(int j=0;j<100;j++)
				{
					impls[line_num][j]=Integer.valueOf(impls_str[j]);
				}			
				line_num++;
		}
		in.close();
		} catch (IOException e) {
			System.out.println("File Read Error");
		}

		long startTime=System.currentTimeMillis();
	    long elapsedTime = 0;
	    int plansret=PlanPruning(1000, goals, tasks, impls, impls2);
	    long stopTime=System.currentTimeMillis();
	    elapsedTime = stopTime - startTime;
	    System.out.println(elapsedTime);
	    System.out.println(plansret);
		
	}
	
	//Plans: Number of Generated Plans
	//goals: Execution time for each task
	//_impls: Execution time for each task for each service implementation
	
public static int PlanPruning(int plans, Constraint[] goals, String[] tasks, int[][] _impls, int[][] _impls2)
{
	int plans_ret=plans;
	
	int pruned=0;
	int count=0;
	
	// The loop body is the labelled taskLoop; nothing depends on i, so every plan sees the same
	// rows until the table is switched.
	for(int i=0;i<plans;i++)
		//once a plan is pruned, continue with the next plan
		taskLoop:
		for(int j=0;j<tasksize;j++)
			for(int k=0;k<goals.length;k++)
			{
				// Row j belongs to tasks[j % 20], so rows 0, 20, 40 and so on are all checked
				// against task1's limit.
				if(goals[k].getServiceName().equals(tasks[j%20]))
				{
					for(int l=0;l<implsize;l++)
					{
						float val=goals[k].getVal();
						if(val<_impls[j][l]) //Service implementation exceeds the given execution time
							count++;
					}
					
					// With limit 30, a row of 40, 35, 31, 50, 10 gives count 4 and prunes; a row
					// where all five exceed gives 5 and does not.
					if(count==implsize-1) //If there exists only one service implementation that satisfies the constraints, this plan is not in Pareto Set
					{
						plans_ret--;
						pruned=1;
						
						// With 1000 plans and prune_percent 1 the threshold is 0, reached only
						// when the last plan is pruned; after the switch to _impls2, all-zero in
						// main, no row counts any exceedance.
						if(plans_ret==plans-prune_percent*plans)
							_impls=_impls2;
					}
				}
				if(pruned==1)
				{
					pruned=0;
					count=0;
					break taskLoop;
				}
				count=0;
			}
	
		return plans_ret;
}
	
}
