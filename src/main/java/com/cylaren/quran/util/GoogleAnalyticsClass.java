/*
 * Static helpers that fetch EasyTracker for an activity and pass it that activity's starts, stops
 * or one event hit.
 */
package com.cylaren.quran.util;

import android.app.Activity;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

/**
 * Screen and event hits through Google Analytics' EasyTracker.
 */
public class GoogleAnalyticsClass {

	public static void startTracking(Activity activity) {
		EasyTracker.getInstance(activity).activityStart(activity);
	}

	public static void stopTracking(Activity activity) {
		EasyTracker.getInstance(activity).activityStop(activity);
	}

	/**
	 * The hit has category "Screen", the event as action, the activity's simple class name as
	 * label, and no value.
	 */
	public static void logGoogleEvents(String event, Activity activity) {
		EasyTracker.getInstance(activity).send(
				MapBuilder.createEvent("Screen", event, activity.getClass().getSimpleName(), null).build());
	}
}
