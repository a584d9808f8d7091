/*
 * Stand-in for Parse's PushService (no served Parse SDK has this call): it logs the activity that
 * a tapped push notification would open, under the tag "PushService"; no push arrives here.
 */
package com.parse;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class PushService {

	public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
		Log.i("PushService", "default push callback " + cls.getName());
	}
}
