/*
 * Keeps one process-wide DefaultHttpClient, created on first use with 30-second connect and read
 * timeouts and with cookie request and response interceptors attached. It also holds the static
 * cookie string that the request interceptor sends.
 */
package com.zalratec.rashifal.misc;

import java.util.Objects;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpClientHolder {
	private static DefaultHttpClient client = null;
	private static HttpClientHolder instance;
	static String cookie;

	private HttpClientHolder() {

	}

	public static DefaultHttpClient getClient() {
		// Later calls reuse the same client and its interceptors.
		if (client == null) {
			client = new DefaultHttpClient(createParams());
			instance = new HttpClientHolder();
			client.addResponseInterceptor(new CookieResponseInterceptor(Objects.requireNonNull(instance)));
			client.addRequestInterceptor(new CookieRequestInterceptor(Objects.requireNonNull(instance)));
		}
		return client;
	}

	static HttpParams createParams() {
		HttpParams params = new BasicHttpParams();
		// Both timeouts are in milliseconds, so 30000 is 30 seconds.
		HttpConnectionParams.setConnectionTimeout(params, 30000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		return params;
	}

}
