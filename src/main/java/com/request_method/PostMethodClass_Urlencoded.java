package com.request_method;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts a JSON request as the form field "json" to the server's address plus methodname and
 * returns the answer's body.
 */
public class PostMethodClass_Urlencoded {

	public static String methodname;

	public static String executeHttpPostFor(String json) throws Exception {
		return send(methodname, "application/x-www-form-urlencoded", "json=" + URLEncoder.encode(json, "UTF-8"));
	}

	/** Sends the body with POST, or GETs the method when the body is null. */
	static String send(String method, String contentType, String body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(GlobalClassForThisApp.server_url + method).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		if (body != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", contentType);
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
		}
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; in != null && (n = in.read(buffer)) > 0;) {
			answer.write(buffer, 0, n);
		}
		connection.disconnect();
		return answer.toString("UTF-8");
	}
}
