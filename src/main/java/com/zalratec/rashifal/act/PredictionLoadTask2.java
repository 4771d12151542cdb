/*
 * Fetches one horoscope for the predictions activity in the background and shows it as HTML when
 * done. The activity's predictionType picks which fetch runs and rashiIndex picks the sign. The
 * result array is stored back on the activity: element 0 holds the text, and element 1 is checked
 * for a no-internet marker. A please-wait dialog in the English typeface is shown while the fetch
 * runs.
 */
package com.zalratec.rashifal.act;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import com.zalratec.rashifal.R;
import com.zalratec.rashifal.misc.AppConstants;
import com.zalratec.rashifal.misc.HoroscopeUtils;

class PredictionLoadTask2 extends AsyncTask<String, Void, Void> {
    /**
     * Created in onPreExecute and dismissed in onPostExecute.
     */
    private ProgressDialog progressDialog;
    private boolean loadSucceeded = true;
    private String errorMessage = "";
    final ActDailyMonthlyWeeklyPredictions predictionsActivity;

    PredictionLoadTask2(ActDailyMonthlyWeeklyPredictions activity) {
        predictionsActivity = activity;
    }

    @Override
    protected Void doInBackground(String... params) {
        // Fetch the relevant prediction

        try {
            // Types 0, 1, 2, 4 and 5 map to today, week, month, week love and tomorrow. Any other
            // type, such as 3, fetches nothing and leaves predictionLines as it was.
            if (predictionsActivity.predictionType == 0) {
                predictionsActivity.predictionLines =
                        HoroscopeUtils.getTodayHoroscope(
                                predictionsActivity, predictionsActivity.rashiIndex);
            } else if (predictionsActivity.predictionType == 1) {
                predictionsActivity.predictionLines =
                        HoroscopeUtils.getWeekHoroscope(
                                predictionsActivity, predictionsActivity.rashiIndex);
            } else if (predictionsActivity.predictionType == 2) {
                predictionsActivity.predictionLines =
                        HoroscopeUtils.getMonthHoroscope(
                                predictionsActivity, predictionsActivity.rashiIndex);
            } else if (predictionsActivity.predictionType == 4) {
                predictionsActivity.predictionLines =
                        HoroscopeUtils.getWeekLoveHoroscope(
                                predictionsActivity, predictionsActivity.rashiIndex);
            } else if (predictionsActivity.predictionType == 5) {
                predictionsActivity.predictionLines =
                        HoroscopeUtils.getTomorrowHoroscope(
                                predictionsActivity, predictionsActivity.rashiIndex);
            }
        } catch (Exception e) {
            loadSucceeded = false;
            // Shown as a toast in onPostExecute.
            errorMessage = e.getMessage();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Dismissal errors are swallowed so the result is still shown.
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {

        }
        // On success, predictionLines must hold at least two elements, since both 0 and 1 are
        // read.
        if (loadSucceeded) {
            // The stripped text is written back into the array as well as displayed.
            predictionsActivity.predictionLines[0] =
                    predictionsActivity.predictionLines[0].replace("predictions.example,", "");
            predictionsActivity.predictionText.setText(
                    Html.fromHtml(predictionsActivity.predictionLines[0]));
            // The NO_INTERNET marker replaces the text just set with a single space and shows a
            // connection toast.
            if (predictionsActivity.predictionLines[1].equals("NO_INTERNET")) {
                predictionsActivity.predictionText.setText(" ");
                Toast.makeText(
                                predictionsActivity,
                                "Please Check Internet Connection !",
                                Toast.LENGTH_LONG)
                        .show();
            }
        } else {
            Toast.makeText(predictionsActivity, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Spawn a progress indicator dialog
        progressDialog =
                ProgressDialog.show(
                        predictionsActivity,
                        null,
                        predictionsActivity.getResources().getString(R.string.MsgPleasewait),
                        true,
                        false);
        // The dialog's built-in message view is found by the platform id so the English typeface
        // can be applied to it.
        TextView view = (TextView) progressDialog.findViewById(android.R.id.message);
        view.setTypeface(AppConstants.englishTypeface);
    }
}
