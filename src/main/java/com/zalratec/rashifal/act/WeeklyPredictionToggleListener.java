/*
 * Keeps UserWantsWeeklyPridiction in step with the weekly switch; enabling it also saves the last
 * open day through the menu.
 */
package com.zalratec.rashifal.act;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.zalratec.rashifal.misc.AppConstants;

class WeeklyPredictionToggleListener implements CompoundButton.OnCheckedChangeListener {
    SharedPreferences preferences;
    final ActMenu menu;

    WeeklyPredictionToggleListener(ActMenu menu) {
        this.menu = menu;
        // The shared rashi preferences file, looked up once and kept for later toggles.
        this.preferences =
                menu.getSharedPreferences(AppConstants.prefUserRashiAndType, Context.MODE_PRIVATE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            SharedPreferences.Editor weeklyPridicton = preferences.edit();
            weeklyPridicton.putBoolean("UserWantsWeeklyPridiction", true);
            // Written with commit, which returns only after the value is stored, so this happens
            // before the day is saved.
            weeklyPridicton.commit();
            // save last day of application
            menu.saveLastOpenDay();
        } else {
            // Only false is stored when the switch is unchecked.
            SharedPreferences.Editor weeklyPridicton = preferences.edit();
            weeklyPridicton.putBoolean("UserWantsWeeklyPridiction", false);
            weeklyPridicton.commit();
        }
    }
}
