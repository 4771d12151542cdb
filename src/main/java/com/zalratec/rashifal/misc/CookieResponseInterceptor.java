/*
 * Copies the cookie from each response into the static HttpClientHolder.cookie, which the request
 * side reads. Each response carrying Set-Cookie replaces the previous value.
 */
package com.zalratec.rashifal.misc;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * HttpResponseInterceptor for DefaultHttpClient. Keeps the cookie a response
 * sets, so CookieRequestInterceptor can send it back.
 * 
 */
class CookieResponseInterceptor implements HttpResponseInterceptor {

	final HttpClientHolder holder;

	CookieResponseInterceptor(HttpClientHolder holderArg) {
		holder = holderArg;
	}

	@Override
	public void process(final HttpResponse response, final HttpContext context) {
		// Only the name=value part is kept; attributes such as Path are dropped.
		Header setCookie = response.getFirstHeader("Set-Cookie");
		if (setCookie != null) {
			// For example, the header value sid=abc; Path=/ stores sid=abc. Only the first
			// Set-Cookie header is read.
			HttpClientHolder.cookie = setCookie.getValue().split(";")[0].trim();
		}
	}

}
