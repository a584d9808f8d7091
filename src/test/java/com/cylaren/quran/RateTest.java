/*
 * Checks the rate prompt, which is counted per home visit. visit(n) opens and finishes home n
 * times, then opens it once more. rateDialog() returns the showing dialog titled Rate this app, or
 * null. Visits count only once doewnloadPref holds 10: RATE_THRESHOLD visits before that show
 * nothing, and the same number after it show the prompt. Rate opens the store page and stops any
 * further asking, while Later restarts the count.
 */
package com.cylaren.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.cylaren.quran.util.LocalRateAppClass;
import com.cylaren.quran.util.Utilities;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class RateTest extends AppTestBase {

	/** Opens home visits times, finishing each, and opens it once more. */
	private static MainScreenActivity visit(int visits) {
		for (int i = 0; i < visits; i++)
			start(MainScreenActivity.class).finish();
		return start(MainScreenActivity.class);
	}

	private static AlertDialog rateDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog == null || !dialog.isShowing())
			return null;
		assertEquals("Rate this app", shadowOf(dialog).getTitle());
		return dialog;
	}

	@Test
	public void onceEnoughDownloadedVisitsAreCountedRateOpensTheStorePageAndStopsAsking() {
		visit(LocalRateAppClass.RATE_THRESHOLD).finish();
		assertNull("visits before the download don't count", rateDialog());

		Utilities.setPreferencesInteger(app, "doewnloadPref", 10);
		MainScreenActivity home = visit(LocalRateAppClass.RATE_THRESHOLD);
		// The positive button is Rate, and its click is expected to start a view intent for the
		// app's store page.
		rateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent store = nextStarted(home);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.cylaren.quran", store.getDataString());

		home.finish();
		visit(LocalRateAppClass.RATE_THRESHOLD);
		assertNull(rateDialog());
	}

	@Test
	public void laterStartsTheCountAgain() {
		Utilities.setPreferencesInteger(app, "doewnloadPref", 10);
		MainScreenActivity home = visit(LocalRateAppClass.RATE_THRESHOLD);
		rateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		home.finish();
		// RATE_THRESHOLD - 2 finished visits plus the one left open make one visit fewer than the
		// threshold, so there is no prompt yet. visit(0) then adds the single visit that reaches
		// it.
		visit(LocalRateAppClass.RATE_THRESHOLD - 2).finish();
		assertNull(rateDialog());
		visit(0);
		assertNotNull(rateDialog());
	}
}
