/*
 * Saves the spinner's selected position as the user's rashi index in the rashi preferences each
 * time a sign is selected.
 */
package com.zalratec.rashifal.act;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.zalratec.rashifal.misc.AppConstants;

class RashiSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ActMenu menu;

    RashiSpinnerListener(ActMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View itemView, int position, long id) {
        SharedPreferences pref =
                menu.getSharedPreferences(AppConstants.prefUserRashiAndType, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = pref.edit();
        // The raw position is stored; for example, the third entry saves 2.
        ed.putInt("RASHI_INDEX_OF_USER_CHOICE", position);
        ed.commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {}
}
