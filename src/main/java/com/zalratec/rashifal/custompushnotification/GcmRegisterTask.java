/*
 * Registers the device with Google Cloud Messaging off the main thread for
 * MyCloudRegistrationService. The new ID goes into the service's registrationId field and into
 * stored preferences, and the service is asked to send device info only when registration
 * succeeded.
 */
package com.zalratec.rashifal.custompushnotification;

import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.zalratec.rashifal.misc.HoroscopeUtils;

import java.io.IOException;

class GcmRegisterTask extends AsyncTask<String, Void, Void> {
	final MyCloudRegistrationService service;

	GcmRegisterTask(MyCloudRegistrationService mCloudRegistrationService) {
		service = mCloudRegistrationService;
	}

	boolean registered = true;

	protected Void doInBackground(String... params) {
		try {
			if (service.gcmClient == null) {
				service.gcmClient = GoogleCloudMessaging
						.getInstance(service.getApplicationContext());
			}
			service.registrationId = service.gcmClient.register(service.senderId);
			HoroscopeUtils.storeRegistrationId(service.getApplicationContext(),
					service.registrationId);

		} catch (IOException e) {
			// An IOException from register or from storing the ID clears this flag, so
			// onPostExecute skips sendDeviceInfo.
			registered = false;
		}
		return null;
	}

	protected void onPostExecute(Void aVoid) {
		super.onPostExecute(aVoid);
		if (registered) service.sendDeviceInfo();
	}

	protected void onPreExecute() {
		super.onPreExecute();

	}

}
