/*
 * Builds the app menu screen. onCreate applies the saved language, binds the buttons and the four
 * prediction checkboxes, and restores their state from the prefUserRashiAndType preferences. It
 * then animates the buttons in turn and wires the spinner and checkbox listeners.
 * restoreCheckStates runs before any checkbox listener is attached, so restoring does not trigger
 * them; restoreRashiChoice runs after, so its changes do. Most button handlers open another screen
 * or site only after a network check and show a toast when offline. onStart and onStop bracket
 * EasyTracker analytics.
 */
package com.zalratec.rashifal.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.zalratec.rashifal.R;
import com.zalratec.rashifal.misc.AppConstants;
import com.zalratec.rashifal.misc.HoroscopeUtils;

import java.util.Calendar;

public class ActMenu extends Activity {

    /**
     * Names from R.array.RashiName shown in the spinner; the saved RASHI_INDEX_OF_USER_CHOICE is
     * an index into this array.
     */
    String[] rashiNames;

    /**
     * Fetched in onStart, after EasyTracker.activityStart.
     */
    Tracker campaignTracker = null;

    /**
     * restoreCheckStates sets this to true when any saved prediction flag is on; while it is
     * false, saveLastOpenDay records the day.
     */
    boolean anyPredictionOn = false;

    CheckBox askNotificationCheck, dailyCheck, weeklyCheck, weeklyLoveCheck, monthlyCheck;

    Spinner rashiSpinner;

    Button saveButton, personalizedHoroButton, astroShopButton, changeLangButton, astrosageButton,
            aboutUsButton, shareButton, otherSoftButton, feedbackButton, chooseRashiButton,
            astrosageArticlesButton, askAstrologerButton;
    /**
     * True when the launching intent asks to hide the article button.
     */
    boolean hideArticleOption = false;

    LinearLayout settingLayout;

    ImageView titleIcon = null;


    /**
     * Each prediction box gets its own listener; this runs after restoreCheckStates, so restoring
     * the boxes does not call these listeners.
     */
    private void setCheckListeners() {
        dailyCheck.setOnCheckedChangeListener(new DailyPredictionToggleListener(this));
        weeklyCheck.setOnCheckedChangeListener(new WeeklyPredictionToggleListener(this));
        weeklyLoveCheck.setOnCheckedChangeListener(new WeeklyLovePredictionToggleListener(this));
        monthlyCheck.setOnCheckedChangeListener(new MonthlyPredictionToggleListener(this));
    }


    /**
     * Duration in ms for the next animateView call; it grows with each call, and onCreate sets it
     * back to 200 once the button chain is done.
     */
    int animationDuration = 200;
    private boolean animateForward = true;

    /**
     * Each call loads custom_animation, flips animateForward, applies the current duration and
     * then adds 50 ms for the next one. With all eleven buttons the durations run 200, 250 and so
     * on up to 700 ms; when the article button is skipped there are ten, ending at 650 ms.
     */
    private void animateView(View view) {
        Animation in;
        if (animateForward) {
            in = AnimationUtils.loadAnimation(this, R.anim.custom_animation);
            animateForward = false;
        } else {
            in = AnimationUtils.loadAnimation(this, R.anim.custom_animation);
            animateForward = true;
        }
        in.setDuration(animationDuration);
        animationDuration = animationDuration + 50;
        view.startAnimation(in);
    }


