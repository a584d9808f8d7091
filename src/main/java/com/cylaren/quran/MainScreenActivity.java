package com.cylaren.quran;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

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

/**
 * Same home screen as MainActivity, and it also stores the last chosen item and list type in
 * preferences and plays a sound before exiting.
 */
@SuppressLint("NewApi") public class MainScreenActivity extends Activity{
	private List<Chapter> mChaptList;
	private List<Surah> mSurahList;
	/**
	 * Static so the static download method and the listeners can reach a Context; it holds
	 * whichever instance last ran onCreate.
	 */
	public static Context mcontext;
	private AQuery mAQ;
	private static Scaler mScaler;
	public static final String CHAPTER_ID_KEY="category";
	public static final String SURAH_ID_KEY="surah";
	/** checks if it is on chapter or surah page */
	public static  String IS_IT_CHAPTER="chaporsurah";
	/** carries the chapter or surahId */
	public static final String ITEM_NUMBER="itemNumber";
	public static final String FROM_BOOKMARK_BTN="bookmarkbtn";
	private ListView mainListView;
	private ChapterListAdapter mSubheading;
	private SurahListAdapter mSurahListAdapter;
	boolean toogle=false;
	boolean checkSurahChap=true;

	public  void setAlarmforNotifications() {
		/**use alarm manage to update an alarm */
		AlarmManager alarmManager =(AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
		Intent  intentAlarm = new Intent(this,AlarmReceiver.class);
		// Request code 0 with FLAG_UPDATE_CURRENT gives one shared PendingIntent, so each call
		// replaces the earlier alarm instead of adding another.
		PendingIntent pendingintentNamazAlarm = PendingIntent.getBroadcast(this, 0, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
		/** Cancel any previous alarm */
		alarmManager.cancel(pendingintentNamazAlarm);
		Calendar currenttime =	Calendar.getInstance();		
		currenttime.add(Calendar.DATE, 3); /** Add Three Days */
		currenttime.getTimeInMillis();
		__.log("Current time in milllseconds "+currenttime.getTimeInMillis());
		long curTime = Calendar.getInstance().getTimeInMillis();
		/** schedule the alarm three days from now */
		if(currenttime.getTimeInMillis() >= curTime){
			alarmManager.set(AlarmManager.RTC_WAKEUP, currenttime.getTimeInMillis(),pendingintentNamazAlarm);
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_screen);		
		mAQ = new AQuery(this);
		/** app designed with idea 1200x1920 and scaler class scale according to the the screen */
		mScaler= new Scaler(this, 1200, 1920);
		mainListView=(ListView)findViewById(R.id.list); /** List view */
		mChaptList= DaoManager.getSession(this).getChapterDao().loadAll(); /**< Loads from sqlite database	 */
		mSurahList= DaoManager.getSession(this).getSurahDao().loadAll(); /**< loads all surahs from sqlite database	 */
		mSurahListAdapter= new SurahListAdapter(this, mSurahList, mScaler); /**Maps Surah object to UI with the help of mScaler (Scaling Class) */
		mAQ.id(R.id.list).adapter(mSurahListAdapter);
		mcontext=MainScreenActivity.this;
		/** onItem Click Listner to see if user has pressed the Surah or Chapter Item on UI */
		mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent i= new Intent(MainScreenActivity.this, QuranPagesActivity.class);
				i.putExtra(IS_IT_CHAPTER,checkSurahChap);/**< Defines chapter or surah Preference by user */
				if(checkSurahChap){
					i.putExtra(SURAH_ID_KEY, mSurahList.get(position).getId());
					/**< store the surah number */
					Utilities.setPreferencesInteger(mcontext, ITEM_NUMBER, mSurahList.get(position).getId().intValue());	
				}
				else
				{
					i.putExtra(CHAPTER_ID_KEY,mChaptList.get(position).getId());
					/**< store the Chapter number */
					Utilities.setPreferencesInteger(mcontext, ITEM_NUMBER, mChaptList.get(position).getId().intValue());	
				}
				startActivity(i);
			}
		});
		/**Debugging Tool for Intent passed to this class from Other class */
		LocalRateAppClass.printIntentKeys(this);
		/**< ImageButton has to be scaled now */
		reAssignDrawables();
		setMarginsAndPadding();
		/**< listening users TOuch on ImageButton   */
		onTouchListner();
		/** sets the Pending intent for the notification */
		ParserAPI.setNotification(this,MainScreenActivity.class);
		/** GoogleAnalyticsClass.logGoogleEvents  Records the View of the page */
		GoogleAnalyticsClass.logGoogleEvents(getClass().getName()+" Showing: ", this);
		LocalRateAppClass.checkRateDialogDisplayed(MainScreenActivity.this);
		/** imageDownloadingStarts automatically starts downloading images if not yet */
		if(Utilities.getPreferenceInt(this,"doewnloadPref")!=10 || Utilities.getPreferenceInt(this, "doewnloadPref")==0){
			imagedownloadingStarts();
		}
	}
	// The download last started, kept across recreated activities so only one runs at a time.
	private static QuranImageDownload mQuranImageDownload;
	/**
	 * Starts downloading the Quran page images unless they are already downloaded
	 */
	public static void imagedownloadingStarts() {
		try{	
			QuranImageDownload QuranImageD= new QuranImageDownload(mcontext, mScaler);
			// A task created just above has never started, so cancel only flags it; it still
			// executes unless an earlier download is running, and stops at its first page.
			if(Utilities.getPreferenceInt(mcontext, "doewnloadPref")==10)
			{
				QuranImageD.cancel(true);	
			}
			/** check if downloadImage or Book AsyncTask Running or not */
			if (mQuranImageDownload==null || mQuranImageDownload.getStatus()!=AsyncTask.Status.RUNNING) {
				mQuranImageDownload=QuranImageD;
				// SERIAL_EXECUTOR runs queued AsyncTasks one after another.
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
	/**
	 * Set the scaled drawable for the imagebutton buttons oin UI
	 */
	private void reAssignDrawables(){
		mScaler.scaleImage(R.drawable.info, R.id.infoImageButton, (short)3);
		mScaler.scaleImage(R.drawable.chpters_1, R.id.chaptersImageview, (short)3);
		mScaler.scaleImage(R.drawable.surahs_0, R.id.surahImageView, (short)3);
	}
	/**
	 * Scale the Margins and the padding for the imagebutton buttons on UI
	 */
	private void setMarginsAndPadding(){
		mAQ.find(R.id.list).margin(mScaler.getDpFromPercentageOfWidth(6),
				mScaler.getDpFromPercentageOfHeight(20), mScaler.getDpFromPercentageOfWidth(6),
				mScaler.getDpFromPercentageOfHeight(5));
		mAQ.find(R.id.infoImageButton).margin(mScaler.getDpFromPercentageOfWidth(8),
				mScaler.getDpFromPercentageOfHeight(4), mScaler.getDpFromPercentageOfWidth(0),
				0);
		// The same percentage is used for left and right padding, as pixels, while the margins use
		// dp values.
		final int topButtonsLeftRightPadding=5; // 5% of width of the top buttons
		mAQ.find(R.id.chaptersImageview)
		.margin(0,mScaler.getDpFromPercentageOfHeight(13),0,0)
		.getView().setPadding(mScaler.getPixelsFromPercentageOfWidth(topButtonsLeftRightPadding), 0,mScaler.getPixelsFromPercentageOfWidth(topButtonsLeftRightPadding), 0);
		mAQ.find(R.id.surahImageView)
		.margin(0, mScaler.getDpFromPercentageOfHeight(13),0,0) 
		.getView().setPadding(mScaler.getPixelsFromPercentageOfWidth(topButtonsLeftRightPadding), 0, mScaler.getPixelsFromPercentageOfWidth(topButtonsLeftRightPadding), 0);
	}
	private void onTouchListner() {
		/** Info button: shows the info dialog when released ***/
		mAQ.id(R.id.infoImageButton).getView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Without a break after ACTION_UP the switch simply ends; any other action does
				// nothing.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mScaler.scaleImage(R.drawable.info, R.id.infoImageButton, (short)3);
					break;
				case MotionEvent.ACTION_UP:
					mScaler.scaleImage(R.drawable.info, R.id.infoImageButton, (short)3);	
					InfoDialog mInfo= new InfoDialog(MainScreenActivity.this);
					mInfo.show();
					/** calling the animation to start , stop and entire finished.. e.g. when start button get touched **/
					Utilities.setStartEndAnimation(mAQ);
				}
				return true;
			}
		});
		/*************Chapter Button Touch Listener to see if user has press the chapter button or not, DOWN is pressed and UP is released*************/
		mAQ.id(R.id.chaptersImageview).getView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()){
				// Flag, adapter and stored preference change on press, so a press that is dragged
				// off the button still switches the list.
				case MotionEvent.ACTION_DOWN:
					/** Set the user pressed ImageButton for chapter and change the index of both Chapter and Surah Drawable*/
					mScaler.scaleImage(R.drawable.chpters_0, R.id.chaptersImageview, (short)3);	
					mScaler.scaleImage(R.drawable.surahs_1, R.id.surahImageView, (short)3);	
					/** Scale the List View Images dynamically to adjust the Scale on different Phones or tabs or any other bigger or smaller Resolution */
					mSubheading = new ChapterListAdapter(MainScreenActivity.this, mChaptList, mScaler);
					mAQ.id(R.id.list).adapter(mSubheading);
					/** Changes the user preference for surah or chapter */
					checkSurahChap=false;	
					/** Set the user preference as chapter true */
					Utilities.setPreferencesBoolean(mcontext, IS_IT_CHAPTER, true);
					break;
				case MotionEvent.ACTION_UP:
					/** calling the animation to start , stop and entire finished.. e.g. when start button get touched **/
					Utilities.setStartEndAnimation(mAQ);
				// Falls through from ACTION_UP with no break; default does nothing, so behaviour
				// is unchanged.
				default:
					break;
				}
				return true;
			}
		});
		/*************Surah Button and it listens when you touch the surah button  *************/
		mAQ.id(R.id.surahImageView).getView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					/** Set the user pressed ImageButton for Surah and change the index of both Chapter and Surah Drawable*/
					mScaler.scaleImage(R.drawable.surahs_0, R.id.surahImageView, (short)3);
					mScaler.scaleImage(R.drawable.chpters_1, R.id.chaptersImageview, (short)3);
					/** Scale the List View Images dynamically to adjust the Scale on different Phones or tabs or any other bigger or smaller Resolution */
					mSurahListAdapter= new SurahListAdapter(MainScreenActivity.this, mSurahList, mScaler);
					mAQ.id(R.id.list).adapter(mSurahListAdapter);	
					/** Changes the user preference for surah or chapter */
					checkSurahChap=true;
					/** Set the user preference as surah false */
					Utilities.setPreferencesBoolean(mcontext, IS_IT_CHAPTER, false);
					break;
				case MotionEvent.ACTION_UP:
					/** calling the animation to start , stop and entire finished.. e.g. when start button get touched **/
					Utilities.setStartEndAnimation(mAQ);
				default:
					break;
				}
				return true;
			}
		});
	}
	@Override
	public void finish() {
		__.log("BEFORE CHECK localrate Utilities.getPreferenceInt(MainScreenActivity.this,Utilities.DOWNLOAD_PREF_KEY"+Utilities.getPreferenceInt(this, "doewnloadPref"));
		// Only when the preference is 10, marking the download complete, does leaving count toward
		// the rate prompt.
		if(Utilities.getPreferenceInt(this, "doewnloadPref")==10)
		{
			__.log("After CHECK local rate Utilities.getPreferenceInt(MainScreenActivity.this,Utilities.DOWNLOAD_PREF_KEY"+Utilities.getPreferenceInt(this, "doewnloadPref"));
			LocalRateAppClass.UpdateRateCount(this);		
		}
		super.finish();
	}
	/**
	 * set while the exit sound is playing.
	 */
	private boolean mExitingApplicationBoolean=false;
	/**
	 * finish runs only from the completion callback, so the activity closes when the sound ends; a
	 * missing resource shows a toast and nothing closes.
	 */
	public void playExitSound(Activity activity){
		String audioName="sadaqallah"; // file name without extension
		int mAudioIdentifier;
		// getIdentifier returns 0 when no raw resource has that name, which the check below
		// handles.
		mAudioIdentifier = activity.getResources().getIdentifier(audioName, "raw",activity.getPackageName());		        
		if (mAudioIdentifier != 0) {
			// MediaPlayer.create returns null if the file cannot be prepared, and start would then
			// throw.
			MediaPlayer mMediaPlayer= MediaPlayer.create(activity,mAudioIdentifier);				
			mMediaPlayer.start();
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {				
				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {				
					// The player is released; finish follows so the sound is heard in full before
					// closing.
					mediaPlayer.release();
					mExitingApplicationBoolean=false;
					finish();
				}
			});
		}
		else
		{
			Toast.makeText(activity, "audio Playing Error", Toast.LENGTH_LONG).show();
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		/********  ANALYTICS *************/
		GoogleAnalyticsClass.startTracking(this);
	}
	@Override
	public void onBackPressed() {
		// The first back press plays the sound; later presses are ignored until it ends, since the
		// flag is set even when playback failed.
		if(!mExitingApplicationBoolean)
		{
			playExitSound(this);
		}
		mExitingApplicationBoolean=true;
	}
	@Override
	protected void onStop() {
		// Each stop pushes the reminder alarm three days past the time the user left.
		super.onStop();
		/* notification */
		setAlarmforNotifications();
		/********  ANALYTICS *************/
		GoogleAnalyticsClass.stopTracking(this);
	}
}
