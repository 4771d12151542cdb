/*
 * Mirrors page load progress onto the articles activity. It shows a progress bar and percent label
 * until progress reaches 100, then hides them and switches to the refresh state. The activity's
 * exitOnBack flag, set by ArticleWebViewClient on a load error, decides whether the title and
 * cancel icon are shown.
 */
package com.zalratec.rashifal.act;

import android.graphics.Typeface;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalratec.rashifal.R;
import com.zalratec.rashifal.misc.AppConstants;

class ArticleWebChromeClient extends WebChromeClient {
    final ActShowZalraTecArticles activity;

    ArticleWebChromeClient(ActShowZalraTecArticles articles) {
        this.activity = articles;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        // Skipped after a load error.
        if (activity.exitOnBack == false) {
            activity.setTitleText(activity.pageTitle);
            activity.cancelIcon.setVisibility(View.VISIBLE);
        }

        // Each update clears the refresh icon; only the 100 branch below sets it again.
        activity.setRefreshIcon(false);

        // show progress and percent bar before webview.
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.loadingText.setVisibility(View.VISIBLE);
        activity.progressLayout.setVisibility(View.VISIBLE);
        // Progress is used unscaled.
        activity.progressBar.setProgress(newProgress * 1);

        // For example, progress 45 gives loadingMessage + "45 %". Otherwise the English typeface and
        // the localized percent word are used.
        if (activity.useEnglish) {
            activity.loadingText.setTypeface(Typeface.DEFAULT);
            activity.loadingText.setText(
                    activity.loadingMessage + newProgress + " " + "%");
        } else {
            activity.loadingText.setTypeface(AppConstants.englishTypeface);
            activity.loadingText.setText(
                    activity.loadingMessage
                            + newProgress
                            + " "
                            + activity.getResources().getString(R.string.percent));
        }
        // At 100, showingRefresh turns true, so the next reload-button click reloads instead of
        // stopping.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
            activity.loadingText.setVisibility(View.GONE);
            activity.progressLayout.setVisibility(View.GONE);

            // After an error the title is blanked and the cancel icon hidden.
            if (activity.exitOnBack == false) {
                activity.setTitleText(activity.webView.getTitle());
                activity.cancelIcon.setVisibility(View.VISIBLE);
            } else {
                activity.setTitleText("");
                activity.cancelIcon.setVisibility(View.GONE);
            }

            activity.showingRefresh = true;
            activity.setRefreshIcon(true);
        }
    }
}
