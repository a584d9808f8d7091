package com.cylaren.quran.util;

import android.app.Activity;
import android.content.Context;

import com.parse.PushService;

/**
 * Push notifications through Parse.
 */
public class ParserAPI {

	/**
	 * A tapped push notification opens the given activity.
	 */
	public static void setNotification(Context context, Class<? extends Activity> activity) {
		// HomeTest expects MainScreenActivity in the PushService log once the home screen opens.
		PushService.setDefaultPushCallback(context, activity);
	}
}
