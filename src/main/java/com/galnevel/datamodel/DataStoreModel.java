/*
 * Loads an app's configuration from a remote JSON service and caches it in SharedPreferences, the
 * section database and the image cache. The constructor reads the stored version and fan id. With
 * a fan id it starts a fan-status login request, which then starts the configuration download;
 * without one it starts the download directly. The login must finish first because it stores the
 * group type that the download URL depends on. The download task shows a wait dialog on a first
 * run and parses the response into preference keys and section rows. It then reports back through
 * the ISetData callback or an error dialog, while the shared prefs and editor fields can be
 * switched to a per-app preference file partway through parsing.
 */
package com.galnevel.datamodel;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.androidquery.AQuery;
import com.galnevel.Sunburn.MyGalneVelApplication;
import com.galnevel.Sunburn.R;
import com.galnevel.bigdataapi.IBigDataAPIObserver;
import com.galnevel.datamodel.entities.AppTabDataModel;
import com.galnevel.datamodel.entities.HomeImageDataModel;
import com.galnevel.datamodel.entities.ISetData;
import com.galnevel.datamodel.entities.MobappDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.sections.catalognew.CatalogDownloadServiceNew;
import com.galnevel.sections.catalognew.SnapCart;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the global big-data observer, so other code can ask whether a download is in
 * progress.
 */
public class DataStoreModel implements IBigDataAPIObserver {

    /**
     * Used as a Context and also cast to Activity for dialogs and back navigation, so a caller
     * that can trigger a first-run download or its error dialog must pass an Activity.
     */
    private Context _context;
    /**
     * Receives SetData() only after a first-run download succeeds; it must be set through setData
     * before that download finishes.
     */
    ISetData setData;
    /**
     * Created only on a first run with the GIF splash off; otherwise it stays null, which
     * onPostExecute checks before dismissing.
     */
    private ProgressDialog simpleWaitDialog;
    /**
     * Both start on AppConstants.APP_PREFS and are replaced in setAndStoreAllData once the
     * response's app id is known, so later writes land in the "AppData_<id>" file.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private String AppID = "";
    /**
     * Version stored under "version" after the last download that carried data; it is appended to
     * the download URL, and is "0" when nothing is stored.
     */
    private String version = "0";
    /**
     * True when "commit" is not true in the preferences (or when forced by the three-argument
     * constructor); it drives the wait dialog, the SetData callback and the error dialogs.
     */
    private boolean firstTime = false;
    /**
     * Set in onPreExecute and cleared in onPostExecute of the download task, both on the main
     * thread; read through isBigDataAPiRunning.
     */
    private boolean isBigDataApiRunning = false;
    /**
     * A non-empty stored fan id makes the login check run before the download.
     */
    private String mFanID = "";

    /**
     * Loading starts as soon as the object is built, so the caller cannot set the callback before
     * the task begins; it only has to do so before the task ends.
     */
    public DataStoreModel(Context context, String AppId) {
        this._context = context;
        this.AppID = AppId;
        prefs = _context.getSharedPreferences(AppConstants.APP_PREFS,
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        // "commit" becomes true only after a response with a result has been stored, so a missing
        // or false flag means no successful download yet; the flag is written as false to keep it
        // defined, and the carts are emptied for the fresh start.
        if (!prefs.getBoolean("commit", false)) {
            firstTime = true;
            editor.putBoolean("commit", false).commit();
            SnapCart.clearAllCarts(_context);
        }
        version = prefs.getString("version", null);
        mFanID = prefs.getString("PREFS_FAN_ID", "");
        if (version == null)
            version = "0";

        // With a fan id, the login task's onPostExecute starts the download, so the group type it
        // stores is in place when the download URL is built; without a fan id the download starts
        // at once.
        if (!mFanID.equalsIgnoreCase("")) {
            // executeOnExecutor exists from API 11 onward; older devices fall back to execute().
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                new GetLoginDataAsync().executeOnExecutor(Utility.threadPoolExecutor);
            } else {
                new GetLoginDataAsync().execute();
            }

        } else {
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                new SaveAppData().executeOnExecutor(Utility.threadPoolExecutor, AppID,
                        version);
            } else {
                new SaveAppData().execute(AppID, version);
            }
        }

