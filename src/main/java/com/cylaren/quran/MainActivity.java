/*
 * Shows a list that switches between surahs and chapters loaded from the database, and opens
 * QuranPagesActivity for the tapped row. onCreate loads both lists once, shows the surah list and
 * wires the row click and the button touch listeners. Pressing the chapter or surah button swaps
 * the adapter and sets checkSurahChap, which the row click reads to pick the list and extra key.
 * The static mcontext and mScaler are set in onCreate and read by the static
 * imagedownloadingStarts, so it needs an onCreate to have run first. Each onStop reschedules a
 * reminder alarm three days ahead.
 */
package com.cylaren.quran;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.cylaren.quran.adapter.ChapterListAdapter;
import com.cylaren.quran.adapter.SurahListAdapter;
import com.cylaren.quran.dao.DaoManager;
import com.cylaren.quran.db.Chapter;
import com.cylaren.quran.db.Surah;
import com.cylaren.quran.receiver.AlarmReceiver;
import com.cylaren.quran.util.GoogleAnalyticsClass;
import com.cylaren.quran.util.LocalRateAppClass;
import com.cylaren.quran.util.ParserAPI;
import com.cylaren.quran.util.QuranImageDownload;
import com.cylaren.quran.util.Scaler;
import com.cylaren.quran.util.Utilities;
import com.cylaren.quran.util.__;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressLint({ "NewApi", "ClickableViewAccessibility" }) public class MainActivity extends Activity{
	private List<Chapter> mChaptList;
	private List<Surah> mSurahList;
	// Holds the most recently created instance, so the static download starter can reach a
	// Context.
	public static Context mcontext;
	private AQuery mAQ;
	// Static so imagedownloadingStarts can pass it to the download task; it is replaced on every
	// onCreate.
	private static Scaler mScaler;
	public static final String CHAPTER_ID_KEY="category";
	public static final String SURAH_ID_KEY="surah";
	// Extra key for a boolean: true means the row id is a surah id, false a chapter id.
	public static  String CHAPTER_OR_SURAH="chaporsurah";
	public static final String FROM_BOOKMARK_BTN="bookmarkbtn";
	private ListView mainListView;
	private ChapterListAdapter mSubheading;
	private SurahListAdapter mSurahListAdapter;
	boolean toogle=false;
	// True while the surah list is shown; changed only on ACTION_DOWN of the chapter and surah
	// buttons.
	boolean checkSurahChap=true;

	// Uses request code 0 with FLAG_UPDATE_CURRENT, so every call matches the same PendingIntent
	// and replaces the earlier alarm instead of adding another.
	public  void setAlarmforNotifications()
	{
		/*use alarm manage to update an alarm */
		AlarmManager alarmManager =(AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
		Intent  intentAlarm = new Intent(this,AlarmReceiver.class);
		intentAlarm.putExtra("asdffjkd",0);
		PendingIntent pendingintentNamazAlarm = PendingIntent.getBroadcast(this, 0, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
		// 3 days is 3 × 86,400,000 = 259,200,000 ms; the value is only logged.
		long threedays   =	TimeUnit.MILLISECONDS.convert(3, TimeUnit.DAYS);
		__.log("three days time .....:"+threedays);
		// Removes any pending alarm for this PendingIntent before the new time is set.
		alarmManager.cancel(pendingintentNamazAlarm);
		Calendar currenttime =	Calendar.getInstance();		
		// Calendar.add rolls the month and year over, e.g. the 30th of a 31-day month becomes the
		// 2nd of the next.
		currenttime.add(Calendar.DATE, 3);
		currenttime.getTimeInMillis();
		__.log("Current time in milllseconds "+currenttime.getTimeInMillis());
		long curTime = Calendar.getInstance().getTimeInMillis();
		/* schedule the alarm three days from now */
		if(currenttime.getTimeInMillis() >= curTime){
			alarmManager.set(AlarmManager.RTC_WAKEUP, currenttime.getTimeInMillis(),pendingintentNamazAlarm);
		}

	}





	@SuppressLint("NewApi") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_screen);
		mAQ= new AQuery(this);
		// Scales from a 1200×1920 reference layout; it has to exist before the scaleImage and
		// margin calls below.
		mScaler= new Scaler(this, 1200, 1920);
		mainListView=(ListView)findViewById(R.id.list);

		// Rows are indexed by position into these lists, so the adapters and the click handler
		// must use the same list objects.
		mChaptList= DaoManager.getSession(this).getChapterDao().loadAll();
		mSurahList= DaoManager.getSession(this).getSurahDao().loadAll();	
		mSurahListAdapter= new SurahListAdapter(this, mSurahList, mScaler);
		mAQ.id(R.id.list).adapter(mSurahListAdapter);
		// Set before imagedownloadingStarts runs at the end of onCreate, which reads it.
		mcontext=MainActivity.this;
		mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i= new Intent(MainActivity.this, QuranPagesActivity.class);
				i.putExtra(CHAPTER_OR_SURAH,checkSurahChap);
				if(checkSurahChap){
					// Position indexes whichever list checkSurahChap says is on screen; it goes
					// wrong if the flag and the adapter disagree.
					i.putExtra(SURAH_ID_KEY, mSurahList.get(position).getId());
				}
				else
				{
					i.putExtra(CHAPTER_ID_KEY, mChaptList.get(position).getId());

				}
				startActivity(i);
			}
		});
		LocalRateAppClass.printIntentKeys(this);
		reAssignDrawables();
		setMarginsAndPadding();
		onTouchListner();
		ParserAPI.setNotification(this,MainActivity.class);
		GoogleAnalyticsClass.logGoogleEvents(getClass().getName()+" Showing: ", this);
		LocalRateAppClass.checkRateDialogDisplayed(MainActivity.this);
		// Starts the download whenever the stored value differs from 10.
		if(Utilities.getPreferenceInt(this, "doewnloadPref")!=10
				|| Utilities.getPreferenceInt(this, "doewnloadPref")==0){
			imagedownloadingStarts();
		}
	}



	// The download last started, kept across recreated activities so only one runs at a time.
	private static QuranImageDownload mQuranImageDownload;
	// Builds a new task on every call because an AsyncTask can be executed only once. Any
	// exception is printed and swallowed.
	public static void imagedownloadingStarts(){
		try{	
			QuranImageDownload QuranImageD= new QuranImageDownload(mcontext, mScaler);
			// A new task is cancelled before it has run; cancel only marks it, so it still runs
			// below unless an earlier download is running, and stops at its first page.
			if(Utilities.getPreferenceInt(mcontext, "doewnloadPref")==10)
			{QuranImageD.cancel(true);	}
			// A recorded task that is PENDING or FINISHED is replaced; only a RUNNING one blocks
			// the new task.
			if (mQuranImageDownload==null || mQuranImageDownload.getStatus()!=AsyncTask.Status.RUNNING) {
				mQuranImageDownload=QuranImageD;
				// From Honeycomb on, the serial executor is named explicitly; older versions use
				// plain execute with a dummy argument.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					QuranImageD.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);	
				} else {
					QuranImageD.execute("");
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Initial drawables match the surah list shown first; the touch handlers swap the chapter and
	// surah images.
	private void reAssignDrawables(){

		mScaler.scaleImage(R.drawable.info, R.id.infoImageButton, (short)3);
		mScaler.scaleImage(R.drawable.chpters_1, R.id.chaptersImageview, (short)3);
		mScaler.scaleImage(R.drawable.surahs_0, R.id.surahImageView, (short)3);



	}
	// Margins are percentages of the screen, e.g. the list's top margin is 20% of the height and
	// its side margins 6% of the width.
	private void setMarginsAndPadding(){
		mAQ.find(R.id.list).margin(mScaler.getDpFromPercentageOfWidth(6),
				mScaler.getDpFromPercentageOfHeight(20), mScaler.getDpFromPercentageOfWidth(6),
				mScaler.getDpFromPercentageOfHeight(5));

		mAQ.find(R.id.infoImageButton).margin(mScaler.getDpFromPercentageOfWidth(8),
				mScaler.getDpFromPercentageOfHeight(4), mScaler.getDpFromPercentageOfWidth(0),
				0);
		mAQ.find(R.id.chaptersImageview).margin(mScaler.getDpFromPercentageOfWidth(5),
				mScaler.getDpFromPercentageOfHeight(13), mScaler.getDpFromPercentageOfWidth(0),
				0);
		mAQ.find(R.id.surahImageView).margin(mScaler.getDpFromPercentageOfWidth(0),
				mScaler.getDpFromPercentageOfHeight(13), mScaler.getDpFromPercentageOfWidth(5),
				0);


	}

	// Every listener returns true, so it consumes the whole gesture and receives the ACTION_UP
	// that follows its ACTION_DOWN.
	private void onTouchListner()
	{/* Info button: shows the info dialog when released ***/
		mAQ.id(R.id.infoImageButton).getView().setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					mScaler.scaleImage(R.drawable.info, R.id.infoImageButton, (short)3);
					break;
				// The dialog opens on release, not on press.
				case MotionEvent.ACTION_UP:
					mScaler.scaleImage(R.drawable.info, R.id.infoImageButton, (short)3);	
					InfoDialog mInfo= new InfoDialog(MainActivity.this);
					mInfo.show();
					/********  calling the animation to start , stop and entire finished.. 
					 * e.g. when start button get touched **/
					Utilities.setStartEndAnimation(mAQ);
					break;
				default:
					break;
				}
				return true;
			}
		});
		/*************Chapter Button *************/
		mAQ.id(R.id.chaptersImageview).getView().setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction())
				{
				// The list switches as soon as the finger goes down, even if the gesture is later
				// cancelled.
				case MotionEvent.ACTION_DOWN:
					mScaler.scaleImage(R.drawable.chpters_0, R.id.chaptersImageview, (short)3);	
					mScaler.scaleImage(R.drawable.surahs_1, R.id.surahImageView, (short)3);	
					mSubheading = new ChapterListAdapter(MainActivity.this, mChaptList, mScaler);
					mAQ.id(R.id.list).adapter(mSubheading);
					checkSurahChap=false;						
					break;
				// Without a break this falls into default, which only breaks.
				case MotionEvent.ACTION_UP:
					/********  calling the animation to start , stop and entire finished.. 
					 * e.g. when start button get touched **/
					Utilities.setStartEndAnimation(mAQ);
				default:
					break;
				}
				return true;
			}
		});
		/*************Surah Button and it listens when you touch the surah button  *************/
		mAQ.id(R.id.surahImageView).getView().setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction())
				{
				// Rebuilds the surah adapter on every press and restores the surah mode for row
				// clicks.
				case MotionEvent.ACTION_DOWN:
					mScaler.scaleImage(R.drawable.surahs_0, R.id.surahImageView, (short)3);
					mScaler.scaleImage(R.drawable.chpters_1, R.id.chaptersImageview, (short)3);
					/* map surahs to the list view */
					mSurahListAdapter= new SurahListAdapter(MainActivity.this, mSurahList, mScaler);
					mAQ.id(R.id.list).adapter(mSurahListAdapter);	
					checkSurahChap=true;
					break;
				case MotionEvent.ACTION_UP:
					/********  calling the animation to start , stop and entire finished.. 
					 * e.g. when start button get touched **/
					Utilities.setStartEndAnimation(mAQ);
				default:
					break;
				}
				return true;
			}
		});


	}

	// When the stored value is 10, the rate counter is updated before the activity closes.
	@Override
	public void finish() {
		__.log("BEFORE CHECK localrate Utilities.getPreferenceInt(MainScreenActivity.this,Utilities.DOWNLOAD_PREF_KEY"+Utilities.getPreferenceInt(this, "doewnloadPref"));
		if(Utilities.getPreferenceInt(this, "doewnloadPref")==10)
		{
			__.log("After CHECK local rate Utilities.getPreferenceInt(MainScreenActivity.this,Utilities.DOWNLOAD_PREF_KEY"+Utilities.getPreferenceInt(this, "doewnloadPref"));
			LocalRateAppClass.UpdateRateCount(this);		}
		super.finish();
	}
	@Override
	protected void onStart() {
		super.onStart();
		/********  ANALYTICS *************/
		GoogleAnalyticsClass.startTracking(this);
	}


	// Runs each time the activity leaves view, so the reminder always lands three days after the
	// last stop.
	@Override
	protected void onStop() {
		super.onStop();
		/* notification */
		setAlarmforNotifications();
		/********  ANALYTICS *************/
		GoogleAnalyticsClass.stopTracking(this);
	}


}
