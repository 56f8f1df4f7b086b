package com.request_method;

/**
 * Posts a JSON request body to the server's address plus methodname and leaves the answer in
 * responseText.
 */
public class PostMethodClass {

	public static String methodname;

	public static String responseText;

	public static void executeHttpPostFor(String json) throws Exception {
		responseText = PostMethodClass_Urlencoded.send(methodname, "application/json", json);
	}
}
