package com.zalratec.rashifal.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.libojassoft.android.utils.LibUtils;
import com.zalratec.rashifal.R;
import com.zalratec.rashifal.custompushnotification.MyCloudRegistrationService;
import com.zalratec.rashifal.misc.AppConstants;
import com.zalratec.rashifal.misc.CheckNextYearPridictionDataService;
import com.zalratec.rashifal.misc.HoroscopeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Launch screen. When the services check passes, it starts registration and daily notifications,
 * then opens ChooseRashi from a worker thread.
 */
public class Splash extends Activity {
	private final long minSplashDuration = 1000L;

	TextView headerText;
	private Thread startThread;
	AnimationDrawable animation = null;
	SplashTask loadTask = null;


	/**
	 * Start up. Until the disclaimer has been accepted once, it is shown first and its result
	 * (request 512) decides whether the app goes on.
	 */
	final void startup() {
		if (LibUtils.getDisclaimerChoice(this) == 0) {
			proceed();
		} else {
			startActivityForResult(new Intent(this, ActDisclaimer.class), 512);
		}

	}// end of startup

	private boolean checkPlayServices() {
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		// Any non-zero status returns false, so proceed() stops. The activity finishes only when
		// isUserRecoverableError(status) is false.
		if (status != 0) {
			if (GooglePlayServicesUtil.isUserRecoverableError(status)) {
				GooglePlayServicesUtil.getErrorDialog(status, this,
						9000).show();
			}else {
				Log.e("Splash", "This device is not supported.");
				finish();
			}
			return false;
		}else{
			Log.e("Splash", "This device  supported.");
		}

		return true;
	}


	private void proceed(){
		if(checkPlayServices()){
			Intent intent = new Intent(this, MyCloudRegistrationService.class);
			startService(intent);

			HoroscopeUtils.scheduleDailyNotifications(this);

		startWorker();
		}
	}

	private void startWorker() {
		startThread = new SplashStartThread(this);
		startThread.start();
	}// end

	/**
	 * Sets the screen size.
	 */
	final void setScreenSize() {
		// stores the screen size of the device
		DisplayMetrics m = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(m);

		// Portrait sets screenWidth and screenHeight. Landscape sets only screenWidth, and a square
		// screen sets neither.
		if(m.widthPixels > m.heightPixels){
			AppConstants.screenWidth = m.widthPixels;
		}
		if(m.widthPixels < m.heightPixels){
			AppConstants.screenWidth = m.widthPixels;
			AppConstants.screenHeight = m.heightPixels;
		}
		HoroscopeUtils.loadFonts(Splash.this);

	}// end

	/**
	 * Open choose rashi.
	 */
	final void openChooseRashi() {

		HoroscopeUtils.getSavedLanguage(Splash.this);
		// CLEAR_TOP with NEW_TASK plus finish() keeps the splash off the back stack.
		Intent i=new Intent(Splash.this, ChooseRashi.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);	finish();

	}// end

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A failed 512 result ends the app. For 513, either result proceeds, with the result
		// stored as the no-config flag. After the services update (9000) the check runs again.
		if (requestCode == 512) {
			if (resultCode == Activity.RESULT_OK) proceed();
			else finish();
		} else if (requestCode == 513) {
			if (resultCode == Activity.RESULT_OK) {
				HoroscopeUtils.saveNoConfigFlag(this, true);
				proceed();
			} else {
				HoroscopeUtils.saveNoConfigFlag(this, false);
				proceed();
			}
		} else if (requestCode == 9000) {
			proceed();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Intent intent=new Intent(this,CheckNextYearPridictionDataService.class);
		startService(intent);
		Date date=new Date();
		// Locale.ENGLISH keeps the year in ASCII digits whatever the device locale.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.ENGLISH);
		String year = sdf.format(date.getTime());
		String header=getResources().getString(R.string.app_name) + "\n"+year;
		AppConstants.currentLanguage = HoroscopeUtils.getLanguageCode(this);
		setContentView(R.layout.main);
		headerText = (TextView) findViewById(R.id.horoText);
		headerText.setText(header);
		BaseAdActivity.lastInterstitialTime = 0;

		if (loadTask != null) loadTask.cancel(true);
		loadTask = new SplashTask(this);
		loadTask.execute(new String[0]);

	}// end of on create


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back cancels the load task before the default back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && loadTask != null) {
			loadTask.cancel(true);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
