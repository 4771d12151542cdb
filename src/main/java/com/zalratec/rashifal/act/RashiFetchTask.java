/*
 * Background lookup that drives the sign chooser's confirmation flow. Before the lookup it blanks
 * the sign text and shows the bottom progress bar. Afterwards it hides the progress bar and shows
 * either a confirmation popup naming the sign or a not-found popup.
 */
package com.zalratec.rashifal.act;

import android.os.AsyncTask;
import android.view.View;

import com.zalratec.rashifal.R;
import com.zalratec.rashifal.misc.HoroscopeUtils;

/**
 * Looks up the sign number for query off the UI thread and stores it in chooser.signFoundByName.
 */
class RashiFetchTask extends AsyncTask<String, Void, Void>{

	final ChooseRashi chooser;

	/**
	 * Set by the constructor. Any arguments passed to execute are not read.
	 */
	String query = "";

	public RashiFetchTask(ChooseRashi c, String s){
		chooser = c;
		query = s;
	}

	protected Void doInBackground(String... params) {
		try {
			// On an exception, signFoundByName keeps its previous value, and showRashi acts on that.
			chooser.signFoundByName = HoroscopeUtils.getRashiNumber(query);
		}catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}

	protected void onPostExecute(Void result) {
		showRashi(result);
		// showRashi runs before the base onPostExecute.
		super.onPostExecute(result);
	}

	protected void onPreExecute() {
		chooser.signText.setText(" ");
		chooser.bottomProgress.setVisibility(View.VISIBLE);
		super.onPreExecute();
	}

	protected void showRashi(Void result){
		try {
			// Hidden only if shown, and any error here is ignored so the popup step still runs.
			if (chooser.bottomProgress.isShown()) {
				chooser.bottomProgress.setVisibility(View.GONE);
			}
		} catch (Exception e){}
		// -1 means no sign matched. Any other value indexes RashiName, so it must fall within that
		// array, for example 0 to 11 for twelve names.
		if (chooser.signFoundByName != -1){
			chooser.signText.setText(chooser.getResources().getStringArray(R.array.RashiName)[chooser.signFoundByName]);
			String confirmText = chooser.getResources().getString(R.string.RashiFromServerText);
			// Each "#" in RashiFromServerText becomes the sign name. The button label is the sign
			// name, a space and horoscopeText.
			confirmText = confirmText.replace("#", chooser.getResources().getStringArray(R.array.RashiName)[chooser.signFoundByName]);
			String buttonText=chooser.getResources().getStringArray(R.array.RashiName)[chooser.signFoundByName]+" "+chooser.getResources().getString(R.string.horoscopeText);
			chooser.showPopupWithButton(confirmText,buttonText);
		}
		else {
			chooser.showHeadingPopup(chooser.getResources().getString(R.string.RashiNotFound));
		}
	}
}
