/*
 * Submits the feedback form in the background and reports the outcome on the UI thread.
 * onPreExecute shows a please-wait dialog and stores it in the activity's progressDialog field.
 * doInBackground sends the app label and the four form fields. onPostExecute dismisses the dialog
 * and turns the returned code or caught error into messages.
 */
package com.zalratec.rashifal.act;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.libojassoft.android.utils.FeedbackUtils;
import com.zalratec.rashifal.R;

class FeedbackSubmitTask extends AsyncTask<String, Void, Void> {
    /**
     * Stays empty unless sending throws; a non-empty value is shown after any code messages.
     */
    String errorMessage = "";
    /**
     * Set false only when sending throws, which skips the result-code switch.
     */
    boolean success = true;
    /**
     * Starts at -1, which no case handles.
     */
    int resultCode = -1;
    final ActFeedbackToAstroSage activity;

    FeedbackSubmitTask(ActFeedbackToAstroSage activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(String... params) {
        // Submit feedback
        try {
            resultCode =
                    FeedbackUtils.sendFeedback(
                            activity.getAppLabel(),
                            activity.nameEdit.getText().toString(),
                            activity.emailEdit.getText().toString(),
                            activity.phoneEdit.getText().toString(),
                            activity.messageEdit.getText().toString());
        } catch (Exception e) {
            success = false;
            // Falls back to the exception's string form when it has no message, so a failure
            // always yields text to show.
            errorMessage = e.getMessage() != null ? e.getMessage() : e.toString();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        try {
            // The field is nulled only when the dialog was still showing.
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
            if (success) {
                // Code 0 reports success and closes the screen. Codes 1 to 9 each show their own
                // string followed by please_try_again, and the screen stays open; for example, 7
                // shows phone_should_be_numeric, then please_try_again. Any other code shows
                // nothing.
                switch (resultCode) {
                    case 0:
                        activity.showMessage(
                                activity.getResources().getString(R.string.feedback_sent));
                        activity.finish();
                        break;
                    case 1:
                        activity.showMessage(
                                activity.getResources().getString(R.string.please_enter_name));
                        activity.showMessage(
                                activity.getResources().getString(R.string.please_try_again));
                        break;
                    case 2:
                        activity.showMessage(
                                activity.getResources().getString(R.string.name_limit));
                        activity.showMessage(
                                activity.getResources().getString(R.string.please_try_again));
                        break;
                    case 3:
                        activity.showMessage(activity.getResources().getString(R.string.email_one));
                        activity.showMessage(
                                activity.getResources().getString(R.string.please_try_again));
                        break;
                    case 4:
                        activity.showMessage(activity.getResources().getString(R.string.email_two));
                        activity.showMessage(
                                activity.getResources().getString(R.string.please_try_again));
                        break;
                    case 5:
                        activity.showMessage(
                                activity.getResources().getString(R.string.email_three));
                        activity.showMessage(
                                activity.getResources().getString(R.string.please_try_again));
                        break;
                    case 6:
                        activity.showMessage(
                                activity.getResources().getString(R.string.phone_validation));
                        activity.showMessage(
                                activity.getResources().getString(R.string.please_try_again));
                        break;
                    case 7:
                        activity.showMessage(
                                activity.getResources().getString(R.string.phone_should_be_numeric));
                        activity.showMessage(
                                activity.getResources().getString(R.string.please_try_again));
                        break;
                    case 8:
                        activity.showMessage(
                                activity.getResources().getString(R.string.feedback_message_one));
                        activity.showMessage(
                                activity.getResources().getString(R.string.please_try_again));
                        break;
                    case 9:
                        activity.showMessage(
                                activity.getResources().getString(R.string.feedback_message_two));
                        activity.showMessage(
                                activity.getResources().getString(R.string.please_try_again));
                        break;
                }
            }
            // Only the catch block in doInBackground sets this, so it appears only after a failed
            // send.
            if (errorMessage.trim().length() > 0) {
                activity.showMessage(errorMessage);
            }
        } catch (Exception e) {
            // Any exception while handling the result is shown as a message.
            activity.showMessage(e.getMessage());
        }
    }

    @Override
    protected void onPreExecute() {
        String waitSpannableMsg = activity.getResources().getString(R.string.MsgPleasewait);

        SpannableString spanText = new SpannableString(waitSpannableMsg);

        // The message is shrunk to 80% size and colored white across its whole length.
        spanText.setSpan(
                new RelativeSizeSpan((float) .8), 0, spanText.length(), 0);
        spanText.setSpan(
                new ForegroundColorSpan(Color.WHITE), 0, spanText.length(), 0);
        // Kept on the activity so onPostExecute can dismiss it.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage(spanText);
        activity.progressDialog.show();
    }
}