    /**
     * NOT_ENABLE_DAY is written only while no prediction is on.
     */
    final void saveLastOpenDay() {
        if (anyPredictionOn != true) {
            final Calendar calendar = Calendar.getInstance();
            // The key joins the day of month, the zero-based Calendar.MONTH and the year with no
            // separators.
            StringBuilder strToday = new StringBuilder(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH))).append(calendar.get(Calendar.MONTH)).append(calendar.get(Calendar.YEAR));
            SharedPreferences prefsData = getSharedPreferences(AppConstants.prefUserRashiAndType, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefsData.edit();
            editor.putString("NOT_ENABLE_DAY", String.valueOf(strToday));
            // commit writes synchronously, so the value is stored before the method returns.
            editor.commit();
        }
    }

    /**
     * Each of the four flags defaults to false when absent; a true flag checks its box and marks
     * anyPredictionOn. A false flag unchecks its box but leaves anyPredictionOn as it was.
     */
    private void restoreCheckStates() {
        SharedPreferences defaultPrefs = getSharedPreferences(AppConstants.prefUserRashiAndType, Context.MODE_PRIVATE);
        if (defaultPrefs.getBoolean("UserWantsDailyPridiction", false)) {
            anyPredictionOn = true;
            dailyCheck.setChecked(true);
        } else {
            dailyCheck.setChecked(false);
        }
        if (defaultPrefs.getBoolean("UserWantsWeeklyPridiction", false)) {
            weeklyCheck.setChecked(true);
            anyPredictionOn = true;
        } else {
            weeklyCheck.setChecked(false);
        }
        if (defaultPrefs.getBoolean("UserWantsWeeklyLovePridiction", false)) {
            weeklyLoveCheck.setChecked(true);
            anyPredictionOn = true;
        } else {
            weeklyLoveCheck.setChecked(false);
        }
        if (defaultPrefs.getBoolean("UserWantsMonthlyPridiction", false)) {
            monthlyCheck.setChecked(true);
            anyPredictionOn = true;
        } else {
            monthlyCheck.setChecked(false);
        }
    }

    /**
     * Reads the saved preferences, not the checkboxes or anyPredictionOn, so it reflects the last
     * stored choice.
     */
    final boolean hasAnyPrediction() {
        SharedPreferences defaultPrefs = getSharedPreferences(AppConstants.prefUserRashiAndType, Context.MODE_PRIVATE);
        return defaultPrefs.getBoolean("UserWantsDailyPridiction", false)
                || defaultPrefs.getBoolean("UserWantsWeeklyPridiction", false)
                || defaultPrefs.getBoolean("UserWantsWeeklyLovePridiction", false)
                || defaultPrefs.getBoolean("UserWantsMonthlyPridiction", false);
    }

    /**
     * The rashi is restored only when any prediction is on; otherwise the spinner stays at
     * index 0. It runs after the listeners are attached, so setChecked here fires
     * NotificationSwitchListener.
     */
    private void restoreRashiChoice() {
        SharedPreferences defaultPrefs = getSharedPreferences(AppConstants.prefUserRashiAndType, Context.MODE_PRIVATE);
        // Defaults to index 0 when no choice has been saved.
        int rashiChoice = defaultPrefs.getInt("RASHI_INDEX_OF_USER_CHOICE", 0);
        if (hasAnyPrediction()) {
            askNotificationCheck.setChecked(true);
            rashiSpinner.setSelection(rashiChoice);
        } else {
            askNotificationCheck.setChecked(false);
        }
    }

    public void aboutUs(View view) {
        HoroscopeUtils.openAboutUs(this);
    }

    public void changeLanguage(View view) {
        // With CLEAR_TOP, when ChooseLanguage is already in the task, the activities above it are
        // closed instead of stacking another copy; chooseRashi does the same for ChooseRashi.
        startActivity(new Intent(this, ChooseLanguage.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public void chooseRashi(View view) {
        startActivity(new Intent(this, ChooseRashi.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public void gotoAstroSageArticle(View v) {
        if (HoroscopeUtils.isNetworkAvailable(this)) {
            Intent ad = new Intent(this, ActShowZalraTecArticles.class);
            startActivity(ad);
            HoroscopeUtils.trackEvent(null, "LAUNCH", AppConstants.eventArticlesBlog, AppConstants.eventArticlesBlog, 0L);
        } else {
            Toast.makeText(this, "Please Check Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    public void gotoAstroShop(View view) {
        if (HoroscopeUtils.isNetworkAvailable(this)) {
            Intent intent = new Intent(this, PersonalizedHoroscope.class);
            // The tag picks the page: 5 gives the products URL with OpenPageType 1, and 6 gives
            // the astrologers URL with OpenPageType 0. Any other number adds no URL, and a
            // non-numeric tag throws NumberFormatException. ASTRO_SHOP_SCREEN is added in every
            // case.
            switch (Integer.parseInt(view.getTag().toString())) {
                case 5:
                    intent.putExtra("URL", AppConstants.productsUrl);
                    intent.putExtra("OpenPageType", 1);
                    break;
                case 6:
                    intent.putExtra("URL", AppConstants.astrologersUrl);
                    intent.putExtra("OpenPageType", 0);
                    break;
            }
            intent.putExtra("ASTRO_SHOP_SCREEN", true);
            startActivity(intent);
        } else {
            Toast.makeText(this, "Please Check Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    public void gotoFeedback(View view) {
        HoroscopeUtils.openFeedback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AppConstants.currentLanguage = HoroscopeUtils.getLanguageCode(this);
        HoroscopeUtils.applyLocale(getBaseContext());
        setContentView(R.layout.laymenu);
        // Defaults to false, so a plain launch shows the article button; ActShowZalraTecArticles
        // passes true.
        hideArticleOption = getIntent().getBooleanExtra("HideArticleOption", false);
        askNotificationCheck = (CheckBox) findViewById(R.id.checkAskNotification);
        rashiSpinner = (Spinner) this.findViewById(R.id.spRashiName);
        saveButton = (Button) findViewById(R.id.btnSaveSelection);
        settingLayout = (LinearLayout) findViewById(R.id.laySetting);
        personalizedHoroButton = (Button) findViewById(R.id.btnPersonalizedHoro);
        changeLangButton = (Button) findViewById(R.id.BtnChangeLang);
        astrosageButton = (Button) findViewById(R.id.BtnAstrosage);
        shareButton = (Button) findViewById(R.id.BtnShare);
        otherSoftButton = (Button) findViewById(R.id.BtnOtherSoft);
        aboutUsButton = (Button) findViewById(R.id.BtnAboutUs);
        astroShopButton = (Button) findViewById(R.id.btnAstroshop);
        askAstrologerButton = (Button) findViewById(R.id.btnAskAstrologer);
        astrosageArticlesButton = (Button) findViewById(R.id.BtnAstrosageArticles);
        chooseRashiButton = (Button) findViewById(R.id.BtnChooseRashi);
        feedbackButton = (Button) findViewById(R.id.BtnFeedBack);
        rashiNames = getResources().getStringArray(R.array.RashiName);
        dailyCheck = (CheckBox) findViewById(R.id.checkDaily);
        weeklyCheck = (CheckBox) findViewById(R.id.checkWeekly);
        weeklyLoveCheck = (CheckBox) findViewById(R.id.checkWeeklyLove);
        monthlyCheck = (CheckBox) findViewById(R.id.checkMonthly);
        restoreCheckStates();
        View rootView = getWindow().getDecorView();
        HoroscopeUtils.applyTypeface((ViewGroup) rootView);
        // ActShowZalraTecArticles starts this menu with HideArticleOption. The hidden button is
        // also skipped in the animation chain, so the delays stay evenly spaced.
        if (hideArticleOption == true) {
            astrosageArticlesButton.setVisibility(View.GONE);
        }

        animateView(changeLangButton);
        animateView(chooseRashiButton);
        if (hideArticleOption == false) {
            animateView(astrosageArticlesButton);
        }
        animateView(astroShopButton);
        animateView(askAstrologerButton);
        animateView(personalizedHoroButton);
        animateView(astrosageButton);
        animateView(shareButton);
        animateView(otherSoftButton);
        animateView(aboutUsButton);
        animateView(feedbackButton);
        // Reset so that any later chain starts again from 200 ms.
        animationDuration = 200;
        /** Hide the menu and rate icons in the top bar */
        ImageView imageMenu = (ImageView) findViewById(R.id.menu);
        imageMenu.setVisibility(View.GONE);
        ImageView imageRate = (ImageView) findViewById(R.id.iv_rate);
        imageRate.setVisibility(View.GONE);
        titleIcon = (ImageView) findViewById(R.id.title_icon);
        titleIcon.setOnClickListener(new MenuChooseRashiClickListener(this));
        final MenuAdapter dataAdapter = new MenuAdapter(this, this, android.R.layout.simple_spinner_item, rashiNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rashiSpinner.setAdapter(dataAdapter);
        askNotificationCheck.setOnCheckedChangeListener(new NotificationSwitchListener(this));
        setCheckListeners();
        // This listener is attached before restoreRashiChoice, so restoring a saved index can
        // reach RashiSpinnerListener.
        rashiSpinner.setOnItemSelectedListener(new RashiSpinnerListener(this));
        restoreRashiChoice();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // activityStart here pairs with activityStop in onStop, so tracking covers the time the
        // screen is visible.
        EasyTracker.getInstance().activityStart(this);
        campaignTracker = EasyTracker.getTracker();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    public void otherSoftware(View view) {
        if (HoroscopeUtils.isNetworkAvailable(this)) {
            HoroscopeUtils.openAppLink(this);
        } else {
            Toast.makeText(this, "Please Check Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    public void personalizedHoroscope(View view) {
        if (HoroscopeUtils.isNetworkAvailable(this)) {
            Intent intent = new Intent(this, PersonalizedHoroscope.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("URL", "http://m.starportal.example/default.asp?LanguageCode=1&utm_source=app&utm_medium=icon&utm_campaign=ks-home-icons");
            // OpenPageType 2 marks the personalised horoscope page; the shop handler uses 0 and 1.
            intent.putExtra("OpenPageType", 2);
            startActivity(intent);
        } else {
            Toast.makeText(this, "Please Check Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    public void rateApplication(View view) {
        // The editor on rate_app is handed to showRateDialog, and commit runs as soon as that call
        // returns, so this commit saves only the edits made before it returns.
        SharedPreferences sPref = getSharedPreferences("rate_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sPref.edit();
        HoroscopeUtils.showRateDialog(this, edit);
        edit.commit();
    }

    public void shareApp(View view) {
        HoroscopeUtils.shareApp(this);
    }

    public void visitAstrosage(View view) {
        if (HoroscopeUtils.isNetworkAvailable(this)) {
            HoroscopeUtils.openWebsite(this);
        } else {
            Toast.makeText(this, "Please Check Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }
}
