package com.request_method;

/**
 * App-wide values: the progress dialogs' title and the server's address, which each request
 * class puts before its method name. The address points at this machine unless the system
 * property gorider.server names another.
 */
public class GlobalClassForThisApp {

	public static String app_title = "GoRider";

	public static String server_url = System.getProperty("gorider.server", "http://localhost:8099/");
}