        // Makes this instance the global observer that other code queries through
        // isBigDataAPiRunning.
        AppConstants.iBigDataAPIObserver = this;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public DataStoreModel(Context context, String AppId, boolean isFirstTime) {
        this._context = context;
        this.AppID = AppId;

        prefs = _context.getSharedPreferences(AppConstants.APP_PREFS,
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        if (isFirstTime) {
            firstTime = true;
            editor.putBoolean("commit", false).commit();
            SnapCart.clearAllCarts(_context);
        }

        if (!prefs.getBoolean("commit", false)) {
            firstTime = true;
            editor.putBoolean("commit", false).commit();
            SnapCart.clearAllCarts(_context);

        }
        version = prefs.getString("version", null);
        mFanID = prefs.getString("PREFS_FAN_ID", "");
        if (version == null)
            version = "0";

        // Start timestamp, paired with the Start1 and Start2 timestamps logged during parsing.
        Log.e("Start", "" + System.currentTimeMillis());
        if (!mFanID.equalsIgnoreCase("")) {
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                new GetLoginDataAsync().executeOnExecutor(Utility.threadPoolExecutor);
            } else {
                new GetLoginDataAsync().execute();
            }

        } else {
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                new SaveAppData().executeOnExecutor(Utility.threadPoolExecutor, AppID,
                        version);
            } else {
                new SaveAppData().execute(AppID, version);
            }
        }

