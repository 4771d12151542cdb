/*
 * Grid click handler that records the tapped position as the selected sign, then starts the sign
 * effect on the tapped view.
 */
package com.zalratec.rashifal.act;

import android.view.View;
import android.widget.AdapterView;

class RashiItemClickListener implements AdapterView.OnItemClickListener {
    final ChooseRashi rashi;

    RashiItemClickListener(ChooseRashi chooseRashi) {
        this.rashi = chooseRashi;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        rashi.selectedSign = position;
        rashi.startSignEffect(view, position);
    }
}
