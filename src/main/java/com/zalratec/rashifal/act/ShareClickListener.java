/*
 * Shares the displayed moon sign and prediction as plain text through WhatsApp, and shows a toast
 * when that app is missing.
 */
package com.zalratec.rashifal.act;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

class ShareClickListener implements View.OnClickListener {
    final ActDailyMonthlyWeeklyPredictions activity;

    ShareClickListener(ActDailyMonthlyWeeklyPredictions activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent whatsappIntent = new Intent();
            whatsappIntent.setAction(Intent.ACTION_SEND);
            // The prediction view's text is parsed as HTML and turned back into plain text before
            // shareToWhatsApp combines it with the sign text.
            whatsappIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    activity.shareToWhatsApp(
                            activity.moonRashiText.getText().toString(),
                            Html.fromHtml(activity.predictionText.getText().toString())
                                    .toString()));
            whatsappIntent.setType("text/plain");
            // Limiting the intent to the WhatsApp package skips the chooser; if that app is
            // absent, startActivity throws ActivityNotFoundException.
            whatsappIntent.setPackage("com.whatsapp");
            activity.startActivity(whatsappIntent);

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, "Application Not Found", Toast.LENGTH_SHORT).show();
        }
    }
}
