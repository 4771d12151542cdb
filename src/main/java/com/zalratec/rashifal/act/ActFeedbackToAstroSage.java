/*
 * Collects a feedback form with name, email, phone and message fields and checks each one. When
 * every check passes and the device is online, it starts FeedbackSubmitTask. onCreate binds the
 * fields and hooks FeedbackCharCountWatcher to the message box. It then installs
 * FeedbackInflaterFactory, applies LibConstants.typeface across the window, and finally resets the
 * four edit fields to the default font. showMessage and getAppLabel are not private, so other
 * classes in the package can call them.
 */
package com.zalratec.rashifal.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.libojassoft.android.custom.controls.MessageDialog;
import com.libojassoft.android.common.LibConstants;
import com.libojassoft.android.utils.LibUtils;
import com.zalratec.rashifal.R;

import java.util.regex.Pattern;

public class ActFeedbackToAstroSage extends Activity {

	EditText nameEdit;
	EditText emailEdit;
	EditText phoneEdit;
	EditText messageEdit;
	TextView charCountView;

	ProgressDialog progressDialog;

	public final Pattern emailPattern = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

	private final TextWatcher messageWatcher = new FeedbackCharCountWatcher(this);

	private void applyFonts() {
		nameEdit.setTypeface(Typeface.DEFAULT);
		emailEdit.setTypeface(Typeface.DEFAULT);
		phoneEdit.setTypeface(Typeface.DEFAULT);
		messageEdit.setTypeface(Typeface.DEFAULT);
	}

	final void showMessage(String text) {
		MessageDialog builder = new MessageDialog(this, getLayoutInflater(),
				this);
		builder.show(text);
	}

	private void installLayoutFactory() {
		// The factory only affects views inflated after this call; the layout set by
		// setContentView was already inflated without it.
		LayoutInflater inflater = getLayoutInflater();
		LayoutInflater.Factory factory = new FeedbackInflaterFactory(this);
		inflater.setFactory(factory);
	}

	/**
	 * Null is invalid and an empty string passes; validateInputs rejects empty email before
	 * calling this, so only non-empty text reaches the pattern.
	 */
	private boolean isValidEmail(String email) {
		if (email == null) {
			return false;
		} else if (email.equals("")) {
			return true;
		} else {
			return emailPattern.matcher(email).matches();
		}
	}

	private boolean validateInputs() {
		// Every field is checked even after one fails, so all errors show at once.
		boolean valid = true;

		if (nameEdit.getText().toString().trim().length() < 1) {
			nameEdit.setError(getResources().getString(
					R.string.please_enter_name));
			valid = false;
		} else if (nameEdit.getText().toString().trim().length() > 50) {
			nameEdit.setError(getResources().getString(R.string.name_limit));
			valid = false;
		}

		if (emailEdit.getText().toString().trim().length() < 1) {
			emailEdit.setError(getResources().getString(R.string.email_one));
			valid = false;
		} else if (emailEdit.getText().toString().trim().length() > 70) {
			emailEdit.setError(getResources().getString(R.string.email_two));
			valid = false;
		} else if (!isValidEmail(emailEdit.getText().toString().trim())) {
			emailEdit.setError(getResources().getString(R.string.email_three));
			valid = false;
		}

		if (messageEdit.getText().toString().trim().length() < 1) {
			messageEdit.setError(getResources().getString(
					R.string.feedback_message_one));
			valid = false;
		} else if (messageEdit.getText().toString().trim().length() > 500) {
			messageEdit.setError(getResources().getString(
					R.string.feedback_message_two));
			valid = false;
		}

		// Phone is optional: an empty or one-character value passes, 2 to 9 characters fail, and
		// 10 or more pass.
		if ((phoneEdit.getText().toString().trim().length() > 1)
				&& (phoneEdit.getText().toString().trim().length() < 10)) {
			phoneEdit.setError(getResources().getString(
					R.string.phone_validation));
			valid = false;
		}

		return valid;
	}

	final String getAppLabel() {
		final ApplicationInfo appInfo = getApplicationInfo();
		final PackageManager packageManager = getPackageManager();
		String label = packageManager.getApplicationLabel(appInfo).toString();
		// Gives text in the form "Label ( package name )".
		label = new StringBuilder(label).append(" ( ")
				.append(getApplicationContext().getPackageName()).append(" )")
				.toString();
		return label;
	}

	public void goToCancel(View view) {
		finish();
	}

	public void goToSend(View view) {
		// Validation runs before the network check, so field errors still show while offline.
		if (validateInputs()) {
            if (LibUtils.isInternetAvailable(this)) {
                (new FeedbackSubmitTask(this)).execute();
            } else {
                showMessage(getResources().getString(
                        R.string.internet_is_not_working));
            }
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.lay_feedback);
		setTitle("");

		nameEdit = (EditText) findViewById(R.id.etName);
		emailEdit = (EditText) findViewById(R.id.etEmailId);
		phoneEdit = (EditText) findViewById(R.id.etPhone);
		messageEdit = (EditText) findViewById(R.id.etMsg);

		messageEdit.addTextChangedListener(messageWatcher);

		charCountView = (TextView) findViewById(R.id.textViewCharCount);

		installLayoutFactory();

		// The window-wide font goes on first, then applyFonts sets the four edit fields back to
		// the default typeface; swapping these steps would leave the edit fields in the custom
		// font.
		View mainView = getWindow().getDecorView();
		LibUtils.applyFont((ViewGroup) mainView,
				LibConstants.typeface);

		applyFonts();
	}
}
