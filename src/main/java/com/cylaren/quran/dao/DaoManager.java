/*
 * Opens one process-wide database for the generated DAO layer, copying a bundled SQLite file out
 * of the app assets the first time, and keeps a few flags in a private shared preferences file.
 * getSession builds the open helper, the database handle and the DaoMaster lazily, in that order,
 * and keeps them in static fields, so later calls reuse them and only hand out a fresh session.
 * Whether the asset copy runs depends only on the copy key in preferences, which setPreferences
 * writes after a full copy. A second pair of methods reads and writes a boolean read flag under
 * another key.
 */
package com.cylaren.quran.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.cylaren.quran.SplashActivity;
import com.cylaren.quran.db.DaoMaster;
import com.cylaren.quran.db.DaoSession;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DaoManager {
	
	/**
	 * These static fields are shared by every caller and are created at most once per process, on
	 * the first getSession.
	 */
	private static DaoMaster daomaster=null;
	private static DaoMaster.DevOpenHelper devOpenHelper=null;
	/**
	 * Null until getSession first runs.
	 */
	public static SQLiteDatabase db=null;
	
	private static final String DT_PREFRENCES = "DTechPrefrences";
	/**
	 * Only the presence of this key marks the copy as done; the stored int is never read back.
	 */
	private static final String KEY = "copyDbKeynew2";
	private static final String IS_READ_KEY = "readAllChaptersInSttings";
	private static final String DATABASE_NAME = "Quran.sqlite";
	
	public static DaoSession getSession(Context act)
	{
		// The fourth argument is whether the copy key already existed when the helper was first
		// built.
		if(devOpenHelper==null)
				devOpenHelper=new DaoMaster.DevOpenHelper(act, DATABASE_NAME, null, checkPreferencesExists(act));
		
		if(db==null)
		{
			// The bundled file is copied before the database is opened, only while the copy key is
			// absent; after a successful copy the key is set and this never repeats.
			if(!checkPreferencesExists(act))
			{
				copyDataBase(act);
				// Set whenever a copy was attempted during this open, whether or not copyDataBase
				// reached setPreferences.
				SplashActivity.mConvertFlag =true;
			}
			db=devOpenHelper.getWritableDatabase();
		}
		
		if(daomaster==null)
				daomaster=new DaoMaster(db);
		
		// Runs on every call with the if-not-exists option, so tables already in the copied file
		// are left as they are.
		DaoMaster.createAllTables(db, true);
		
		// Each call returns a new session over the same shared database, each with its own
		// identity scope.
		return daomaster.newSession();
	}

	public static void  copyDataBase(Context context)
	{
		// Copies in 1024-byte chunks; the loop ends on the first read that returns zero or less,
		// which is -1 at end of stream.
		byte[] buffer = new byte[1024];
		InputStream databaseInputFile;
		OutputStream databaseOutputFile;
		try {
			databaseInputFile = context.getAssets().open(DATABASE_NAME);
			// Before the first open the databases folder doesn't exist yet.
			context.getDatabasePath(DATABASE_NAME).getParentFile().mkdirs();
			databaseOutputFile = new FileOutputStream(context.getDatabasePath(DATABASE_NAME));

			while (true) {
				int length = databaseInputFile.read(buffer);
				if (length > 0) {
					databaseOutputFile.write(buffer, 0, length);
					databaseOutputFile.flush();
				} else {
					break;
				}
			}
			databaseInputFile.close();
			databaseOutputFile.close();
			// Reached only if every byte was written, so a failed copy leaves the key unset and is
			// retried the next time getSession opens the database.
			setPreferences(context, 1);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static boolean checkPreferencesExists(Context context) {
        final SharedPreferences settings = context.getSharedPreferences(
                DT_PREFRENCES, Context.MODE_PRIVATE);
        // A presence test only, so any stored value counts as copied.
        return settings.contains(KEY);
    }

    public static void setPreferences(Context context, int val) {
        SharedPreferences sPrefs = context.getSharedPreferences(DT_PREFRENCES,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = sPrefs.edit();
        prefsEditor.putInt(KEY, val);
        // commit writes synchronously, so the key is on disk before getSession goes on to open the
        // database.
        prefsEditor.commit();
    }
    public static boolean checkIsReadPrefrence(Context context)
    {
        SharedPreferences myPrefs = context.getSharedPreferences(
                DT_PREFRENCES, Context.MODE_PRIVATE);
        // An absent key yields false, the same as a stored false.
        return (myPrefs.contains(IS_READ_KEY)) ? myPrefs.getBoolean(IS_READ_KEY, false): false;
    }
    public static void setIsReadPrefrence(Context context,boolean value)
    {
    	SharedPreferences sPrefs = context.getSharedPreferences(DT_PREFRENCES,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = sPrefs.edit();
        prefsEditor.putBoolean(IS_READ_KEY, value);
        prefsEditor.commit();
    }
}
