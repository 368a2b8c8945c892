/*
 * Stand-in for Google's old analytics SDK, which no registry here serves. It sends nothing: each
 * hit writes one log line, so a run shows what was tracked. Only the members the app calls.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {
	private static final String TAG = "Analytics";
	private static GoogleAnalyticsTracker instance;

	private String account;

	public static synchronized GoogleAnalyticsTracker getInstance() {
		if (instance == null) {
			instance = new GoogleAnalyticsTracker();
		}
		return instance;
	}

	public void start(String accountId, Context context) {
		account = accountId;
	}

	public void trackPageView(String page) {
		Log.i(TAG, account + " page " + page);
	}

	public void trackEvent(String category, String action, String label, int value) {
		Log.i(TAG, account + " event " + category + "/" + action + "/" + label + "/" + value);
	}

	/**
	 * Hits are logged as they come, so there is no queue to send.
	 */
	public void dispatch() {
	}
}
