package com.cylaren.quran.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Process-wide singleton handing out one read-write handle to the bundled database.
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {
	private Context context;
	private static int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "DTech.sqlite";

	private static File dbFile;

	private static SQLiteDatabase dbObject = null;
	private static DatabaseOpenHelper dbInstance = null;

	/**
	 * The first call constructs the helper, which copies the asset and sets dbFile; later calls
	 * reuse the static handle, or reopen it once it has been closed.
	 */
	public static SQLiteDatabase getDatabaseInstance(Context context) {

		if (dbInstance == null) {
			dbInstance = new DatabaseOpenHelper(context);
		}

		if (dbObject == null || !dbObject.isOpen()) {

			dbObject = SQLiteDatabase.openDatabase(dbFile.getPath(), null,
					SQLiteDatabase.OPEN_READWRITE);
		}

		return dbObject;

	}

	private DatabaseOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;

		// Creates the file at the database path, and closes that handle, before the asset is
		// copied over it.
		this.getWritableDatabase().close();
		dbFile = context.getDatabasePath(DATABASE_NAME);

		try {
			// Copies on every construction, so a new helper replaces the existing file with the
			// asset.
			copyDataBaseFromAsserts();
			this.open();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void copyDataBaseFromAsserts() throws IOException {

		// Open your local db as the input stream
		InputStream mInput = context.getAssets().open(DATABASE_NAME);

		// Open the database file as the output stream
		OutputStream mOutput = new FileOutputStream(dbFile.getPath());

		// transfer bytes from the inputfile to the outputfile
		byte[] mBuffer = new byte[1024];
		int mLength;
		while ((mLength = mInput.read(mBuffer)) > 0) {
			mOutput.write(mBuffer, 0, mLength);
		}

		// Close the streams
		mOutput.flush();
		mOutput.close();
		mInput.close();

	}

	public synchronized void open() {

		try {
			// Reopens when the handle is missing or has been closed.
			if (!(dbObject != null && dbObject.isOpen())) {
				dbObject = SQLiteDatabase.openDatabase(dbFile.getPath(), null,
						SQLiteDatabase.OPEN_READWRITE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@Override
	public synchronized void close() {
		// Closes the singleton too when close is called on another instance.
		if (dbInstance != null && dbInstance != this) {
			dbInstance.close();
		}

		if (dbObject != null && dbObject.isOpen()) {
			dbObject.close();
		}

		super.close();
	}

}
