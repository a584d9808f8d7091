/*
 * Checks MainActivity, which must be declared in the manifest; getActivityInfo throws for an
 * undeclared component. Its list starts on the surahs, and a click passes the surah id. After the
 * chapters button it holds 30 chapters, and a click opens the reader with chaporsurah false and
 * the chapter id. itemNumber staying at -1 shows that no pick was stored.
 */
package com.cylaren.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;

import com.cylaren.quran.util.Utilities;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

	@Test
	public void declaredHomeOpensTheReaderWithoutStoringPreferences() throws Exception {
		app.getPackageManager().getActivityInfo(new ComponentName(app, MainActivity.class), 0);
		MainActivity home = start(MainActivity.class);
		ListView list = (ListView) home.findViewById(R.id.list);
		HomeTest.assertRow(list, 0, "1", "Al-Faatiha", "الفَاتِحة");
		// performItemClick takes the view, position and id: position 1 with id 2 is the second
		// row, and the surah extra carries that id as a long.
		list.performItemClick(null, 1, 2);
		assertEquals(2L, nextStarted(home).getLongExtra("surah", 0));

		tap(home.findViewById(R.id.chaptersImageview));
		assertEquals(30, list.getAdapter().getCount());
		list.performItemClick(null, 4, 5);
		Intent reader = nextStarted(home);
		assertEquals(QuranPagesActivity.class.getName(), reader.getComponent().getClassName());
		assertFalse(reader.getBooleanExtra("chaporsurah", true));
		assertEquals(5L, reader.getLongExtra("category", 0));
		assertEquals(-1, Utilities.getPreferenceInt(home, "itemNumber"));
	}
}
