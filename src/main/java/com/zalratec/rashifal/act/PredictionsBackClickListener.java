/*
 * Click handler that sends a back button tap on the predictions screen to the activity's own
 * onBackPressed.
 */
package com.zalratec.rashifal.act;

import android.view.View;

class PredictionsBackClickListener implements View.OnClickListener {
    final ActDailyMonthlyWeeklyPredictions activity;

    PredictionsBackClickListener(ActDailyMonthlyWeeklyPredictions activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
