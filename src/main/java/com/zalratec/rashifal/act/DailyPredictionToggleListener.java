/*
 * Persists the daily prediction switch in the user's rashi preferences; turning it on also has the
 * menu save the last open day.
 */
package com.zalratec.rashifal.act;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.zalratec.rashifal.misc.AppConstants;

class DailyPredictionToggleListener implements CompoundButton.OnCheckedChangeListener {
    SharedPreferences preferences;
    final ActMenu menu;

    DailyPredictionToggleListener(ActMenu menu) {
        this.menu = menu;
        // Fetched once here and reused on every toggle.
        this.preferences =
                menu.getSharedPreferences(AppConstants.prefUserRashiAndType, Context.MODE_PRIVATE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // save user choice on setting screen
        if (isChecked) {
            SharedPreferences.Editor dailyPridicton = preferences.edit();
            dailyPridicton.putBoolean("UserWantsDailyPridiction", true);
            // commit writes synchronously, so the flag is stored before saveLastOpenDay runs.
            dailyPridicton.commit();

            // save last day of application
            menu.saveLastOpenDay();
        } else {
            // Turning off only stores false and leaves the saved day alone.
            SharedPreferences.Editor dailyPridicton = preferences.edit();
            dailyPridicton.putBoolean("UserWantsDailyPridiction", false);
            dailyPridicton.commit();
        }
    }
}
