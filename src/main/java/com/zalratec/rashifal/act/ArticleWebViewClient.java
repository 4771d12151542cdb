/*
 * Keeps link navigation inside the article web view. On a load error it blanks the page, schedules
 * the retry UI and sets the activity's error flag.
 */
package com.zalratec.rashifal.act;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ArticleWebViewClient extends WebViewClient {
    final ActShowZalraTecArticles activity;

    ArticleWebViewClient(ActShowZalraTecArticles articles) {
        this.activity = articles;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Handle the error
        view.loadUrl("about:blank");
        // The retry UI appears 300 ms later through ArticleRetryRunnable.
        view.postDelayed(new ArticleRetryRunnable(this), 300);
        activity.exitOnBack = true;
    }
}
