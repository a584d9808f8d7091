/*
 * Checks the bundled database in three ways: the first-start copy, a simulated restart, and
 * opening it through the two helper classes directly.
 */
package com.cylaren.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cylaren.quran.dao.DaoManager;
import com.cylaren.quran.dao.DatabaseCopyHalper;
import com.cylaren.quran.dao.DatabaseOpenHelper;
import com.cylaren.quran.db.DaoSession;
import com.cylaren.quran.db.Page;

import org.junit.Test;

public class DatabaseTest extends AppTestBase {

	@Test
	public void firstStartCopiesTheBundledDataAndALaterStartKeepsItsChanges() throws Exception {
		// The first session on a fresh install copies the bundled data. That sets
		// SplashActivity.mConvertFlag and stores the preference that checkPreferencesExists looks
		// for.
		DaoSession session = DaoManager.getSession(app);
		assertTrue(SplashActivity.mConvertFlag);
		assertTrue(DaoManager.checkPreferencesExists(app));
		assertEquals(114, session.getSurahDao().loadAll().size());
		assertEquals(30, session.getChapterDao().loadAll().size());
		assertEquals(604, session.getPageDao().count());
		assertEquals("Al-Baqara", session.getSurahDao().load(2L).getName());
		// Page ids start at 0: page 0 holds the first surah's translation, and surah 2 starts at
		// page 1.
		assertEquals(Integer.valueOf(1), session.getSurahDao().load(2L).getPageStartNo());
		assertTrue(session.getPageDao().load(0L).getTranslation().startsWith("<h>Al-Faatiha<\\h>\n1. "));
		Page page = session.getPageDao().load(5L);
		assertFalse(page.getBookmark());
		page.setBookmark(true);
		session.getPageDao().update(page);

		// Simulates a restart by dropping the session's statics and resetting the flag. A second
		// copy would show up as the flag turning true and the bookmark on page 5 being lost.
		dropDatabaseSession();
		SplashActivity.mConvertFlag = false;
		session = DaoManager.getSession(app);
		assertFalse("copied again", SplashActivity.mConvertFlag);
		assertTrue(session.getPageDao().load(5L).getBookmark());
		assertEquals(114, session.getSurahDao().count());
	}

	@Test
	public void bothHelpersOpenTheBundledDataAsDTechSqlite() throws Exception {
		DatabaseCopyHalper copyHelper = new DatabaseCopyHalper(app, null);
		assertEquals(114, count(copyHelper.getWritableDatabase(), "SURAH"));
		copyHelper.openDatabase();
		assertEquals(604, count(copyHelper.getSqliteDatabase(), "PAGE"));
		copyHelper.close();

		SQLiteDatabase shared = DatabaseOpenHelper.getDatabaseInstance(app);
		assertEquals(30, count(shared, "CHAPTER"));
		shared.close();
		assertEquals("reopened after close", 30, count(DatabaseOpenHelper.getDatabaseInstance(app), "CHAPTER"));
		// The shared instance lives in DatabaseOpenHelper's statics, which newProcess doesn't
		// reset, so it is cleared here to keep it out of later tests.
		for (String name : new String[] { "dbObject", "dbInstance" })
			clear(DatabaseOpenHelper.class, name);
	}

	private static int count(SQLiteDatabase db, String table) {
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table, null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}
}
