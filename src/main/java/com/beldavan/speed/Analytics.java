/*
 * Wraps a shared Google Analytics tracker: the constructor starts it under ID with the given
 * context, and each page view or event calls dispatch right after being queued, so it is sent at
 * once.
 */
package com.beldavan.speed;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class Analytics {
	
	public static final String ID = "UA-00000000-0";
	
	private GoogleAnalyticsTracker tracker;
	
	/**
	 * Must run before either track method, since start binds the tracker to ID and the context.
	 */
	public Analytics(GoogleAnalyticsTracker tracker, Context context) {
		this.tracker = tracker;
		this.tracker.start(ID, context);
	}
	
	public void trackPageView(String page) {
		tracker.trackPageView(page);
		tracker.dispatch();
	}
	
	public void  trackEvent(String category, String action, String label, int value) {
		tracker.trackEvent(category, action, label, value);
		tracker.dispatch();
	}
	
}
