package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the Google +1 button: a plain "+1" label that remembers the page it is for.
 */
public class PlusOneButton extends TextView {
	public String url;

	public PlusOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("+1");
	}

	/** Sets the page the button +1s. */
	public void initialize(String url, int requestCode) {
		this.url = url;
	}
}
