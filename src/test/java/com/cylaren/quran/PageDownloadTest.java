/*
 * Checks the page-image download that the home screen starts, against a local PageImageServer on
 * port 8642 that serves quran_1.png to quran_604.png. With the server up, pages land in the files
 * directory as quran_N.png, doewnloadPref becomes 10, and the reader shows a bitmap for page 1.
 * With no server, no page file is written, the preference stays -1 and the reader's page image has
 * no bitmap.
 */
package com.cylaren.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.cylaren.quran.util.Utilities;

import imageserver.PageImageServer;

import java.io.File;

import org.junit.Test;

public class PageDownloadTest extends AppTestBase {

	/**
	 * Opens the reader on surah 1 and returns the bitmap behind its page image view, which is null
	 * when no page file could be loaded.
	 */
	private Bitmap firstPageImage() {
		Intent intent = new Intent(app, QuranPagesActivity.class).putExtra(MainScreenActivity.SURAH_ID_KEY, 1L);
		QuranPagesActivity reader = start(QuranPagesActivity.class, intent);
		return ((BitmapDrawable) ((ImageView) reader.findViewById(R.id.PagerImageView)).getDrawable()).getBitmap();
	}

	@Test
	public void withTheServerUpHomeDownloadsEveryPageAndTheReaderShowsThem() throws Exception {
		PageImageServer server = new PageImageServer(8642, "stubs/page.png");
		server.start();
		try {
			start(MainScreenActivity.class);
			// The server is stopped only after the background tasks finish, so the whole download
			// runs while it still answers.
			finishBackgroundTasks();
		} finally {
			server.stop();
		}
		assertEquals(10, Utilities.getPreferenceInt(app, "doewnloadPref"));
		assertTrue(new File(app.getFilesDir(), "quran_1.png").exists());
		assertTrue(new File(app.getFilesDir(), "quran_604.png").exists());
		assertNotNull(firstPageImage());
	}

	@Test
	public void withTheServerDownNothingIsStoredAndTheNextStartTriesAgain() throws Exception {
		start(MainScreenActivity.class);
		finishBackgroundTasks();
		assertEquals(-1, Utilities.getPreferenceInt(app, "doewnloadPref"));
		assertFalse(new File(app.getFilesDir(), "quran_1.png").exists());
		assertNull(firstPageImage());
	}
}
