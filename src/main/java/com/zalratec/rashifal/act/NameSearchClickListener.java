/*
 * Validates the name typed into a ChooseRashi screen. A usable name on a device with a network
 * starts a RashiFetchTask and closes the popup. Otherwise the field is flagged, or the popup is
 * replaced by a connectivity message.
 */
package com.zalratec.rashifal.act;

import android.view.View;

import com.zalratec.rashifal.R;
import com.zalratec.rashifal.misc.AppConstants;
import com.zalratec.rashifal.misc.HoroscopeUtils;

class NameSearchClickListener implements View.OnClickListener{
	final ChooseRashi chooser;

	NameSearchClickListener(ChooseRashi rashi){
		chooser = rashi;
	}
	@Override
	public void onClick(View v) {
		// The trimmed name needs at least three characters, so "  ab " trims to "ab" and is
		// rejected; the length test already covers the empty case.
		if(chooser.nameInput.getText().toString().trim().equals("")||chooser.nameInput.getText().toString().trim().length()<3)
		{
			chooser.nameInput.setError("Please Enter valid Name !");
		}
		else
		{
			if(HoroscopeUtils.isNetworkAvailable(chooser))
			{
				new RashiFetchTask(chooser,chooser.nameInput.getText().toString().trim()).execute();
				HoroscopeUtils.trackEvent(chooser.tracker, "LAUNCH", AppConstants.screenChooseRashi,"Know Your Moon Sign By Name",0);
				chooser.popupDialog.dismiss();
			}
			else
			{
				chooser.popupDialog.dismiss();
				chooser.showHeadingPopup(
						chooser.getResources().getString(
								R.string.Please_check_internet_connection_on_your_device));
			}
		}
		
		
	}
	
}
