/*
 * Holds constant repeat-count tables and computes nothing; callers pick a table by the stored
 * waist bucket and index it by zero-based plan day.
 */
package com.jalrarel.absworkouts;

/**
 * Repeats of each exercise for the plan days. RepeatNumFirstN holds the 30 days of the first plan
 * (WorkoutsType 1) for waist size N, rising through the days; RepeatNumLongSizeN is the fixed
 * count of the long plan (WorkoutsType 2) that follows it.
 */
public class PlanGenerator {

	/**
	 * Index i is day i+1, so for bucket 1, day 1 is 4 repeats and day 30 is 20. Each table must
	 * stay 30 entries long, because the plan list shows 30 rows and reads RepeatNumFirst2[i] for
	 * each.
	 */
	public static final int[] RepeatNumFirst1 = { 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9,
			10, 10, 11, 11, 12, 12, 13, 13, 14, 14, 15, 15, 16, 16, 17, 17, 18,
			19, 20 };
	public static final int[] RepeatNumFirst2 = { 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8,
			9, 9, 10, 10, 11, 11, 12, 12, 13, 13, 14, 14, 15, 15, 16, 16, 17,
			17, 18 };
	public static final int[] RepeatNumFirst3 = { 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7,
			8, 8, 9, 9, 10, 10, 11, 11, 12, 12, 13, 13, 14, 14, 15, 15, 16,
			16, 16 };

	/**
	 * Each fixed count equals the last day of its first-plan table (20, 18, 16), so the long plan
	 * continues at the count the first plan ended on.
	 */
	public static final int RepeatNumLongSize1 = 20;
	public static final int RepeatNumLongSize2 = 18;
	public static final int RepeatNumLongSize3 = 16;
}
