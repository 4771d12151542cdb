/*
 * Click handler that hides the articles activity's reload button, clears its exitOnBack flag and
 * sets up the web view again.
 */
package com.zalratec.rashifal.act;

import android.view.View;

class ArticleDismissClickListener implements View.OnClickListener {
    final ActShowZalraTecArticles articlesActivity;

    ArticleDismissClickListener(ActShowZalraTecArticles articles) {
        this.articlesActivity = articles;
    }

    @Override
    public void onClick(View v) {
        articlesActivity.reloadButton.setVisibility(View.GONE);
        articlesActivity.exitOnBack = false;
        articlesActivity.setupWebView();
    }
}
