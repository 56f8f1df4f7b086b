package com.request_method;

/** GETs the server's address plus method_name and returns the answer's body. */
public class GetMethodClass {

	public static String method_name;

	public static String executeHttpPostForGet() throws Exception {
		return PostMethodClass_Urlencoded.send(method_name, null, null);
	}
}
