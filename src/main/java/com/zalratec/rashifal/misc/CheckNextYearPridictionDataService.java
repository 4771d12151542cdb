/*
 * Fetches next-year horoscope results through HoroscopeUtils and saves, under a fixed preference
 * key, whether any came back.
 */
package com.zalratec.rashifal.misc;

import android.app.IntentService;
import android.content.Intent;

public class CheckNextYearPridictionDataService extends IntentService {
	
	String nextYearResults[];

	private boolean hasNextYearData = false;

	public CheckNextYearPridictionDataService() {
		super(CheckNextYearPridictionDataService.class.getName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			nextYearResults = HoroscopeUtils.getNextYearHoroscope(
					getApplicationContext(), 1);
			// Only a first entry longer than one character counts; an empty or one-character
			// entry, a null or empty array, or any thrown exception all store false.
			if(nextYearResults[0].length()>1){
				hasNextYearData = true;
			}else{
				hasNextYearData = false;
			}
			
		} catch (Exception e) {
			hasNextYearData = false;
			e.printStackTrace();
		}
		HoroscopeUtils.savePreference(getApplicationContext(),
				"YEARLYHOROSCOPEKEYFORNEXTYEARBOOLEAN", hasNextYearData);

	}

}
