/*
 * Run after a web view load error, this shows the activity's reload button and hides its cancel
 * icon.
 */
package com.zalratec.rashifal.act;

import android.view.View;

class ArticleRetryRunnable implements Runnable {
    final ArticleWebViewClient task;

    ArticleRetryRunnable(ArticleWebViewClient in) {
        task = in;
    }

    @Override
    public void run() {
        task.activity.reloadButton.setVisibility(View.VISIBLE);
        task.activity.cancelIcon.setVisibility(View.GONE);
    }
}
