/*
 * Keeps the screen's character counter in step with the message field, writing the current length
 * over a fixed 500 after every edit.
 */
package com.zalratec.rashifal.act;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many of the 500 message characters are used, as the message is typed.
 */
class FeedbackCharCountWatcher implements TextWatcher {
    final ActFeedbackToAstroSage activity;

    FeedbackCharCountWatcher(ActFeedbackToAstroSage activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // afterTextChanged sees the final text, so pastes and deletions update the count too; for
        // example, nine characters show 9/500.
        activity.charCountView.setText(s.length() + "/500");
    }
}
