/*
 * On each alarm broadcast, picks the item after the stored ITEM_NUMBER, posts a notification
 * naming it, and schedules this receiver to fire again three days later. The IS_IT_CHAPTER
 * preference decides whether the item is a numbered chapter or a surah, whose name is loaded
 * through DaoManager's session. Tapping the notification opens MainScreenActivity.
 */
package com.cylaren.quran.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.cylaren.quran.MainScreenActivity;
import com.cylaren.quran.R;
import com.cylaren.quran.dao.DaoManager;
import com.cylaren.quran.util.Utilities;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver{
	/**
	 * The chosen title is appended straight after this text.
	 */
	private String mNotificationText="Would you like to read ";
	@Override
	public void onReceive(Context context, Intent intent) {
		
			String title;long id;
			 id=Utilities.getPreferenceInt(context,MainScreenActivity.ITEM_NUMBER);
			 // A negative stored value becomes 0, otherwise the next number: stored -1 gives 0,
			 // which the chapter branch maps to 1; stored 30 gives 31, and 31 % 31 == 0 also gives
			 // 1.
			 if(id<0)
				 id=0;
			 else 
				 id=id+1;
			 
			 // Chapter ids run from 1 to 30; past the end wraps to 1.
			 if(Utilities.getPreferenceBoolean(context,MainScreenActivity.IS_IT_CHAPTER))
				 title="Chapter "+(id%31==0?1:id%31);
			 else
			 {
				 // The row count serves as the upper bound: with 10 rows, id 11 or id 0 becomes 1.
				 long size=DaoManager.getSession(context).getSurahDao().loadAll().size();
				 if(id>size||id==0)
					 id=1;
				// Loads the surah by primary key and reads its name for the title.
				title=DaoManager.getSession(context).getSurahDao().load(id).getName();
			 }
			 
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			/**
			 * create periodic alarm
			***/
			  Calendar calendarAlarm = Calendar.getInstance();
			  // The next alarm is three days from now.
			  calendarAlarm.add(Calendar.DATE, 3);
	    	  AlarmManager alarmManager=(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	    	  Intent intentAlarm=new Intent(context,AlarmReceiver.class);
	    	  intentAlarm.putExtra("asdffjkd", 0);
	    	  // Request code 1 with FLAG_UPDATE_CURRENT yields the same PendingIntent each time,
	    	  // so setting the alarm replaces any pending one rather than adding another.
	    	  PendingIntent pendingintentNamazAlarm2=PendingIntent.getBroadcast(context, 1, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
	    	  if(calendarAlarm.getTimeInMillis()>Calendar.getInstance().getTimeInMillis())
	    	  alarmManager.set(AlarmManager.RTC_WAKEUP, calendarAlarm.getTimeInMillis(),pendingintentNamazAlarm2);
	    	  
			// prepare intent which is triggered if the
			// notification is selected
			Intent intent2 = new Intent(context, MainScreenActivity.class);
			// SINGLE_TOP reuses the activity if it is already on top instead of stacking a new
			// one.
			intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

			PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			Notification n  = builder.setContentTitle("Quran")
			        .setContentText(mNotificationText+title)
			        .setSmallIcon(R.drawable.ic_launcher)
			        .setContentIntent(pIntent)
			        .setAutoCancel(true).build();

			n.flags |= Notification.FLAG_AUTO_CANCEL;
			// Notification id 0 is fixed, so each new reminder replaces the previous one.
			mNotificationManager.notify(0, n);	
	}
}
