/*
 * Posts the JSON string built by MyCloudRegistrationService.sendDeviceInfo on a background thread,
 * and records in saved whether saveValueToServer threw.
 */
package com.zalratec.rashifal.custompushnotification;

import android.os.AsyncTask;

class SaveTokenTask extends AsyncTask<String, Void, Void> {
	final MyCloudRegistrationService service;
	boolean saved = true;
	private String token = "";

	SaveTokenTask(MyCloudRegistrationService serv, String msg) {
		token = msg;
		service = serv;

	}

	protected Void doInBackground(String... params) {

		try {

			service.saveValueToServer("save", token);
		} catch (Exception e) {
			saved = false;
		}
		return null;
	}

	protected void onPostExecute(Void aVoid) {
		super.onPostExecute(aVoid);

	}

}
