/*
 * An empty subclass that gives weekly love predictions their own activity class with fully
 * inherited behavior.
 */
package com.zalratec.rashifal.act;

public class WeeklyLovePrediction extends ActDailyMonthlyWeeklyPredictions {
}
