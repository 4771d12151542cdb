/*
 * Shows an article website in a WebView with a banner ad area. onCreate applies the saved
 * language, picks the start URL, loading text and title font, and binds the progress, title and
 * icon views. setupWebView then loads the page and attaches ArticleWebChromeClient and
 * ArticleWebViewClient, each built with this activity. onResume puts the inherited adContainer
 * into advtLayout and onPause empties that layout. Back walks the web history before closing, and
 * the menu key opens ActMenu with its article button hidden.
 */
package com.zalratec.rashifal.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalratec.rashifal.R;
import com.zalratec.rashifal.misc.AppConstants;
import com.zalratec.rashifal.misc.HoroscopeUtils;

import java.util.Locale;

public class ActShowZalraTecArticles extends BaseAdActivity {

    private String articleUrl = "http://astrology.starportal.example";

    TextView titleView;

    ImageView cancelIcon;

    final Activity activity = this;

    String pageTitle = "All Articles";

    private String adKey = AppConstants.bannerAdUnitId;

    LinearLayout adLayout;

    WebView webView = null;

    LinearLayout progressLayout;

    String loadingMessage = "Loading...";

    /**
     * Starts true; onCreate clears it only in Hindi mode when the device lists a locale whose
     * language is hi. It decides the title font and the loading text.
     */
    boolean useEnglish = true;

    /**
     * Mirrors which drawable cancelIcon shows; setRefreshIcon updates the image and this flag
     * together.
     */
    boolean showingRefresh = false;

    Button reloadButton;

    TextView loadingText;

    ProgressBar progressBar;

    /**
     * When true, back closes the screen at once instead of walking the web history.
     */
    boolean exitOnBack = false;

    /**
     * Needs webView bound first; onCreate calls this right after findViewById for the WebView.
     */
    final void setupWebView() {
        webView.loadUrl(articleUrl);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.setWebChromeClient(new ArticleWebChromeClient(this));
        webView.setWebViewClient(new ArticleWebViewClient(this));
    }

    /**
     * Uses the default font for English titles and the app's current typeface otherwise.
     */
    void setTitleText(String title) {
        if (useEnglish) {
            titleView.setTypeface(Typeface.DEFAULT);
        } else {
            titleView.setTypeface(AppConstants.currentTypeface);
        }
        titleView.setText(title);
    }

    void setRefreshIcon(boolean show) {
        if (show) {
            cancelIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_navigation_refresh));
            showingRefresh = true;
        } else {
            cancelIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_navigation_cancel));
            showingRefresh = false;
        }
    }

    /**
     * Runs on each resume: it looks up advtLayout again, clears it and adds the inherited
     * adContainer when there is one. The catch ignores any failure while clearing.
     */
    private void showAdvertisement() {
        adLayout = (LinearLayout) findViewById(R.id.advtLayout);

        try {
            adLayout.removeAllViews();
        } catch (Exception ex) {
        }
        if (adContainer != null) {
            adLayout.addView(adContainer);
        }
    }

    private void openMenu() {
        Intent menu = new Intent(this, ActMenu.class);
        // HideArticleOption makes ActMenu hide its article button and leave it out of the
        // animation chain, since this screen is already the article view.
        menu.putExtra("HideArticleOption", true);
        startActivity(menu);
    }

    public void goToClose(View view) {
        // Returns to ChooseRashi, closing activities above it in the task, and also finishes this
        // screen.
        startActivity(new Intent(this, ChooseRashi.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    public void goToShareArticle(View view) {
        // Shares the title and URL of the page currently showing, not the start URL.
        HoroscopeUtils.shareArticle(this, webView.getTitle(), webView.getUrl());
    }

    @Override
    public void openMenu(View v) {
        openMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        AppConstants.currentLanguage = HoroscopeUtils.getLanguageCode(this);
        HoroscopeUtils.applyLocale(getBaseContext());
        setContentView(R.layout.lay_astrosage_article_notification);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_bg));
        this.progressLayout = (LinearLayout) findViewById(R.id.linearProgess);
        this.loadingText = (TextView) findViewById(R.id.tvLoading);
        this.titleView = (TextView) findViewById(R.id.textViewTitle);
        reloadButton = (Button) findViewById(R.id.button_reload);
        cancelIcon = (ImageView) findViewById(R.id.ivCencel);
        // In Hindi mode the device locales are scanned for hi; a match switches to the Hindi site,
        // the app typeface and the translated loading text.
        if (AppConstants.currentLanguage == AppConstants.languageHindi) {
            Locale[] locales = Locale.getAvailableLocales();
            for (int i = 0; i < locales.length; i++) {
                if (locales[i].getLanguage().equalsIgnoreCase("hi")) {
                    useEnglish = false;
                }
            }
            if (useEnglish) {
                articleUrl = "http://astrology.starportal.example";
            } else {
                articleUrl = " http://jyotish.starportal.example";
            }
            int sdk = Build.VERSION.SDK_INT;
            // From API 16 (JELLY_BEAN) on, the Hindi site is used whatever the locale scan found;
            // useEnglish still controls the font and loading text.
            if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
                articleUrl = " http://jyotish.starportal.example";
            }
        }
        if (useEnglish == false) {
            loadingMessage = getResources().getString(R.string.loading);
        }
        // pageTitle starts as the loading message chosen above.
        pageTitle = loadingMessage;
        webView = (WebView) findViewById(R.id.webview);
        setupWebView();
        cancelIcon.setOnClickListener(new ArticleReloadClickListener(this));

        reloadButton.setOnClickListener(new ArticleDismissClickListener(this));
    }

    /**
     * Unless exitOnBack is set, back walks the web history before closing. Keys not listed go to
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // returnValue stays true when back finishes the screen, and is false after goBack or after
        // opening the menu.
        boolean returnValue = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (exitOnBack) {
                    finish();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        returnValue = false;
                    } else {
                        finish();
                    }
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                openMenu();
                returnValue = false;
                break;
            default:
                returnValue = super.onKeyDown(keyCode, event);
                break;
        }
        return returnValue;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // adLayout is assigned only in showAdvertisement, which onResume calls when adKey is not
        // null; this line depends on that having run.
        adLayout.removeAllViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adKey != null) {
            showAdvertisement();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
