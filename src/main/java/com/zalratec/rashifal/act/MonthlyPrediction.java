/*
 * Adds nothing to ActDailyMonthlyWeeklyPredictions and only gives it another activity class name.
 */
package com.zalratec.rashifal.act;

public class MonthlyPrediction extends ActDailyMonthlyWeeklyPredictions {
}
