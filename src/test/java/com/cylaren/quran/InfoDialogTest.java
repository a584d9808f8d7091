/*
 * Checks the info dialog that the home screen's info button shows. Each of its three image buttons
 * must take the pressed color only between touch down and touch up, and each press must start its
 * own screen. The bookmarks button opens the page reader with the bookmarkbtn extra set to true.
 * The other two open the about and more-apps screens. press() runs that color cycle and reads back
 * the intent that home started.
 */
package com.cylaren.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class InfoDialogTest extends AppTestBase {
	static final int DEFAULT = Color.parseColor("#00695c");
	static final int PRESSED = Color.parseColor("#ffb300");

	@Test
	public void infoButtonShowsTheDialogWhoseButtonsOpenTheirScreens() {
		MainScreenActivity home = start(MainScreenActivity.class);
		tap(home.findViewById(R.id.infoImageButton));
		// The cast holds only when the latest dialog is the InfoDialog, so a class cast failure
		// here means the tap showed some other dialog.
		InfoDialog dialog = (InfoDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		Intent bookmarks = press(dialog, R.id.bookMarkImageview, home);
		assertEquals(QuranPagesActivity.class.getName(), bookmarks.getComponent().getClassName());
		assertTrue(bookmarks.getBooleanExtra("bookmarkbtn", false));
		assertEquals(AboutUsActivity.class.getName(),
				press(dialog, R.id.aboutUsImgaeView, home).getComponent().getClassName());
		assertEquals(MoreApplicationActivity.class.getName(),
				press(dialog, R.id.moreAppsImageview, home).getComponent().getClassName());
	}

	/** Presses a button, checking that its image swaps while pressed, and returns what it started. */
	private static Intent press(InfoDialog dialog, int id, MainScreenActivity home) {
		ImageView button = (ImageView) dialog.findViewById(id);
		assertEquals(DEFAULT, color(button));
		touch(button, MotionEvent.ACTION_DOWN);
		assertEquals(PRESSED, color(button));
		touch(button, MotionEvent.ACTION_UP);
		assertEquals(DEFAULT, color(button));
		// Reading the started intent right after each press ties every intent to the button that
		// was just released.
		return nextStarted(home);
	}
}
