/*
 * Click handler that either stops or reloads the article web view, chosen by the activity's
 * showingRefresh flag.
 */
package com.zalratec.rashifal.act;

import android.view.View;

class ArticleReloadClickListener implements View.OnClickListener {
    final ActShowZalraTecArticles articlesActivity;

    ArticleReloadClickListener(ActShowZalraTecArticles articles) {
        this.articlesActivity = articles;
    }

    @Override
    public void onClick(View v) {
        // A false flag stops the current load and passes true to setRefreshIcon; a true flag
        // reloads and passes false.
        if (articlesActivity.showingRefresh == false) {
            articlesActivity.webView.stopLoading();
            articlesActivity.setRefreshIcon(true);
        } else {
            articlesActivity.webView.reload();
            articlesActivity.setRefreshIcon(false);
        }
    }
}
