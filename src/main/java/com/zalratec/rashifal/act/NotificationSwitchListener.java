/*
 * Handles the notification master switch in the menu. Turning it on reveals the settings layout
 * and ensures at least one prediction is chosen. Turning it off hides the layout, unchecks all
 * four prediction boxes and stores false for all four preference keys. Both directions log an
 * analytics event.
 */
package com.zalratec.rashifal.act;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import com.zalratec.rashifal.misc.AppConstants;
import com.zalratec.rashifal.misc.HoroscopeUtils;

class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    SharedPreferences preferences;
    final ActMenu menu;

    NotificationSwitchListener(ActMenu menu) {
        this.menu = menu;
        this.preferences =
                menu.getSharedPreferences(AppConstants.prefUserRashiAndType, Context.MODE_PRIVATE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            menu.settingLayout.setVisibility(View.VISIBLE);

            // Must check at least one prediction
            if (menu.hasAnyPrediction() == false) {
                // Daily is the default when nothing is selected.
                menu.dailyCheck.setChecked(true);
            }
            // Track starting of notification service
            HoroscopeUtils.trackEvent(
                    menu.campaignTracker,
                    "SCREEN",
                    AppConstants.screenSettingsMenu,
                    "Activated Notification Service",
                    0L);
        } else {
            menu.settingLayout.setVisibility(View.GONE);
            // Undo all daily, weekly and monthly check

            menu.dailyCheck.setChecked(false);
            menu.weeklyCheck.setChecked(false);
            menu.weeklyLoveCheck.setChecked(false);
            menu.monthlyCheck.setChecked(false);

            // The keys are written directly so they end up false even for a box that was already
            // unchecked, where setChecked(false) fires no change.
            SharedPreferences.Editor ed = preferences.edit();
            ed.putBoolean("UserWantsDailyPridiction", false);
            ed.putBoolean("UserWantsWeeklyPridiction", false);
            ed.putBoolean("UserWantsWeeklyLovePridiction", false);
            ed.putBoolean("UserWantsMonthlyPridiction", false);
            ed.commit();

            // Track ending of notification service
            HoroscopeUtils.trackEvent(
                    menu.campaignTracker,
                    "SCREEN",
                    AppConstants.screenSettingsMenu,
                    "Deactivated Notification Service",
                    0L);
        }
    }
}
