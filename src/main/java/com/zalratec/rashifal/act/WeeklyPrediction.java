/*
 * An empty subclass that gives weekly predictions their own activity class with fully inherited
 * behavior.
 */
package com.zalratec.rashifal.act;

public class WeeklyPrediction extends ActDailyMonthlyWeeklyPredictions {
}
