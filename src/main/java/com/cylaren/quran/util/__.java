package com.cylaren.quran.util;

import android.util.Log;

import com.cylaren.quran.BuildConfig;

/**
 * Debug log, quiet when BuildConfig.DEBUG is false.
 */
public class __ {
	private static final String TAG = "Quran";

	public static void log(String message) {
		// In release builds DEBUG is false, so even download failures are not logged.
		if (BuildConfig.DEBUG)
			Log.d(TAG, message);
	}
}
