/*
 * Click handler that returns from the menu to ChooseRashi, clearing activities above it with
 * CLEAR_TOP, and finishes the menu.
 */
package com.zalratec.rashifal.act;

import android.content.Intent;
import android.view.View;

class MenuChooseRashiClickListener implements View.OnClickListener {
    final ActMenu menu;

    MenuChooseRashiClickListener(ActMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        Intent intent =
                new Intent(menu, ChooseRashi.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        menu.startActivity(intent);
        menu.finish();
    }
}
