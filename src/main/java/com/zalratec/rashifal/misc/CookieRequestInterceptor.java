/*
 * Adds HttpClientHolder's static cookie value as a "Cookie" header on every request the shared
 * client sends, and leaves the request untouched while that value is null.
 */
package com.zalratec.rashifal.misc;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * HttpRequestInterceptor for DefaultHttpClient. Sets "Cookie" header when a
 * cookie value is held.
 * 
 */
class CookieRequestInterceptor implements HttpRequestInterceptor {

	final HttpClientHolder holder;

	CookieRequestInterceptor(HttpClientHolder holderArg) {
		holder = holderArg;
	}

	@Override
	public void process(final HttpRequest request, final HttpContext context) {
		if (com.zalratec.rashifal.misc.HttpClientHolder.cookie != null) {
			// setHeader replaces any Cookie header already on the request.
			request.setHeader("Cookie",
					com.zalratec.rashifal.misc.HttpClientHolder.cookie);
		}

	}

}
