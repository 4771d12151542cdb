/*
 * Click handler for the AboutUs screen it holds: it hides the about layout and shows the
 * disclaimer scroll in its place.
 */
package com.zalratec.rashifal.act;

import android.view.View;

class AboutUsClickListener implements View.OnClickListener{

	final AboutUs aboutUs;

	AboutUsClickListener(AboutUs v){
		aboutUs = v;
	}

	public void onClick(View v) {
		aboutUs.aboutLayout.setVisibility(View.GONE);
		aboutUs.disclaimerScroll.setVisibility(View.VISIBLE);
	}
}
