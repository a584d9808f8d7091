/*
 * Checks the reading reminder that home schedules when it stops. There must be exactly one
 * RTC_WAKEUP alarm about three days ahead, even after two stops. Firing it posts one notification
 * that opens home and names the item after the last one picked, with chapters wrapping from 30
 * back to 1. Firing it also schedules the next alarm.
 */
package com.cylaren.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.ListView;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

public class ReminderTest extends AppTestBase {

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	private static void assertThreeDaysAhead(ScheduledAlarm alarm) {
		Calendar inThreeDays = Calendar.getInstance();
		inThreeDays.add(Calendar.DATE, 3);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// The trigger time is set when home stops, just before this check, so a five-second window
		// covers the gap between the two clock reads.
		assertTrue(Math.abs(alarm.getTriggerAtMs() - inThreeDays.getTimeInMillis()) < 5000);
	}

	/** Opens home, picks the row at position from the surahs or the chapters, and leaves. */
	private static void pickAndLeave(boolean chapters, int position) {
		// setup() takes the activity through create, start and resume, so pause and stop then take
		// home through leaving, which is when the alarm is set.
		ActivityController<MainScreenActivity> home = Robolectric.buildActivity(MainScreenActivity.class).setup();
		if (chapters)
			tap(home.get().findViewById(R.id.chaptersImageview));
		ListView list = (ListView) home.get().findViewById(R.id.list);
		// A click at position p carries id p + 1. Surah position 1 is surah 2, whose next surah is
		// Aal-i-Imraan. Chapter position 29 is chapter 30, whose next one wraps to Chapter 1.
		list.performItemClick(null, position, position + 1);
		home.pause().stop();
	}

	/** Fires the pending alarm and returns the notification's text. */
	private String fire() {
		// Only the earliest pending alarm is fired, and the earlier checks require it to be the
		// only one.
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		idle();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals(MainScreenActivity.class.getName(),
				shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
		return shadowOf(posted.get(0)).getContentText().toString();
	}

	@Test
	public void leavingHomeLeavesOneAlarmThreeDaysAhead() {
		ActivityController<MainScreenActivity> home = Robolectric.buildActivity(MainScreenActivity.class).setup();
		home.pause().stop();
		// A second start and stop must replace the first alarm, so the count stays at one.
		home.start().resume().pause().stop();
		assertEquals(1, alarms().getScheduledAlarms().size());
		assertThreeDaysAhead(alarms().peekNextScheduledAlarm());
	}

	@Test
	public void firingItPostsTheNextSurahOpeningHomeAndSetsTheNextAlarm() {
		pickAndLeave(false, 1);
		assertEquals("Would you like to read Aal-i-Imraan", fire());
		assertEquals(1, alarms().getScheduledAlarms().size());
		assertThreeDaysAhead(alarms().peekNextScheduledAlarm());
	}

	@Test
	public void afterChaptersWereChosenItNamesTheNextChapterWrappingAfterThirty() {
		pickAndLeave(true, 29);
		assertEquals("Would you like to read Chapter 1", fire());
	}
}
