package com.zalratec.rashifal.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.analytics.tracking.android.EasyTracker;

public class CampaignBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Acts only on the install-referrer broadcast. If the intent has neither a data URI nor a
		// referrer extra, nothing after the first call runs.
		if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
			EasyTracker.getInstance().setContext(context);

			Uri uri = intent.getData();
			// The store's own broadcast has no data but a string extra ("utm_source=...&..."),
			// which then stands as both the path and the query read below.
			String referrer = intent.getStringExtra("referrer");
			if (uri == null && referrer != null)
				uri = new Uri.Builder().path(referrer).encodedQuery(referrer).build();
			if(uri != null)
			{

				if(uri.getQueryParameter("utm_source") != null)
					EasyTracker.getTracker().setCampaign(uri.getPath());
				if(uri.getQueryParameter("referrer")!=null)
					EasyTracker.getTracker().setReferrer(uri.getQueryParameter("referrer"));
				EasyTracker.getInstance().dispatch();
				
			}
		}
	}
}
