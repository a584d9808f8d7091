/*
 * Runs the real app from its launcher entry inside Robolectric, with the page image server on port
 * 8642. It follows the path a user sees: the splash first, then home after three simulated
 * seconds. Results go to standard out and a PNG file, and finally stops the server whatever
 * happens.
 */
package com.cylaren.quran;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.cylaren.quran.util.Utilities;

import imageserver.PageImageServer;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app in Robolectric, its host here:  mvn -q test -Dtest=AppLauncher
 * It plays the host's part only: it runs the page-image stand-in server from stubs/, registers
 * the exit sound for MediaPlayer, opens the launcher intent, lets the splash pass, prints the
 * first rows the home screen lists and writes a screenshot to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

	@Test
	public void start() throws Exception {
		PageImageServer server = new PageImageServer(8642, "stubs/page.png");
		server.start();
		try {
			Context context = RuntimeEnvironment.getApplication();
			// ShadowMediaPlayer needs media info registered for a data source before a player
			// using it can be prepared. This gives the exit sound a 500 ms length and no
			// preparation delay.
			ShadowMediaPlayer.addMediaInfo(
					DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + R.raw.sadaqallah),
					new ShadowMediaPlayer.MediaInfo(500, 0));
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			Activity splash = start(launch);
			// Advances the main looper's clock by three seconds, so messages the splash posted
			// with a delay up to then get run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			Activity home = start(shadowOf(splash).getNextStartedActivity());
			ListView list = (ListView) home.findViewById(R.id.list);
			// Rows are built straight from the adapter with no convert view, so they don't depend
			// on layout. This needs at least ten rows.
			for (int i = 0; i < 10; i++) {
				View row = list.getAdapter().getView(i, null, list);
				System.out.println(AppTestBase.text(row, R.id.numberListTextView) + "  " + AppTestBase.text(row, R.id.titleListTextView)
						+ "  " + AppTestBase.text(row, R.id.ArabicTextview));
			}
			System.out.println("... " + list.getCount() + " surahs");
			// Waits up to 600 rounds of 100 ms, about a minute. The sleep lets the download run on
			// its worker thread, and idle runs onPostExecute, which must happen before the
			// preference can read 10.
			for (int i = 0; i < 600 && Utilities.getPreferenceInt(home, "doewnloadPref") != 10; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			System.out.println("Page images stored: " + (Utilities.getPreferenceInt(home, "doewnloadPref") == 10));
			View screen = home.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			FileOutputStream out = new FileOutputStream("target/home.png");
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("Screenshot: target/home.png");
		} finally {
			server.stop();
		}
	}

	private static Activity start(Intent intent) throws ClassNotFoundException {
		// The class comes from the intent's component, so the intent must be explicit. setup()
		// takes the activity through create, start, resume and becoming visible.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}
}