        AppConstants.iBigDataAPIObserver = this;
    }

    /**
     * Must be called before a first-run download completes, because onPostExecute calls SetData()
     * on this reference.
     */
    public void setData(ISetData setData) {
        this.setData = setData;
    }

    /**
     * This method is used to get String from InputStream
     *
     * @param {InputStream} in
     * @return {String} result
     */
    public String getString(InputStream in) {
        // Lines are appended without separators, so "a\nb" comes back as "ab"; JSON text parses
        // the same either way. The reader uses the platform default charset. Read errors are only
        // printed, and whatever was read so far is returned.
        BufferedReader br;
        StringBuilder sb = null;
        try {
            br = new BufferedReader(new InputStreamReader(in));
            sb = new StringBuilder();
            String line;
            System.gc();
            while ((line = br.readLine()) != null) {
                sb.append(line);
                System.gc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * This method is used to call api and return Inputstream
     *
     * @param {String} url
     * @return {InputStream} response content, or null
     */
    public InputStream connect(String url) {
        // The stream is returned open and belongs to the caller, which must close it; the download
        // task does this in its finally block. The HTTP status is not checked, so an error body
        // comes back like a normal one. Any exception yields null.
        InputStream in = null;
        try {
            // Timeouts are in milliseconds: 600000 allows ten minutes to connect, and the 300000
            // below allows five minutes between reads.
            int timeoutConnection = 600000;
            HttpParams httpParameters = new BasicHttpParams();

            HttpConnectionParams.setConnectionTimeout(httpParameters,
                    timeoutConnection);
            int timeoutSocket = 300000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

            HttpGet httpget = new HttpGet(url);
            HttpResponse response = httpClient.execute(httpget);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                in = response.getEntity().getContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return in;

    }

    /**
     * This method is used to call api(with post method) and return Inputstream
     *
     * @param {String} url
     * @param {List<NameValuePair>} nameValuePairs
     * @return {InputStream} response content, or null
     */
    public InputStream connectPost(String url, List<NameValuePair> nameValuePairs) {
        // Works like connect, but sends nameValuePairs as a form-encoded body; the caller again
        // owns and must close the returned stream.
        InputStream in = null;
        try {

            int timeoutConnection = 600000;
            HttpParams httpParameters = new BasicHttpParams();

            HttpConnectionParams.setConnectionTimeout(httpParameters,
                    timeoutConnection);
            int timeoutSocket = 300000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

            HttpPost httppost = new HttpPost(url);
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpClient.execute(httppost);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                in = response.getEntity().getContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return in;
    }

    /**
     * Download task: params[0] is the app id or name and params[1] a version. It returns whether
     * the response carried a result, and runs the first-run UI around the request.
     */
    private class SaveAppData extends AsyncTask<String, Void, Boolean> {
        /**
         * resStr keeps the raw response; appFlag stays false unless setAndStoreAllData reports a
         * result.
         */
        String resStr = null;
        boolean appFlag = false;
        /**
         * Cleared by the dialog's onDetachedFromWindow, so onPostExecute does not dismiss a dialog
         * whose window has already gone, for example after its Activity closed.
         */
        private boolean isViewAttached = true;

        @Override
        protected void onPreExecute() {
            // Refreshes the shared editor from the current prefs before the background writes use
            // it.
            if (prefs != null) {
                editor = prefs.edit();
            }
            // Short-circuit evaluation means the cast to Activity runs only when firstTime is true
            // and the GIF splash is off.
            if (firstTime && !AppConstants.sIsShowGIFSplash &&
                    !((Activity) _context).isFinishing()) {
                simpleWaitDialog = new ProgressDialog(_context) {
                    @Override
                    public void onDetachedFromWindow() {
                        super.onDetachedFromWindow();
                        isViewAttached = false; // view got detached, update the flag.
                    }
                };
                simpleWaitDialog.setMessage(_context
                        .getString(R.string.first_download_popup));
                simpleWaitDialog.setTitle(_context
                        .getString(R.string.please_wait));
                simpleWaitDialog.show();
            }
            // Set before the holder activity is messaged, so a handler that reads
            // isBigDataAPiRunning sees true.
            isBigDataApiRunning = true;
            MyGalneVelApplication mVFanApplication = (MyGalneVelApplication) _context.getApplicationContext();
            // On later runs the holder activity's handler receives empty message 0 at the start of
            // the download and again at the end; first runs send nothing at the start.
            if (mVFanApplication.get_holderActivity() != null && mVFanApplication.get_holderActivity().mHandlerBigDataAPIObserver != null && !firstTime) {
                mVFanApplication.get_holderActivity().mHandlerBigDataAPIObserver.sendEmptyMessage(0);
            }

        }

        @Override
        protected Boolean doInBackground(String... params) {
            System.out.println(System.currentTimeMillis());
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            InputStream in = null;
            try {
                String BigDataAPIURL = "";
                String groupID = "";

                // The group type is written by the login task, which finishes before this task
                // starts whenever a fan id exists.
                if (prefs != null) {
                    groupID = prefs.getString(
                            "PREFS_FAN_GROUP_TYPE", "");
                }

                if (AppConstants.isWedding) {
                    // A numeric code is an app id, anything else is searched by app name
                    try {
                        // The parsed value is unused: parseInt serves only as the numeric test.
                        // For example, "1234" selects the id lookup and "My Shop" selects the name
                        // search.
                        @SuppressWarnings("unused")
						int appId = Integer.parseInt(params[0]);
                        BigDataAPIURL = "https://api.appmaker.example/mobapps/api.json?app_id="
                                + params[0] + "&release=6";
                    } catch (NumberFormatException nfe) {
                        // URLEncoder turns spaces into '+', so those are replaced with %20: "Joe's
                        // shop" becomes "Joe%27s+shop" and then "Joe%27s%20shop". The name search
                        // asks for release 5 and the id lookup for release 6.
                        BigDataAPIURL = "https://api.appmaker.example/mobapps/app_search.json?app_name="
                                + URLEncoder.encode(params[0], "UTF-8").replace("+", "%20") + "&release=5";
                    }

                } else {
                    BigDataAPIURL = "https://api.appmaker.example/mobapps/api.json?app_id="
                            + params[0] + "&release=6";
                }



                // Groups other than "1" send the stored version plus their group; everyone else
                // sends params[1], which callers fill from the same version field. For group "3"
                // and version "12" the URL ends "&version=12&group=3".
                if (groupID != null && !groupID.equals("") && !groupID.equals("1")) {
                    BigDataAPIURL = BigDataAPIURL + "&version=" + version;
                    BigDataAPIURL = BigDataAPIURL + "&group="
                            + prefs.getString("PREFS_FAN_GROUP_TYPE", "");
                } else {
                    BigDataAPIURL = BigDataAPIURL + "&version=" + params[1];
                }
                Log.e("BigDataAPIURL", "BigDataAPIURL " + BigDataAPIURL);
                // Spaces left in the URL are encoded, e.g. "my app" becomes "my%20app". The app name
                // is already encoded above.
                BigDataAPIURL = BigDataAPIURL.replaceAll(" ", "%20");
                in = connect(BigDataAPIURL);
                // A null stream means the request failed; appFlag then stays false, and on a first
                // run an error dialog is shown.
                if (in != null) {
                    resStr = getString(in);
                    Log.e("BIG Data Response", "BIG Data Response **" + resStr);
                    appFlag = setAndStoreAllData(resStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream from connect is closed here whatever happened while reading or
                // parsing.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return appFlag;
        }

        @Override
        protected void onPostExecute(Boolean flag) {
            super.onPostExecute(flag);
            System.out.println("*********************Big Data API PostExecute******************");
            // Dismissing only while the dialog is still attached avoids touching a dialog that
            // left the window when its Activity went away.
            if (simpleWaitDialog != null && simpleWaitDialog.isShowing() && isViewAttached) {
                simpleWaitDialog.dismiss();
            }
            isBigDataApiRunning = false;
            MyGalneVelApplication mVFanApplication = (MyGalneVelApplication) _context.getApplicationContext();
            if (mVFanApplication.get_holderActivity() != null && mVFanApplication.get_holderActivity().mHandlerBigDataAPIObserver != null && !firstTime) {
                mVFanApplication.get_holderActivity().mHandlerBigDataAPIObserver.sendEmptyMessage(0);
            } else {
                // When no holder handler is messaged, the version-change flag set during parsing
                // is reset here.
                AppConstants.isVersionChange = false;
            }


            // Only first runs react to the outcome; later runs end here whatever the flag is.
            if (firstTime && flag) {
                setData.SetData();
            } else if (firstTime && !flag) {

                // In wedding mode a failure is shown as an invalid code. OK deletes the XML file
                // named after the current APP_PREFS in the app's shared_prefs directory, where
                // Android keeps SharedPreferences files.
                if (AppConstants.isWedding) {
                    new AlertDialog.Builder(_context)
                            .setTitle(R.string.warning)
                            .setMessage(
                                    R.string.invalid_code)
                            .setPositiveButton(
                                    android.R.string.ok,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Remove the stored app data
                                            final File f = new File(
                                                    _context.getApplicationInfo().dataDir
                                                            + "/shared_prefs/"
                                                            + AppConstants.APP_PREFS
                                                            + ".xml");
                                            if (f != null) {
                                                f.delete();
                                            }
                                            dialog.dismiss();
                                        }

                                    }).show();
                } else {
                    // Outside wedding mode, OK sends a back press to the hosting Activity, so the
                    // context must be an Activity here too.
                    new AlertDialog.Builder(_context)
                            .setTitle(R.string.warning)
                            .setMessage(
                                    R.string.menus_someting_went_wrong_please_try_after_some_time)
                            .setPositiveButton(
                                    android.R.string.ok,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Stop the activity
                                            ((Activity) _context).onBackPressed();
                                            dialog.dismiss();
                                        }

                                    }).show();
                }
            }
        }
    }

    /**
     * This method is used to parse json of storage and store it to local
     * variable and memory
     *
     * @param {String} jsonString
     * @return true if the response had a result and was stored
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private boolean setAndStoreAllData(String jsonString) {
        // Returns true whenever the JSON has a "result" object with version and status strings,
        // even if "data" is null. Unparsable text, or a missing version or status, throws
        // JSONException and returns false.
        boolean flag = false;
        Log.e("Start1", "" + System.currentTimeMillis());
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("result")) {
                JSONObject jobj = jsonObject.getJSONObject("result");

                String version = jobj.getString("version");
                String status = jobj.getString("status");
                // These first writes go to the preference file in use before parsing, which may
                // differ from the one chosen below.
                if (editor != null) {
                    setSharePreferanceData("status",
                            status);
                    setSharePreferanceData("release_version",
                            jobj.optString("release_version", ""));
                    setSharePreferanceData("release_version_datetime",
                            jobj.optString("release_version_datetime", ""));
                }

                // A null "data" stores only status and the release fields; the stored version is
                // left unchanged, so the next request sends the same version.
                if (!jobj.isNull("data")) {
                    AppConstants.isVersionChange = true;

                    JSONObject dataObj = jobj.getJSONObject("data");
                    // Each block has its own try, so a missing or malformed key skips only that
                    // key and not the rest.
                    try {

                        MobappDataModel mobappDataModel = JSONParsingData
                                .getInstance().setMobappDataModel(
                                        new JSONObject(dataObj
                                                .getJSONObject("Mobapp")
                                                .toString()));

                        // From here on prefs and editor point at "AppData_<id>", so every later
                        // key, the version and the commit flag go to that file; status is written
                        // again so that it exists there too.
                        AppConstants.APP_ID = "" + mobappDataModel.getId();
                        AppConstants.APP_PREFS = "AppData_"
                                + AppConstants.APP_ID;

                        prefs = _context.getSharedPreferences(
                                AppConstants.APP_PREFS, Context.MODE_PRIVATE);
                        editor = prefs.edit();

                        setSharePreferanceData("status",
                                status);
                        setSharePreferanceData("Mobapp", dataObj
                                .getJSONObject("Mobapp").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // PaymentSetting, Locations and Interests are stored only when present; the
                    // other keys are always attempted, and a missing one is just printed.
                    if (dataObj.has("PaymentSetting")) {
                        try {
                            setSharePreferanceData("PaymentSetting", dataObj
                                    .getJSONObject("PaymentSetting").toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        setSharePreferanceData("MobappSetting", dataObj
                                .getJSONObject("MobappSetting").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {
                        Log.e("INGREDIENT DATA", "INGREDIENT " + dataObj.getJSONArray("Ingredient").toString());
                        setSharePreferanceData("Ingredient", dataObj.getJSONArray("Ingredient").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {
                        setSharePreferanceData("Setting", dataObj
                                .getJSONArray("Setting").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {
                        // If a tab throws partway through, rows already inserted stay, the section
                        // cleanup is skipped, and the catalog download below still starts.
                        processHomeSectionData(dataObj.getJSONArray("Apptab"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The catalog service is started on every download that carries data, whatever
                    // the tab result was.
                    downloadCatalogData();

                    if (dataObj.has("Locations")) {
                        try {
                            setSharePreferanceData("Locations", dataObj.getJSONArray("Locations").toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (dataObj.has("Interests")) {
                        try {
                            setSharePreferanceData("Interests", dataObj.getJSONArray("Interests").toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // morescreen is read from the theme when there is one, otherwise from data
                    JSONObject themeobj = dataObj;
                    // Theme is assigned before "all" is read, so a theme that lacks "all" still
                    // supplies morescreen; morescreen comes from data only when Theme is missing.
                    try {
                        themeobj = dataObj.getJSONObject("Theme");
                        setSharePreferanceData("all", themeobj.getJSONObject("all").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        setSharePreferanceData("morescreen", themeobj.getJSONObject("morescreen").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Stored after every other data key has been attempted.
                    setSharePreferanceData("version", version);
                }

                Log.e("Start2", "" + System.currentTimeMillis());
                flag = true;
                // Marks a committed download, which ends first-run handling the next time the
                // two-argument constructor runs.
                editor.putBoolean("commit", true).commit();
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return flag;
    }

    /**
     * This method is used for storing Home images to cache
     *
     * @param {JsonArray} homeImageArray
     */
    public void cacheHomeImages(JSONArray homeImageArray) {
        // Parses the array with JSONParsingData and asks AQuery to cache each image URL; an empty
        // array caches nothing.
        AQuery aQuery = new AQuery(_context);

        ArrayList<HomeImageDataModel> homeImages = JSONParsingData
                .getInstance().setHomeImageData(homeImageArray);

        for (int i = 0; i < homeImages.size(); i++) {
            aQuery.cache(homeImages.get(i).getImage(), 0);
        }
    }

    /**
     * This method is used for storing section/Tab data
     *
     * @param {JSONArray} tab
     */
    private void processHomeSectionData(final JSONArray tab) throws Exception {

        // Writes one section row per tab that ends up with an icon, caches its icons, then passes
        // the comma-joined ids of all tabs to deleteSectionmore. The database is closed in finally
        // even when a tab throws, and that exception reaches the caller.
        AQuery aQuery = new AQuery(_context);

        DBProvider dbPro = DBProvider.getDatabaseHandle();
        dbPro.open();
        try {

        // Read More sectionID preparing to remove
        // from database
        String ids = "";

        for (int i = 0; i < tab.length(); i++) {
            AppTabDataModel tabdata = JSONParsingData
                    .getInstance().setAppTabData(this, tab.getJSONObject(i),
                            _context, i);

            // Ids of every tab are collected, including tabs skipped below for lacking an icon;
            // for tabs 5, 9 and 12 the list becomes "5,9,12", with no trailing comma.
            ids = ids + tabdata.getId();

            if (i < tab.length() - 1) {
                ids = ids + ",";
            }

            String feature_id = "" + tabdata.getTab_id();

            // Tab Id

            String id = "" + tabdata.getId();

            // Tab name
            String tab_custom_name = "";
            // A blank or literal "null" custom name falls back to the feature's own tab name.
            if (tabdata.getTabCustomName().equalsIgnoreCase("") || tabdata.getTabCustomName().equalsIgnoreCase("null")) {
                tab_custom_name = tabdata.getTabdata().getTabName();
            } else {
                tab_custom_name = tabdata.getTabCustomName();
            }

            // Sort Order
            String sort_order = "" + tabdata.getSortOrder();

            // Tab background image
            String bg_image = "" + tabdata.getBackgroundImage();

            // Tab logo image
            String tab_logo_selected_image = tabdata.getIcon();

            // String concatenation turns a null value into "null", which the check below relies
            // on.
            String tab_logo_unselected_image = "" + tabdata.getTabcommandata();

            // With no unselected logo but with tab JSON data, that data is saved to the photo
            // section table, the logo becomes empty, and the icon plus its 72x46 crop are cached.
            if (tab_logo_unselected_image.equalsIgnoreCase("null")) {
                if (tabdata.getTabJsonData() != null) {
                    tab_logo_unselected_image = "";
                    dbPro.getPhotosSectionTableManager()
                            .savePhotoSectionData(tabdata.getId() + "",
                                    tabdata.getTabJsonData());
                    aQuery.cache(tab_logo_selected_image,
                            0L);
                    aQuery.cache(
                            Utility.getCenterCropLeftSliderImage(
                                    tab_logo_selected_image, 72, 46),
                            0L);
                }
            }

            // Falls back to the feature's icon when the tab's own icon is blank or "null".
            if (tab_logo_selected_image.equalsIgnoreCase("null") || tab_logo_selected_image.equalsIgnoreCase("")) {
                tab_logo_selected_image = tabdata.getTabdata().getIcon();
            }

            // Tabs still without an icon are not inserted, but their ids remain in the list passed
            // to deleteSectionmore.
            if (!tab_logo_selected_image.equalsIgnoreCase("null") && !tab_logo_selected_image.equalsIgnoreCase("")) {
                aQuery.cache(tab_logo_selected_image,
                        0L);
                aQuery.cache(
                        Utility.getCenterCropLeftSliderImage(
                                tab_logo_selected_image, 72, 46),
                        0L);
                dbPro.getSectionsTableManager()
                        .insertSection(id, feature_id, tab_custom_name,
                                sort_order, tab_logo_selected_image,
                                tab_logo_unselected_image, bg_image,
                                AppConstants.APP_ID);
            }
        }

        dbPro.getSectionsTableManager().deleteSectionmore(ids);
        } finally {
            dbPro.close();
        }

    }

    /**
     * This method is used to store value of perticular key to sharedPreferance
     *
     * @param Tag   key
     * @param value value to store
     */
    public void setSharePreferanceData(String Tag, String value) {
        // Writes through whichever editor is current, so the target file depends on whether
        // setAndStoreAllData has switched prefs. Each call commits synchronously; within this
        // class it runs on the download task's background thread.
        editor.putString(Tag, value);
        editor.commit();
    }

    private void downloadCatalogData() {
        // Starts the catalog service with no extras; starting it again while it runs delivers
        // another start request to the same service.
        Intent catalogDownloadservice = new Intent(_context,
                CatalogDownloadServiceNew.class);
        _context.startService(catalogDownloadservice);
    }

    @Override
    public boolean isBigDataAPiRunning() {
        // True only between the download task's onPreExecute and onPostExecute; the login task
        // never sets it.
        return isBigDataApiRunning;
    }

    /**
     * Refreshes the stored fan profile from the fan-status endpoint, then starts the download task
     * from onPostExecute whatever the outcome.
     */
    private class GetLoginDataAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);


            // Shorter than the download: 120000 ms allows two minutes to connect, and 30000 ms
            // allows thirty seconds between reads.
            int timeoutConnection = 120000;
            HttpParams httpParameters = new BasicHttpParams();

            HttpConnectionParams.setConnectionTimeout(httpParameters,
                    timeoutConnection);
            int timeoutSocket = 30000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

            HttpPost httpPost = new HttpPost("https://api.appmaker.example/fans/fan_status.json");
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("fan_id", mFanID));
            nameValuePair.add(new BasicNameValuePair("deviceId", Utility.getUniqueIdentifierOfDevice(_context)));
            nameValuePair.add(new BasicNameValuePair("mobapp_id", AppID));

            try {
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
            } catch (UnsupportedEncodingException e) {
                Log.e("UnsupportedEncodingException", "" + e);
            }

            // A network or read failure leaves response or result null, which skips all profile
            // writes.
            HttpResponse response = null;
            try {
                response = httpClient.execute(httpPost);
            } catch (ClientProtocolException e) {
                Log.e("ClientProtocolException", "" + e);
            } catch (IOException e) {
                Log.e("IOException", "" + e);
            }
            String result = null;
            if (response != null) {
                try {
                    result = EntityUtils.toString(response.getEntity());
                    Log.i("RESULT", result);
                } catch (ParseException e) {
                    Log.e("ParseException", "" + e);
                } catch (IOException e) {
                    Log.e("IOException RESULT", "" + e);
                }
            }

            if (result != null) {
                try {
                    JSONObject mianObject = new JSONObject(result);
                    boolean mLoginSucess = true;//init to true

                    // Any non-zero status counts as logged in; status 0 leaves every stored fan
                    // value untouched.
                    if ((mianObject.getJSONObject("result").getInt("status")) != 0) {
                        mLoginSucess = true;
                    } else {
                        mLoginSucess = false;
                    }


                    if (mLoginSucess) {
                        // Profile keys go into the shared editor and are written by the single
                        // commit below, so a JSONException from a missing field before that point
                        // leaves them uncommitted.
                        editor.putString(
                                "PREFS_FAN_ID",
                                mianObject.getJSONObject("result").getString(
                                        "fan_id")
                        );
                        // A blank or literal "null" photo stores null, and a literal "null" name
                        // is replaced by a default display name.
                        if (!mianObject.getJSONObject("result").getString("photo")
                                .equalsIgnoreCase("null") && !mianObject.getJSONObject("result").getString("photo").equalsIgnoreCase("")) {
                            editor.putString(
                                    "PREFS_FAN_PHOTO",
                                    mianObject.getJSONObject("result").getString(
                                            "photo")
                            );
                        } else {
                            editor.putString("PREFS_FAN_PHOTO",
                                    null);
                        }

                        editor.putString(
                                "PREFS_FAN_NAME",
                                mianObject.getJSONObject("result").getString("name")
                                        .equalsIgnoreCase("null") ? "AppMaker User"
                                        : mianObject.getJSONObject("result").getString(
                                        "name"));

                        editor.putString(
                                "PREFS_FAN_PHONE",
                                mianObject.getJSONObject("result").getString(
                                        "login_id"));

                        editor.putString(
                                "PREFS_FAN_EMAIL",
                                mianObject.getJSONObject("result").getString(
                                        "email"));
                        // A "null" group is stored as "1"; the download task treats "1" like no
                        // group and sends only the version.
                        String groupID = mianObject.getJSONObject("result").getString(
                                "group").equalsIgnoreCase("null") ? "1" : mianObject.getJSONObject("result").getString(
                                "group");
                        editor.putString(
                                "PREFS_FAN_GROUP_TYPE",
                                mianObject.getJSONObject("result").getString(
                                        "group").equalsIgnoreCase("null")
                                        ? "1"
                                        : mianObject
                                        .getJSONObject("result")
                                        .getString(
                                                "group"));
                        // Extra info, locations and interests are optional: when present, "null"
                        // is stored as an empty string, and when absent the previously stored
                        // value is kept.
                        if (mianObject.getJSONObject("result").has("extra_info")) {
                            editor.putString(
                                    "PREFS_FAN_EXTRA_INFO",
                                    mianObject.getJSONObject("result").getString(
                                            "extra_info").equalsIgnoreCase("null") ? ""
                                            : mianObject.getJSONObject("result").getString(
                                            "extra_info"));
                        }

                        if (mianObject.getJSONObject("result").has("locations")) {
                            editor.putString(
                                    "PREFS_FAN_SELECTED_LOCATIONS",
                                    mianObject.getJSONObject("result").getString(
                                            "locations").equalsIgnoreCase("null") ? ""
                                            : mianObject.getJSONObject("result").getString(
                                            "locations"));
                        }

                        if (mianObject.getJSONObject("result").has("interests")) {
                            editor.putString(
                                    "PREFS_FAN_SELECTED_INTERESTS",
                                    mianObject.getJSONObject("result").getString(
                                            "interests").equalsIgnoreCase("null") ? ""
                                            : mianObject.getJSONObject("result").getString(
                                            "interests"));
                        }

                        // Committed before first_order is read, so a missing first_order throws
                        // only after the profile is saved, and the discount flag keeps its
                        // previous value.
                        editor.commit();

                        // For First order discount coupon display
                        AppConstants.isFirstOrderDiscountFromLogin = mianObject
                                .getJSONObject("result")
                                .getString("first_order")
                                .equalsIgnoreCase("null") ? false
                                : mianObject.getJSONObject("result").getBoolean(
                                "first_order");

                        // Group "1" resets GROUP_LOGIN to false in its own preference file; other
                        // groups leave it unchanged.
                        SharedPreferences pref = _context
                                .getSharedPreferences("GROUP_LOGIN",
                                        Context.MODE_PRIVATE);
                        if (groupID.equals("1")) {
                            pref.edit();
                            SharedPreferences.Editor e = pref.edit();
                            e.putBoolean("GROUP_LOGIN", false);
                            e.commit();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void flag) {
            super.onPostExecute(flag);
            // Runs after every login attempt, successful or not, passing the version read in the
            // constructor.
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                new SaveAppData().executeOnExecutor(Utility.threadPoolExecutor, AppID,
                        version);
            } else {
                new SaveAppData().execute(AppID, version);
            }
        }

    }

}
