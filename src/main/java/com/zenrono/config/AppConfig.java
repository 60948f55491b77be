package com.zenrono.config;

import android.content.SharedPreferences;

public class AppConfig {
	public static final String apiBaseUrl; // The Api link that use with the whole app
	public static SharedPreferences preferences; // Its used for storing variables in the user device
	public static SharedPreferences.Editor preferencesEditor;
	public static boolean loggedIn; // Whether the user is logged in

	static {
		boolean isTest = false; // Switches to the test server when true
		// A JVM system property named zenrono.apiBaseUrl overrides the URL; without it, isTest
		// picks one of the two built-in servers.
		apiBaseUrl = System.getProperty("zenrono.apiBaseUrl", isTest ? "https://m3.store.example/api/v1/" : "https://store.example/api/v1/");
	}
}
