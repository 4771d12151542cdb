// Replacement for the maker's feedback helper: posts the feedback form and returns the server's code.
package com.libojassoft.android.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class FeedbackUtils {

	public static String feedbackUrl = "http://app2.starguide.example/feedback.asp";

	/**
	 * Posts the fields app, name, email, phone and message as a UTF-8 form to feedbackUrl and
	 * returns the integer the server answers (0 = stored, 1-9 = a field was rejected).
	 */
	public static int sendFeedback(String appLabel, String name, String email, String phone,
			String message) throws Exception {
		String form = "app=" + encode(appLabel) + "&name=" + encode(name) + "&email="
				+ encode(email) + "&phone=" + encode(phone) + "&message=" + encode(message);
		byte[] body = form.getBytes(StandardCharsets.UTF_8);

		HttpURLConnection conn = (HttpURLConnection) new URL(feedbackUrl).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}

			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			try {
				byte[] buf = new byte[1024];
				int n;
				while ((n = in.read(buf)) != -1) {
					reply.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			return Integer.parseInt(new String(reply.toByteArray(), StandardCharsets.UTF_8).trim());
		} finally {
			conn.disconnect();
		}
	}

	private static String encode(String value) throws Exception {
		return URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}
}
