/*
 * Shows the disclaimer text in a justified view, sized for tablet or phone. A button click returns
 * RESULT_OK for acceptance or RESULT_CANCELED otherwise, saves the choice through LibUtils and
 * closes the screen.
 */
package com.zalratec.rashifal.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.libojassoft.android.custom.controls.JustifiedTextView;
import com.libojassoft.android.utils.LibUtils;
import com.zalratec.rashifal.R;

/**
 * Shows the disclaimer and records whether the user accepted it.
 */
public class ActDisclaimer extends Activity {

    /**
     * Text sizes for phones and for tablets; onCreate uses largeTextSize only when
     * LibUtils.isTablet is true.
     */
    private int smallTextSize = 17;
    private int largeTextSize = 32;

    public void onClickDisclaimerCondition(View v) {
        int flag;
        try {
            // The clicked view's tag holds the choice; a missing or non-numeric tag lands in the
            // catch and counts as 1, a rejection.
            flag = Integer.valueOf(v.getTag().toString().trim());
        } catch (Exception e) {
            flag = 1;
        }
        // The clicked button's tag tells which choice was made
        if (flag == 0) {
            // if user accept the Disclaimer
            setResult(RESULT_OK, null);
        } else {
            // if user reject the Disclaimer
            setResult(RESULT_CANCELED, null);
        }
        // The raw flag is stored, so 0 means accepted and any other value means rejected.
        LibUtils.saveDisclaimerChoice(getApplicationContext(), flag);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lay_disclaimer);
        JustifiedTextView textDisclaimerText = (JustifiedTextView) findViewById(R.id.textDisclaimerText);
        textDisclaimerText.setText(getResources().getString(R.string.disclaimer_text));
        textDisclaimerText.setTextColor(getResources().getColor(R.color.white));
        if(LibUtils.isTablet(getApplicationContext())) {
            textDisclaimerText.setTextSize(largeTextSize);
        }else {
            textDisclaimerText.setTextSize(smallTextSize);
        }
        // reload runs only after the text, colour and size are all set.
        textDisclaimerText.reload();
    }


}
