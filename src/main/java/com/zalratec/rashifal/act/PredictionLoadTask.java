/*
 * Loads a sign's yearly horoscope in the background into the heading activity's predictionParts
 * while a blocking "please wait" dialog is shown. Back on the UI thread it renders one section.
 * When the yearly period is active, that section comes from the next-year shared preferences
 * chosen by language; otherwise it comes from the parts just fetched. A failed fetch is recorded
 * in succeeded and errorMessage and shown as a toast instead of rendering.
 */
package com.zalratec.rashifal.act;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import com.zalratec.rashifal.R;
import com.zalratec.rashifal.misc.AppConstants;
import com.zalratec.rashifal.misc.HoroscopeUtils;

class PredictionLoadTask extends AsyncTask<String, Void, Void>{

	final RashiPredictionHeading heading;

	private ProgressDialog progressDialog;
	/**
	 * Starts true, and only doInBackground clears it. This tells the UI step whether the fetch
	 * threw.
	 */
	private boolean succeeded = true;
	private String errorMessage = "";
	/**
	 * sectionIndex picks which part renderPrediction shows, and rashiIndex is the sign passed to
	 * getYearHoroscope.
	 */
	int sectionIndex=0, rashiIndex;

	PredictionLoadTask(RashiPredictionHeading h, int s, int r){
		heading = h;
		sectionIndex=s;
		rashiIndex=r;
	}

	protected Void doInBackground(String... params) {
		try {
			// The result is written straight into the activity's field from the worker thread, and
			// onPostExecute reads it only after this returns.
			heading.predictionParts = HoroscopeUtils.getYearHoroscope(heading.getApplicationContext(),rashiIndex);
		}catch (Exception e){
			succeeded = false;
			errorMessage = e.getMessage();
		}
		return null;
	}

	protected void onPostExecute(Void result) {
		showPredictions(result);
	}

	protected void onPreExecute() {
		// The dialog is indeterminate and not cancelable, so it stays up until showPredictions
		// dismisses it.
		progressDialog = ProgressDialog
				.show(heading,
						null,
						heading.getResources().getString(
								R.string.MsgPleasewait), true,
						false);
		// get message textview
		TextView progressMsg = (TextView) progressDialog
				.findViewById(android.R.id.message);
		// The message view is restyled to the app's current typeface before the dialog shows any
		// text.
		progressMsg.setTypeface(AppConstants.currentTypeface);
		super.onPreExecute();
	}

	void showPredictions(Void result){
		// Called from onPostExecute, so this super call is the base class's onPostExecute.
		super.onPostExecute(result);

		try {
			if(progressDialog.isShowing()){
				// Dismissal errors are swallowed so that rendering or the error toast still
				// follows.
				progressDialog.dismiss();
			}
		}
		catch(Exception e)
		{}

		if (succeeded){
			if (heading.yearlyPeriodActive) {

				// English reads the general preferences, and any other code reads the Hindi
				// ones.
				if (heading.languageCode == AppConstants.languageEnglish) {
					heading.preferences = heading.getSharedPreferences(
							AppConstants.prefNextYearGeneral, Context.MODE_PRIVATE);
					heading.renderPrediction(heading.preferences,
							sectionIndex);
				} else {
					heading.preferences = heading
							.getSharedPreferences(
									AppConstants.prefNextYearGeneralHindi,
									Context.MODE_PRIVATE);
					heading.renderPrediction(heading.preferences,
							sectionIndex);
				}
			} else {
				// Outside the yearly period, the freshly fetched parts are rendered directly.
				heading.renderPrediction(heading.predictionParts, sectionIndex);
			}
			// Checked after either render path, and it reads element 1 of predictionParts, so the
			// array needs at least two entries.
			if (heading.predictionParts[1].equals("NO_INTERNET")){
				heading.predictionText.setText(" ");
				Toast.makeText(heading, "Please Check Internet Connection !", Toast.LENGTH_LONG).show();
			}
		}
		else{
			Toast.makeText(heading, errorMessage, Toast.LENGTH_LONG).show();
		}
	}
}
