/*
 * Stores the monthly prediction choice under UserWantsMonthlyPridiction; enabling it also has the
 * menu save the last open day.
 */
package com.zalratec.rashifal.act;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.zalratec.rashifal.misc.AppConstants;

class MonthlyPredictionToggleListener implements CompoundButton.OnCheckedChangeListener {
    SharedPreferences preferences;
    final ActMenu menu;

    MonthlyPredictionToggleListener(ActMenu menu) {
        this.menu = menu;
        // The same preferences file as the other toggle listeners, opened once per listener.
        this.preferences =
                menu.getSharedPreferences(AppConstants.prefUserRashiAndType, Context.MODE_PRIVATE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            SharedPreferences.Editor monthlyPridiccton = preferences.edit();
            monthlyPridiccton.putBoolean("UserWantsMonthlyPridiction", true);
            // Saved before saveLastOpenDay is called, because commit blocks until the value is
            // written.
            monthlyPridiccton.commit();
            // save last day of application
            menu.saveLastOpenDay();
        } else {
            // Disabling writes false only; no day is recorded.
            SharedPreferences.Editor monthlyPridiccton = preferences.edit();
            monthlyPridiccton.putBoolean("UserWantsMonthlyPridiction", false);
            monthlyPridiccton.commit();
        }
    }
}
