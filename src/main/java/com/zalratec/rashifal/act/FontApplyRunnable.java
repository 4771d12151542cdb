/*
 * Restyles one inflated view as an 18 sp black TextView with the library's shared typeface; the
 * casts require the view to be a TextView.
 */
package com.zalratec.rashifal.act;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.libojassoft.android.common.LibConstants;

class FontApplyRunnable implements Runnable {
    private final View view;
    final FeedbackInflaterFactory factory;

    FontApplyRunnable(FeedbackInflaterFactory factory, final View view) {
        this.factory = factory;
        this.view = view;
    }

    @Override
    public void run() {
        ((TextView) view).setTextSize(18f);
        ((TextView) view).setTypeface(LibConstants.typeface);
        ((TextView) view).setTextColor(Color.BLACK);
    }
}
