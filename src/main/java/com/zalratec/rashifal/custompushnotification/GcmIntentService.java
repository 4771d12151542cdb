/*
 * Handles push messages from Google Cloud Messaging on the IntentService worker thread.
 * onHandleIntent sorts each intent by message type: send errors and server-side deletions are only
 * logged. A regular message, after a fixed wait, becomes a notification built from the bundle's
 * "title", "message" and "link" values, and tapping it opens the link. Every path, including an
 * empty bundle, ends by handing the intent to GcmBroadcastReceiver.completeWakefulIntent.
 */
package com.zalratec.rashifal.custompushnotification;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.zalratec.rashifal.R;

/**
 * Intent Service to handle incoming GCM messages from the cloud.
 */
public class GcmIntentService extends IntentService {

  public GcmIntentService() {
    super("GcmIntentService");
  }

  
  /**
   * Any exception while reading the bundle or while building and posting the notification is
   * printed and swallowed, so onHandleIntent still reaches its completion call.
   */
  private void showNotificationFromBundle(Bundle b) 
  { 
	  String title,body,link; 
	  try{ 
		  body = b.getString("message"); 
		  title = b.getString("title"); 
		  link = b.getString("link"); 
		  showNotification(title, body, link); 

	  }catch(Exception e){ 
		  e.printStackTrace(); 
	  } 
  } 

private void logError(String logMessage) 
  { 
	  Log.e("GcmIntentService", logMessage); 
  } 
 

  @SuppressWarnings("deprecation")
private void showNotification(String title, String body, String link) 
  {
	  NotificationCompat.Builder mBuilder =
	        new NotificationCompat.Builder(this)
	        .setAutoCancel(true)
	        .setContentTitle(title)
	        .setSmallIcon(R.drawable.horo_2012_app_icon)
	        .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
	        .setContentText(body);
	 
	  NotificationManager notifyMgr = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE); 
	  
	  Intent intent = new Intent(Intent.ACTION_VIEW);
	  intent.setData(Uri.parse(link));
	  // Tapping the notification fires an ACTION_VIEW intent for the link; FLAG_CANCEL_CURRENT
	  // cancels any matching PendingIntent before this one is created.
	  PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
	  
	  mBuilder.setContentIntent(pendingIntent);

	  // The tag is the current time in milliseconds and the id is always 1, so each message gets
	  // its own tag-id pair and does not replace an earlier notification unless two are posted in
	  // the same millisecond.
	  notifyMgr.notify(String.valueOf(System.currentTimeMillis()), 1, mBuilder.build());
  } 
  
  @Override
  protected void onHandleIntent(Intent intent) {
    Bundle extras = intent.getExtras();
    GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
    String messageType = gcm.getMessageType(intent);

    if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
    	CharSequence message;
      if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
              .equals(messageType)) {
		message = "Send error: " + extras.toString();
		logError(message.toString());
      } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
              .equals(messageType)) {
    	 message = "Deleted messages on server: " + extras.toString();
          logError(message.toString());
      } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
        // This loop represents the service doing some work.
        for (int i=0; i<5; i++) {
          Log.i("GcmIntentService", "Working... "+(i+1)+"/5 @ "+SystemClock.elapsedRealtime());
          try {
            // Each pass sleeps 5000 ms, so the five passes hold the worker thread for about 25
            // seconds before the notification appears; an interrupt only ends the current pass
            // early.
            Thread.sleep(5000);
          } catch (InterruptedException e) {
          }
        }
        Log.i("GcmIntentService", "Completed work @ " + SystemClock.elapsedRealtime());
        
        // Post notification of received message.
        showNotificationFromBundle(extras);
        message ="Received: "+ extras.toString();
        Log.i("GcmIntentService", message.toString());
      }
    }
    GcmBroadcastReceiver.completeWakefulIntent(intent);
  }
  
}
