/*
 * Uses a greenDAO open helper over a bundled "DTech.sqlite" and makes sure the asset has been
 * copied into the app's databases folder before the helper is used. The constructor records the
 * file path, then copies the asset only when no file exists at that path, and turns any unchecked
 * failure into an Error. openDatabase opens a separate read-write handle on that path,
 * getSqliteDatabase hands it out, and close shuts it along with the helper's own connection.
 */
package com.cylaren.quran.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cylaren.quran.db.DaoMaster;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseCopyHalper extends DaoMaster.OpenHelper {

	private Context context;
	/**
	 * Static, so every instance uses the path computed by the most recent constructor.
	 */
	private static String DB_PATH;
	private static String DATABASE_NAME = "DTech.sqlite";
	private SQLiteDatabase sqliteDatabase;
	
	public DatabaseCopyHalper(Context context,SQLiteDatabase.CursorFactory factory) {
		super(context, DATABASE_NAME, factory);
		this.context =context;
        // Must be set before createDataBase, since both the existence check and the copy read it.
        DB_PATH =context.getDatabasePath(DATABASE_NAME).getPath();
		try {
			// Copy the bundled database if it is not there yet
			createDataBase();
		} catch (Exception e) {
			// copyDataBase handles its own I/O errors, so only unchecked exceptions reach this
			// catch.
			throw new Error("Unable to create database");
		}
	}

	/**
	 * Empty, so a version change leaves the copied schema and data as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	/**
	 * Until this runs, getSqliteDatabase returns null.
	 */
	public void openDatabase() {
		// Open the database
		sqliteDatabase = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
	}
	
	@Override
	public synchronized void close() {
        // The separate handle is closed first, then the helper's own connection through
        // super.close.
        if(sqliteDatabase != null && sqliteDatabase.isOpen()) {
            sqliteDatabase.close();
        }
        super.close();
	}
	
	 public SQLiteDatabase getSqliteDatabase()
	 {
		return sqliteDatabase;
	 }
	 
	public void createDataBase() {
		// Check if database exist
		if (!databaseExists()) {
			// Copy the database
			copyDataBase();
		}
	}
	

	private boolean databaseExists() {
		// Check if database exist with given path
		File dbFile = new File(DB_PATH);
		// Only existence is tested, so a file of any size at the path counts as present and is not
		// copied again.
		return dbFile.exists();
	}
	
	public void copyDataBase(){
		byte[] buffer = new byte[1024];
        InputStream databaseInputFile;
        OutputStream databaseOutputFile;
        try 
        {
            databaseInputFile = context.getAssets().open(DATABASE_NAME);
            databaseOutputFile = new FileOutputStream(DB_PATH);
          
            // Same 1024-byte chunked copy; the loop stops when read returns zero or less.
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
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
	}

}
