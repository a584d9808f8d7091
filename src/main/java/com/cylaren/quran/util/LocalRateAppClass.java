/*
 * Keeps two preferences through Utilities: a visit count, which UpdateRateCount raises, and a
 * rated flag. checkRateDialogDisplayed reads both to decide on the dialog. printIntentKeys is a
 * separate debug helper.
 */
package com.cylaren.quran.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.cylaren.quran.AboutUsActivity;

/**
 * Asks for a rating in the store once RATE_THRESHOLD finished visits are counted. Rate opens this
 * app's store page and stops the asking; Later starts the count again.
 */
public class LocalRateAppClass {
	public static final int RATE_THRESHOLD = 5;
	private static final String RATE_COUNT_KEY = "rateCount";
	private static final String RATED_KEY = "rated";

	/**
	 * Logs the extras the activity was started with.
	 */
	public static void printIntentKeys(Activity activity) {
		// An activity started without extras has a null bundle.
		Bundle extras = activity.getIntent().getExtras();
		if (extras == null)
			return;
		for (String key : extras.keySet())
			__.log(activity.getClass().getSimpleName() + " extra " + key + " = " + extras.get(key));
	}

	public static void UpdateRateCount(Context context) {
		// An unset count reads as -1, and clamping it to 0 makes the first call store 1 rather
		// than 0.
		int count = Math.max(0, Utilities.getPreferenceInt(context, RATE_COUNT_KEY));
		Utilities.setPreferencesInteger(context, RATE_COUNT_KEY, count + 1);
	}

	public static void checkRateDialogDisplayed(final Activity activity) {
		// Nothing is shown once the app is rated or while the count is below 5. An unset count
		// (-1) is below, and after Later it takes five more updates to reach 5 again.
		if (Utilities.getPreferenceBoolean(activity, RATED_KEY)
				|| Utilities.getPreferenceInt(activity, RATE_COUNT_KEY) < RATE_THRESHOLD)
			return;
		new AlertDialog.Builder(activity)
				.setTitle("Rate this app")
				.setMessage("If you like reading with this app, please rate it.")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The rated flag is saved before the store page opens, so the dialog is
						// not offered again.
						Utilities.setPreferencesBoolean(activity, RATED_KEY, true);
						AboutUsActivity.openLinkInBrowser(activity,
								"https://play.google.com/store/apps/details?id=" + activity.getPackageName());
					}
				})
				.setNegativeButton("Later", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Utilities.setPreferencesInteger(activity, RATE_COUNT_KEY, 0);
					}
				}).show();
	}
}
