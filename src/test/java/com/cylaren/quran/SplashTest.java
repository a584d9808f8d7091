/*
 * Checks the splash screen, which the launcher opens. On start it copies the database, so the
 * preference check passes and mConvertFlag is set. It then opens home when the main looper reaches
 * three seconds, or at once on a tap, and only once either way. When a folder sits at the database
 * path the copy fails. A tap then opens nothing, and a Write Access Denied! dialog appears whose
 * OK button finishes the splash.
 */
package com.cylaren.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.cylaren.quran.dao.DaoManager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SplashTest extends AppTestBase {

	@Test
	public void launcherOpensSplashWhichCopiesTheDatabaseAndOpensHomeAfterThreeSeconds() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		SplashActivity splash = start(SplashActivity.class, launch);
		assertTrue(DaoManager.checkPreferencesExists(app));
		assertTrue(SplashActivity.mConvertFlag);

		// Idling 2900 ms and then 100 ms brackets the three-second delay: nothing has started just
		// before it, and home starts once it is reached.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(nextStarted(splash));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(MainScreenActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void tapOpensHomeAtOnceAndOnlyOnce() {
		SplashActivity splash = start(SplashActivity.class);
		splash.findViewById(R.id.splashLayout).performClick();
		assertEquals(MainScreenActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
		// Four seconds is past the delayed start, so no second home may start after the tap
		// already opened one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(nextStarted(splash));
	}

	@Test
	public void failedCopyShowsWriteAccessDialogAndOkCloses() {
		// A folder where the database file belongs: neither opening nor copying can succeed.
		app.getDatabasePath("Quran.sqlite").mkdirs();
		SplashActivity splash = start(SplashActivity.class);
		// With the folder blocking the copy, the preference check stays false.
		assertFalse(DaoManager.checkPreferencesExists(app));
		splash.findViewById(R.id.splashLayout).performClick();
		assertNull(nextStarted(splash));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Write Access Denied!", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(splash.isFinishing());
	}
}
