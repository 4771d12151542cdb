/*
 * Waits one second off the main thread, then calls Splash.startup on the UI thread, keeping the
 * splash visible meanwhile.
 */
package com.zalratec.rashifal.act;

import android.os.AsyncTask;

class SplashTask extends AsyncTask<String, Void, Void> {
    final Splash splash;

    SplashTask(Splash splash) {
        this.splash = splash;
    }

    @Override
    protected Void doInBackground(String... params) {
        // Pause for 1 seconds to show splash.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // An interrupted sleep is only logged, and startup still runs.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        splash.startup();
    }
}
