/*
 * Tests the home screen's surah and chapter lists and the item click that opens the reader. It
 * also tests analytics and push logging on start, and the delayed close after back.
 */
package com.cylaren.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.cylaren.quran.util.Utilities;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class HomeTest extends AppTestBase {
	/**
	 * Colours of the placeholder images that the list-type buttons show when selected or not.
	 */
	static final int SELECTED = Color.parseColor("#2e7d32");
	static final int UNSELECTED = Color.parseColor("#cfd8dc");

	@Test
	public void listsTheSurahsWithNumberNameAndArabicName() {
		ListView list = (ListView) start(MainScreenActivity.class).findViewById(R.id.list);
		assertEquals(114, list.getCount());
		assertRow(list, 0, "1", "Al-Faatiha", "الفَاتِحة");
		// Row 113 is the 114th and last surah.
		assertEquals("An-Naas", text(list.getAdapter().getView(113, null, list), R.id.titleListTextView));
	}

	@Test
	public void chaptersAndSurahsButtonsSwitchTheListAndTheirImages() {
		MainScreenActivity home = start(MainScreenActivity.class);
		ListView list = (ListView) home.findViewById(R.id.list);
		ImageView chapters = (ImageView) home.findViewById(R.id.chaptersImageview);
		ImageView surahs = (ImageView) home.findViewById(R.id.surahImageView);
		// The surah list is the one selected on start.
		assertEquals(UNSELECTED, color(chapters));
		assertEquals(SELECTED, color(surahs));

		tap(chapters);
		assertEquals(30, list.getAdapter().getCount());
		// Chapter titles have two spaces before the number.
		assertEquals("Chapter  30", text(list.getAdapter().getView(29, null, list), R.id.titleListTextView));
		assertEquals(SELECTED, color(chapters));
		assertEquals(UNSELECTED, color(surahs));

		tap(surahs);
		assertEquals(114, list.getAdapter().getCount());
		assertEquals(UNSELECTED, color(chapters));
		assertEquals(SELECTED, color(surahs));
	}

	@Test
	public void aRowOpensTheReaderAndStoresTheItemAndListType() {
		MainScreenActivity home = start(MainScreenActivity.class);
		ListView list = (ListView) home.findViewById(R.id.list);
		// Position 1 with id 2, the second surah.
		list.performItemClick(null, 1, 2);
		Intent reader = nextStarted(home);
		assertEquals(QuranPagesActivity.class.getName(), reader.getComponent().getClassName());
		// For a surah, the extra "chaporsurah" is true and the saved preference of the same name
		// is false. For a chapter the two flip, as the second half shows.
		assertTrue(reader.getBooleanExtra("chaporsurah", false));
		assertEquals(2L, reader.getLongExtra("surah", 0));
		// The item number is saved as a preference along with the list type.
		assertEquals(2, Utilities.getPreferenceInt(home, "itemNumber"));
		assertFalse(Utilities.getPreferenceBoolean(home, "chaporsurah"));

		tap(home.findViewById(R.id.chaptersImageview));
		list.performItemClick(null, 2, 3);
		reader = nextStarted(home);
		assertFalse(reader.getBooleanExtra("chaporsurah", true));
		// A chapter's id goes in "category" instead of "surah".
		assertEquals(3L, reader.getLongExtra("category", 0));
		assertEquals(3, Utilities.getPreferenceInt(home, "itemNumber"));
		assertTrue(Utilities.getPreferenceBoolean(home, "chaporsurah"));
	}

	@Test
	public void openingHomeLogsAnalyticsAndPushRegistration() {
		start(MainScreenActivity.class);
		// The logs are read by tag. EasyTracker must record the activity start and a "Showing: "
		// entry, and PushService must mention this activity.
		String analytics = ShadowLog.getLogsForTag("EasyTracker").toString();
		assertTrue(analytics, analytics.contains("activityStart " + MainScreenActivity.class.getName()));
		assertTrue(analytics, analytics.contains(MainScreenActivity.class.getName() + " Showing: "));
		String push = ShadowLog.getLogsForTag("PushService").toString();
		assertTrue(push, push.contains(MainScreenActivity.class.getName()));
	}

	@Test
	public void backPlaysTheExitSoundThenCloses() {
		// Gives the exit sound a 500 ms length, which ShadowMediaPlayer needs before it can
		// prepare the sound.
		ShadowMediaPlayer.addMediaInfo(
				DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.sadaqallah),
				new ShadowMediaPlayer.MediaInfo(500, 0));
		MainScreenActivity home = start(MainScreenActivity.class);
		home.onBackPressed();
		home.onBackPressed();
		// At 400 ms the 500 ms sound hasn't ended and the screen stays open. By 600 ms the
		// activity is finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertFalse(home.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(home.isFinishing());
	}

	static void assertRow(ListView list, int position, String number, String name, String arabic) {
		// Each check builds a fresh row with no convert view.
		android.view.View row = list.getAdapter().getView(position, null, list);
		assertEquals(number, text(row, R.id.numberListTextView));
		assertEquals(name, text(row, R.id.titleListTextView));
		assertEquals(arabic, text(row, R.id.ArabicTextview));
	}
}
