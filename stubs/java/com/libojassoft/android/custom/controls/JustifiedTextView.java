package com.libojassoft.android.custom.controls;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Replacement for the maker's justified text view: text set through the usual setters is laid out
 * justified from word to word once reload() is called.
 */
public class JustifiedTextView extends TextView {

	public JustifiedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void reload() {
		if (Build.VERSION.SDK_INT >= 26) {
			setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
		}
		requestLayout();
	}
}
