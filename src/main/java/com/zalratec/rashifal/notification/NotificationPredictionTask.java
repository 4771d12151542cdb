/*
 * Runs the receiver's handleIntent on an AsyncTask background thread, keeping the download and
 * preference writes off the main thread. The constructor captures the receiver, context and intent
 * for that single run.
 */
package com.zalratec.rashifal.notification;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

class NotificationPredictionTask extends AsyncTask<String, Void, Void> {

    Context context;
    Intent intent;
    final BroadcastDailyWeeklyMonthlyPredictions
            receiver;

    public NotificationPredictionTask(BroadcastDailyWeeklyMonthlyPredictions receiver, Context context, Intent intent){
        this.receiver = receiver ;
        this.context = context;
        this.intent = intent;
    }

    @Override
    protected Void doInBackground(String... strings) {
        receiver.handleIntent(context, intent);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

    }
}
