/*
 * A shared Robolectric base for the app's tests. It resets static state before each test. It also
 * offers helpers to start activities, drain the main looper and the AsyncTask queue, and send
 * touches. Other helpers read started intents, image colours and text.
 */
package com.cylaren.quran;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaren.quran.dao.DaoManager;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Each test starts as a fresh install in a new process: no open database, reader in image mode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
	protected Application app = RuntimeEnvironment.getApplication();

	@Before
	public void newProcess() throws Exception {
		// Statics outlive a single test, so the database session, both screens' download tasks and
		// the two flags are set back to a new process's values.
		dropDatabaseSession();
		clear(MainScreenActivity.class, "mQuranImageDownload");
		clear(MainActivity.class, "mQuranImageDownload");
		QuranPagesActivity.Translate = false;
		SplashActivity.mConvertFlag = false;
	}

	/** What a process restart does to DaoManager's statics. */
	protected static void dropDatabaseSession() throws Exception {
		// An open database is closed first, because nulling the field alone would leave the
		// connection open.
		if (DaoManager.db != null && DaoManager.db.isOpen())
			DaoManager.db.close();
		for (String name : new String[] { "daomaster", "devOpenHelper", "db" })
			clear(DaoManager.class, name);
	}

	protected static void clear(Class<?> cls, String name) throws Exception {
		Field field = cls.getDeclaredField(name);
		field.setAccessible(true);
		// Because the target is null, only static fields can be cleared this way. setAccessible
		// reaches private ones.
		field.set(null, null);
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		// Idling after setup runs messages posted during creation.
		idle();
		return activity;
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the AsyncTasks queued so far, then runs what they post back. */
	protected static void finishBackgroundTasks() throws InterruptedException {
		final CountDownLatch done = new CountDownLatch(1);
		// AsyncTask's serial executor runs tasks one after another, so this marker runs only after
		// every task queued before it. The following idle then runs what those tasks posted to the
		// main thread.
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			public void run() {
				done.countDown();
			}
		});
		done.await(60, TimeUnit.SECONDS);
		idle();
	}

	protected static void touch(View view, int action) {
		// Sends a single event at (1, 1), with down time and event time both 0.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
		idle();
	}

	protected static void tap(View view) {
		touch(view, MotionEvent.ACTION_DOWN);
		touch(view, MotionEvent.ACTION_UP);
	}

	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The colour of a placeholder image, read off its corner. */
	protected static int color(ImageView view) {
		// This expects a BitmapDrawable, and the pixel at (1, 1) stands for the whole
		// placeholder's colour.
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1);
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
