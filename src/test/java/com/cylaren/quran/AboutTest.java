/*
 * Drives the About screen's links and icons one by one and checks the intent each one starts. It
 * then checks that back returns home.
 */
package com.cylaren.quran;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

public class AboutTest extends AppTestBase {

	@Test
	public void linksAndIconsOpenTheirAddressesAndMailIconsTheRightAddress() {
		AboutUsActivity about = start(AboutUsActivity.class);
		about.findViewById(R.id.darSiteTextView).performClick();
		assertEquals("http://www.publisher.example", browsed(about));
		about.findViewById(R.id.dtechAppsTextView).performClick();
		assertEquals(AboutUsActivity.PUBLISHER_APPS_LINK, browsed(about));
		tap(about.findViewById(R.id.darTwitterImageView));
		assertEquals("https://twitter.com/ExamplePublisher", browsed(about));
		tap(about.findViewById(R.id.dtechFacebookImageView));
		assertEquals("https://www.facebook.com/example.studio", browsed(about));
		about.findViewById(R.id.infoBottomRelativeLayout).performClick();
		assertEquals(AboutUsActivity.PUBLISHER_APPS_LINK, browsed(about));

		tap(about.findViewById(R.id.darEmailImageView));
		assertArrayEquals(new String[] { "support@publisher.example" }, mailedTo(about));
		tap(about.findViewById(R.id.dtechEmailImageView));
		assertArrayEquals(new String[] { "support@studio.example" }, mailedTo(about));
	}

	@Test
	public void backReturnsHome() {
		AboutUsActivity about = start(AboutUsActivity.class);
		about.onBackPressed();
		Intent home = nextStarted(about);
		assertEquals(MainScreenActivity.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(about.isFinishing());
	}

	/**
	 * Takes the next started intent, requires ACTION_VIEW, and returns its data URI as a string.
	 */
	private static String browsed(AboutUsActivity about) {
		Intent intent = nextStarted(about);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	/**
	 * Mail goes through a chooser. The SEND intent is the chooser's EXTRA_INTENT, and its
	 * EXTRA_EMAIL array holds the recipients.
	 */
	private static String[] mailedTo(AboutUsActivity about) {
		Intent chooser = nextStarted(about);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		return mail.getStringArrayExtra(Intent.EXTRA_EMAIL);
	}
}
