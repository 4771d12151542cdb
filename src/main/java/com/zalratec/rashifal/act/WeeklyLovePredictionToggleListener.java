/*
 * Saves the weekly love prediction switch under UserWantsWeeklyLovePridiction; switching it on
 * also records the last open day through the menu.
 */
package com.zalratec.rashifal.act;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.zalratec.rashifal.misc.AppConstants;

class WeeklyLovePredictionToggleListener implements CompoundButton.OnCheckedChangeListener {
    SharedPreferences preferences;
    final ActMenu menu;

    WeeklyLovePredictionToggleListener(ActMenu menu) {
        this.menu = menu;
        // Opened at construction, so every change goes to the same preferences object.
        this.preferences =
                menu.getSharedPreferences(AppConstants.prefUserRashiAndType, Context.MODE_PRIVATE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            SharedPreferences.Editor weeklyLovePridicton = preferences.edit();
            weeklyLovePridicton.putBoolean("UserWantsWeeklyLovePridiction", true);
            // The synchronous commit finishes before the last open day is saved.
            weeklyLovePridicton.commit();
            // save last day of application
            menu.saveLastOpenDay();
        } else {
            // Switching off writes false and records no day.
            SharedPreferences.Editor weeklyLovePridicton = preferences.edit();
            weeklyLovePridicton.putBoolean("UserWantsWeeklyLovePridiction", false);
            weeklyLovePridicton.commit();
        }
    }
}
