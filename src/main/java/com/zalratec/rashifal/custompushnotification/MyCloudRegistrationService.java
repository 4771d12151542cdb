/*
 * Makes sure the device has a cloud messaging registration and reports it to a server. Each start
 * reads the stored ID, and a blank one launches GcmRegisterTask, which fills registrationId and
 * gcmClient on this service and then calls sendDeviceInfo. That method packs device and token data
 * into JSON and hands it to SaveTokenTask, which posts it through saveValueToServer. The service
 * stops itself right after starting the task, and the task keeps its own reference to this
 * instance.
 */
package com.zalratec.rashifal.custompushnotification;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.zalratec.rashifal.misc.HoroscopeUtils;
import com.zalratec.rashifal.misc.HttpClientHolder;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class MyCloudRegistrationService extends Service {
	
	String logTag = "MyCloudRegistrationService";
	
	String senderId="YOUR_GCM_SENDER_ID";
	String serverUrl="https://marriage.starguide.example/gcm/GCMServices.aspx";
	String registrationId;
	GoogleCloudMessaging gcmClient;
	
	
	  @Override
	  public IBinder onBind(Intent intent) {
	    return null;
	  }

	  @Override
	public void onCreate() {
	    super.onCreate();
	  }

	  @Override
	  public int onStartCommand(Intent intent, int flags, int startId) {
		  registerDevice();
		  return START_STICKY;
	  }
	  
	  private void registerDevice(){
		  
		  try {
			  registrationId = HoroscopeUtils.getRegistrationId(getApplicationContext());

			  // A null stored ID makes trim throw inside the try, so the error is logged and no
			  // registration starts; a non-blank ID also starts nothing.
			  if (registrationId.trim().length() == 0) {
				  new GcmRegisterTask(this).execute(new String[3]);
			  } 
		} catch (Exception e) {
			Log.e("REG ID-"+"ERROR", String.valueOf(e));
		} 
		  stopSelf();
	  }
  
	  final boolean saveValueToServer(String op, String value) throws Exception
		{
			List<NameValuePair> params = new ArrayList<NameValuePair>(2);
			params.add(new BasicNameValuePair("op", "save"));
			params.add(new BasicNameValuePair("value", value));
			try {
				HttpPost poster=new HttpPost(serverUrl);
				poster.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
				
				// The request goes through the shared HttpClientHolder client, so its 30-second
				// timeouts and its cookie interceptors apply.
				HttpResponse resp = HttpClientHolder.getClient().execute(poster);
				HttpEntity entity = resp.getEntity();
				InputStream is = entity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "UTF-8"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				is.close();
				sb.toString();
				// Any response read to its end counts as success; any exception is logged and
				// rethrown to the caller.
				return true;
			} catch (Exception e) {
				Log.e("ERROR",String.valueOf(e));
				throw e;
			}
		}
	  final void sendDeviceInfo() {
		    try{
		    	String se= buildServerKey();
		    	String userId = HoroscopeUtils.getDeviceId(getApplicationContext());
		    	String pkg=getPackageName();
		    	JSONObject jsonObj = new JSONObject();
		    	// accumulate on a new key acts like put, so each field holds a single string; the
		    	// device ID is sent under the "emailid" key.
		    	jsonObj.accumulate("emailid", userId);
		    	jsonObj.accumulate("pkgname", pkg);
		    	jsonObj.accumulate("tokenid", registrationId);
		    	jsonObj.accumulate("serkey", se);
		    	new SaveTokenTask(this,jsonObj.toString()).execute(new String[3]);
		    	}
		    	catch(Exception e)
		    	{
		    		
		    	}
		  }
	

	  
	  // Derives the server key by shifting each character by its index.
	  private String buildServerKey() {
		  char[] buildkey="YOUR_SERVER_KEY".toCharArray();
		  String s1="";
		  // For example, "ab" becomes "ac": 'a' at index 0 is unchanged and 'b' at index 1 moves
		  // up one code unit.
		  for(int i=0;i<buildkey.length;i++){
			  int num=buildkey[i]+i;
			  Character c1=new Character((char)num);
			  s1=s1+c1.toString();
		  }
		  
		  return s1.trim();
	  }
}
