/*
 * Builds a single-part multipart POST by hand in doInBackground. The fan id from the app prefs and
 * APP_ID go in the query, the file's bytes go in the body, and the JSON reply decides the boolean
 * result. onPostExecute, on the main thread, turns that boolean into the handler message. The
 * streams and the connection are released in finally on every path.
 */
package com.galnevel.storelogin;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;

import com.galnevel.utilities.APIs;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Uploads the fan's new photo and keeps the address the server gives it; tells the handler
 * Activity.RESULT_OK (as the message's what) when that worked.
 */
public class UploadPicAsyncTask extends AsyncTask<Void, Void, Boolean> {

	/**
	 * Written both in the Content-Type header and around the part, and it must not occur inside
	 * the image bytes.
	 */
	private static final String BOUNDARY = "----UploadPicAsyncTask";

	private Activity mActivity;
	private File mFile;
	private Handler mHandler;

	public UploadPicAsyncTask(Activity activity, File file, Handler handler) {
		mActivity = activity;
		mFile = file;
		mHandler = handler;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		SharedPreferences prefs = StorageManager.getInstance().getSharedPrefs(mActivity);
		HttpURLConnection connection = null;
		DataOutputStream out = null;
		InputStream in = null;
		Scanner scanner = null;
		try {
			// A missing fan id is sent as an empty fan_id. The id is URL-encoded, while APP_ID is
			// appended as it is.
			connection = (HttpURLConnection) new URL(APIs.UPLOAD_PHOTO_URL + "?fan_id="
					+ URLEncoder.encode(prefs.getString("PREFS_FAN_ID", ""), "UTF-8") + "&mobapp_id=" + AppConstants.APP_ID).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			out = new DataOutputStream(connection.getOutputStream());
			out.writeBytes("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\""
					+ mFile.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n");
			in = new FileInputStream(mFile);
			byte[] buffer = new byte[4096];
			// Copies up to 4096 bytes per read and stops when read returns -1 at the end of the
			// file.
			for (int count; (count = in.read(buffer)) > 0;)
				out.write(buffer, 0, count);
			in.close();
			out.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
			out.close();
			scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
			// The \A delimiter makes next() return the whole reply as one token. An empty body, a
			// body that isn't JSON, or a reply without result throws, and the catch turns that
			// into false.
			JSONObject result = new JSONObject(scanner.next()).getJSONObject("result");
			scanner.close();
			if (result.optInt("status") == 0)
				return false;
			prefs.edit().putString("PREFS_FAN_PHOTO", result.getString("photo")).commit();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			closeQuietly(in);
			closeQuietly(out);
			closeQuietly(scanner);
			if (connection != null)
				connection.disconnect();
		}
	}

	private static void closeQuietly(Closeable closeable) {
		if (closeable == null)
			return;
		try {
			closeable.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPostExecute(Boolean isUploaded) {
		mHandler.sendEmptyMessage(isUploaded ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
	}
}
