/*
 * Shows a splash screen, then opens MainScreenActivity after a three-second delay or on the first
 * tap on the layout, whichever comes first. Before navigating, it asks DaoManager whether the
 * database preferences exist. If they do not, it shows an alert that closes the activity. A
 * Handler holds the delayed Runnable, and both the tap handler and finish remove it so the timer
 * does not fire afterwards.
 */
package com.cylaren.quran;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.androidquery.AQuery;
import com.cylaren.quran.dao.DaoManager;
import com.cylaren.quran.db.Chapter;
import com.cylaren.quran.db.Page;
import com.cylaren.quran.db.Surah;
import com.cylaren.quran.db.SurahDao;
import com.cylaren.quran.util.Scaler;
import com.cylaren.quran.util.Utilities;

public class SplashActivity extends Activity {
	/**
	 * Delay in milliseconds before splashRunnable runs.
	 */
	private static int SPLASH_TIME_OUT = 3000;
	private Handler mTimeOutHandler = new Handler();
	private Context mcontext;
	private Scaler mScaler;
	/**
	 * This public static flag is reset to false on every onCreate, so the value persists only
	 * within one launch of this screen.
	 */
	public static boolean mConvertFlag = false;
	private AQuery mAQ;

	private Runnable splashRunnable = new Runnable() {
		@Override
		public void run() {
			gotoMainScreen();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash);
		mcontext = this;
		mAQ = new AQuery(this);
		mScaler = new Scaler(this, 1200, 1920);
		reAssignDrawables();
		setMarginsAndPadding();
		setonClickListener();
		try {
			mConvertFlag = false;
			// opens the database session early; failures are ignored here
			DaoManager.getSession(mcontext);
		} catch (Exception e) {

		}

		findViewById(R.id.splashLayout).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						gotoMainScreen();
						// This runs after gotoMainScreen so the pending timer cannot repeat the
						// navigation or the dialog later.
						mTimeOutHandler.removeCallbacks(splashRunnable);
					}
				});

		mTimeOutHandler.postDelayed(splashRunnable, SPLASH_TIME_OUT);

	}

	/**
	 * Inserts 30 empty Chapter rows, one per pass with i running from 1 to 30.
	 */
	private void loadchapters() {
		for (long i = 1; i <= 30; i++) {
			Chapter chap = new Chapter();
			DaoManager.getSession(this).getChapterDao().insert(chap);
		}
	}

	private void setonClickListener() {

	}

	private void reAssignDrawables() {

	}

	private void setMarginsAndPadding() {

	}

	private void gotoMainScreen() {
		if (checkDbAvailability()) {
			Intent intent = new Intent(SplashActivity.this,
					MainScreenActivity.class);
			startActivity(intent);
			AQuery aq = new AQuery(this);
			Utilities.setStartEndAnimation(aq);
			finish();
		} else {
			handleDbCopyDialog();
		}
	}

	/**
	 * Returns true only when checkPreferencesExists returns true; an exception from that call is
	 * treated the same as a missing database.
	 */
	private boolean checkDbAvailability() {

		try {
			if (DaoManager.checkPreferencesExists(this)) {
				return true;
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	/**
	 * OK both dismisses the dialog and finishes the activity, and finish also cancels any pending
	 * timer.
	 */
	private void handleDbCopyDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				SplashActivity.this);
		alertDialogBuilder.setTitle("Write Access Denied!");
		alertDialogBuilder
				.setMessage("Please check your SD-card or Enable write permissions")
				.setCancelable(true)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						SplashActivity.this.finish();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Inserts 14 placeholder Surah rows, setting pageStartNo and chapterId to the array index, so
	 * the values run from 0 to 13.
	 */
	void loadcatgorydata() {
		String[] values = { "temp", "temp", "temp", "temp", "temp", "temp",
				"temp", "temp", "temp", "temp", "temp", "temp", "temp", "temp" };

		SurahDao mSurahdao = DaoManager.getSession(this).getSurahDao();
		for (int i = 0; i < values.length; i++) {
			Surah surah = new Surah();
			surah.setName(values[i]);
			surah.setPageStartNo(i);
			surah.setChapterId(i);
			mSurahdao.insert(surah);
		}
	}

	private void loadpages() {
		mScaler.getPixelsFromPercentageOfHeight(90.0f);

		DaoManager.getSession(this).getChapterDao().loadAll();

		// The loop runs from 2 to 611 inclusive, which inserts 610 Page rows, all with chapter id
		// 1.
		for (int i = 2; i <= 611; i++) {
			Page page = new Page();
			page.setChapterId(1L);
			page.setTranslation("this is translation of this page" + i);
			page.setBookmark(false);
			DaoManager.getSession(mcontext).getPageDao().insert(page);

		}
	}

	/**
	 * Overridden so that every exit path clears the delayed runnable before the activity closes.
	 */
	@Override
	public void finish() {
		mTimeOutHandler.removeCallbacks(splashRunnable);
		super.finish();
	}
}
