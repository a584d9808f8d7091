/*
 * Checks the more-apps screen. Each of its six entries has a top compound drawable (index 1 in
 * left, top, right, bottom order), and each click views the publisher apps link. Back finishes the
 * activity.
 */
package com.cylaren.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

public class MoreAppsTest extends AppTestBase {

	@Test
	public void showsSixAppsAndATapOpensThePublishersAppsPage() {
		MoreApplicationActivity more = start(MoreApplicationActivity.class);
		int[] ids = { R.id.icon1TextView, R.id.icon2TextView, R.id.icon3TextView,
				R.id.icon4TextView, R.id.icon5TextView, R.id.icon6TextView };
		for (int id : ids) {
			TextView entry = (TextView) more.findViewById(id);
			assertNotNull(entry.getCompoundDrawables()[1]);
			entry.performClick();
			// The intent is read after each click so every entry's own intent is checked, not just
			// the last one.
			Intent browse = nextStarted(more);
			assertEquals(Intent.ACTION_VIEW, browse.getAction());
			assertEquals(AboutUsActivity.PUBLISHER_APPS_LINK, browse.getDataString());
		}
		assertEquals("Names of Allah", ((TextView) more.findViewById(R.id.icon1TextView)).getText().toString());
		more.onBackPressed();
		assertTrue(more.isFinishing());
	}
}
