package com.cylaren.quran.util;

import android.content.Context;
import android.os.AsyncTask;

import com.cylaren.quran.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the page images quran_1.png ... quran_604.png that aren't stored yet from the image
 * server (the image_server_url setting) into the app's files, where
 * Scaler.GetBitmapFromMemoryWithImageName reads them. "doewnloadPref" becomes 10 once every page
 * is stored; a failed download stops the task and leaves it unset, so the next start tries again.
 */
public class QuranImageDownload extends AsyncTask<String, Integer, Boolean> {
	/**
	 * File names run from quran_1 to quran_604, the same number of pages as the database holds.
	 */
	public static final int PAGE_COUNT = 604;
	private Context mContext;

	public QuranImageDownload(Context context, Scaler scaler) {
		mContext = context;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		String server = mContext.getString(R.string.image_server_url);
		for (int page = 1; page <= PAGE_COUNT; page++) {
			// A cancelled task keeps the pages stored so far and leaves the flag unset.
			if (isCancelled())
				return false;
			File file = new File(mContext.getFilesDir(), "quran_" + page + ".png");
			// Only finished files carry the real name, so skipping them lets a later start resume
			// where this one stopped.
			if (file.exists())
				continue;
			try {
				// The name is appended as is, so image_server_url must end where the file name
				// begins, for example with a slash.
				download(new URL(server + file.getName()), file);
			} catch (IOException e) {
				__.log("Page download failed: " + e);
				return false;
			}
		}
		return true;
	}

	/**
	 * Writes to a temporary file first, so a broken download never counts as a stored page.
	 */
	private void download(URL url, File file) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		// Connecting may take up to 5 s and each read up to 10 s, so an unanswering server can't
		// hold the task forever.
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(10000);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException(url + " answered " + connection.getResponseCode());
			File part = new File(file.getPath() + ".part");
			InputStream input = connection.getInputStream();
			OutputStream output = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			int length;
			// read gives -1 at the end of the stream.
			while ((length = input.read(buffer)) > 0)
				output.write(buffer, 0, length);
			output.close();
			input.close();
			// Only a fully written copy gets the real name.
			if (!part.renameTo(file))
				throw new IOException("Can't store " + file);
		} finally {
			connection.disconnect();
		}
	}

	@Override
	protected void onPostExecute(Boolean allStored) {
		// Runs on the main thread. 10 marks that every page is stored, and false leaves the value
		// as it was.
		if (allStored)
			Utilities.setPreferencesInteger(mContext, "doewnloadPref", 10);
	}
}
