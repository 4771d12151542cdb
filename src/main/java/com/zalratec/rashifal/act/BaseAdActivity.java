/*
 * Base activity that loads banner and interstitial ads and provides shared click handlers for
 * going home, rating the app and opening the menu. The interstitial and the banner container are
 * static, so every instance of this class and its subclasses shares them. onStart calls
 * loadInterstitialAd on each start. The per-instance interstitialLoading flag, cleared by
 * InterstitialAdListener, keeps that call from issuing a second request while one is pending.
 */
package com.zalratec.rashifal.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zalratec.rashifal.misc.AppConstants;
import com.zalratec.rashifal.misc.HoroscopeUtils;

public class BaseAdActivity extends Activity {
    AdView adView;
    boolean interstitialLoading = false;
    int menuRequestCode = 5000;
    public static InterstitialAd interstitialAd;
    public static LinearLayout adContainer;

    public static boolean interstitialShown = false;
    public static long lastInterstitialTime = 0;

    protected void loadInterstitialAd() { // Load Interstitial Ad
        // Nothing is loaded unless AppConstants.isFirstRun is true.
        if (AppConstants.isFirstRun) {

            // Created once; later activities reuse the static ad.
            if (interstitialAd == null) {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(AppConstants.interstitialAdUnitId);
            }

            // Skips the request while one is pending or an ad is already loaded.
            if ((interstitialLoading == false) && !interstitialAd.isLoaded()) {
                if (interstitialAd != null) {
                    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                    AdRequest adRequest = adRequestBuilder.build();
                    interstitialAd.loadAd(adRequest);
                    interstitialLoading = true;
                    // The listener resets interstitialLoading when the load ends, whether it
                    // succeeds or fails.
                    interstitialAd.setAdListener(new InterstitialAdListener(this));
                }
            }
        }
    }

    public void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(AppConstants.bannerAdUnitId);
        adView.setAdSize(AdSize.SMART_BANNER);

        AdRequest adRequestBanner = new AdRequest.Builder().build();
        adView.loadAd(adRequestBanner);

        // Each call replaces the static container with a new one holding the new banner.
        adContainer = new LinearLayout(this);
        adContainer.setOrientation(LinearLayout.VERTICAL);
        adContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void gotoHomeScreen(View v) {
        // CLEAR_TOP closes any activities above an existing ChooseRashi, and this activity also
        // finishes.
        Intent i = new Intent(this, ChooseRashi.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        loadInterstitialAd();
        super.onStart();
    }

    public void rateApp(View v) { // Rate App Dialog
        SharedPreferences rateApp = getSharedPreferences("rate_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = rateApp.edit();
        // The dialog helper gets the editor before commit, so anything it puts there before
        // returning is saved.
        HoroscopeUtils.showRateDialog(this, ed);
        ed.commit();
    }

    public void openMenu(View v) {
        Intent mIntent = new Intent(this, ActMenu.class);
        // The menu is opened with menuRequestCode (5000), so onActivityResult receives 5000.
        startActivityForResult(mIntent, menuRequestCode);
    }
}
