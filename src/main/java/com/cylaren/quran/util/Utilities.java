package com.cylaren.quran.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.androidquery.AQuery;

/**
 * The app's settings, kept in one preferences file, and the screen transition animation.
 */
public class Utilities {
	/**
	 * Every key shares this file, for example "doewnloadPref", "rateCount", "rated", "itemNumber"
	 * and "chaporsurah", so names must not clash.
	 */
	private static final String PREFERENCES = "QuranPreferences";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	/**
	 * An unset key reads as -1.
	 */
	public static int getPreferenceInt(Context context, String key) {
		// Callers treat -1 as unset, for example UpdateRateCount clamps it to 0.
		return getPreferences(context).getInt(key, -1);
	}

	public static void setPreferencesInteger(Context context, String key, int value) {
		// commit writes synchronously, so a read right after sees the new value.
		getPreferences(context).edit().putInt(key, value).commit();
	}

	public static boolean getPreferenceBoolean(Context context, String key) {
		return getPreferences(context).getBoolean(key, false);
	}

	public static void setPreferencesBoolean(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * Fades between the activity that started another and the new one; call it right after
	 * startActivity, with an AQuery made on the starting activity.
	 */
	public static void setStartEndAnimation(AQuery aq) {
		// fade_in is for the incoming screen and fade_out for the outgoing one.
		aq.overridePendingTransition5(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
