/*
 * Worker thread that records the screen size and opens the sign chooser. It then finishes the
 * splash, even if either step threw.
 */
package com.zalratec.rashifal.act;

class SplashStartThread extends Thread {

	final Splash splash;

	SplashStartThread(Splash s) {
		splash = s;
	}

	public void run() {
		try {
			synchronized (this) {
				splash.setScreenSize();
				splash.openChooseRashi();
			}
		} catch (Exception e) {
		}
		splash.finish();
	}
}
