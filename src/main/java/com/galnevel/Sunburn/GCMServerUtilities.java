/*
 * Talks to the push registration server through HTTP form POSTs. register collects device, user,
 * location and diagnostic fields and posts them with up to five attempts and a growing randomized
 * backoff. On success it sets GCMRegistrar's registered-on-server flag. unregister makes a single
 * attempt and clears that flag only if the post goes through. post creates one HttpClient per call
 * and shuts its connections down before returning or throwing, while ExtraLogData builds the JSON
 * device log that register sends as one field.
 */
package com.galnevel.Sunburn;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.google.gson.Gson;
import com.galnevel.locationservices.UserLocationManager;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.ConnectionUtility;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Helper class used to communicate with the registration server.
 */
public final class GCMServerUtilities {

    /**
     * After the fifth failure register gives up without sleeping again.
     */
    private static final int MAX_ATTEMPTS = 5;
    /**
     * Base wait before the first retry; a random 0 to 999 ms is added once, then the wait doubles
     * after each failure.
     */
    private static final int BACKOFF_MILLI_SECONDS = 2000;
    private static final Random random = new Random();

    /**
     * Register this account/device pair within the server.
     *
     * @return whether the registration succeeded or not.
     */
    public static boolean register(final Context context, final String regId) {
        Utility.log("registering device");

        String serverUrl = "https://api.pushservice.example/deviceregistrations/registerdevice.json";

        Map<String, String> params = new HashMap<String, String>();

        SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(context);
        if (myPref!=null){
            // fan_id is sent only when a non-empty id was saved; otherwise the field is left out
            // entirely.
            String fanid = myPref.getString("PREFS_FAN_ID", null);
            if (fanid!=null && !fanid.equalsIgnoreCase("")){
                params.put("fan_id", fanid);
            }
        }
        params.put("mobapp_id", AppConstants.APP_ID);
        String device_id = Utility.getUniqueIdentifierOfDevice(context);
        params.put("deviceId", device_id);
        params.put("deviceType", "2");
        params.put("tokenId", regId);
        if (AppConstants.isPreviewApp) {
            params.put("is_preview", "1");
        }else{
            params.put("is_preview", "0");
        }
        // Without a known location the server receives "0" for both coordinates rather than empty
        // fields.
        Location loc = UserLocationManager.getInstance().getUserCurrentlocation();
        if (loc != null) {
            params.put("latitude", loc.getLatitude() + "");
            params.put("longitude", loc.getLongitude() + "");
        }else{
            params.put("latitude", "0");
            params.put("longitude", "0");
        }
        // The whole ExtraLogData object goes out as one JSON string in the device_log field.
        params.put("device_log", new ExtraLogData(context).getDeviceLog());

        // Example: if nextInt returns 500, the waits between the five attempts are 2500, 5000,
        // 10000 and 20000 ms, at most 37.5 s of sleep in all.
        long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);
        // The server might be down, so the registration is retried a couple of times.
        for (int i = 1; i <= MAX_ATTEMPTS; i++) {
            Log.d("GCMService", "Attempt #" + i + " to register");
            try {
                // post throws only when the request itself fails and never checks the HTTP status,
                // so any response that arrives counts as success here.
                post(serverUrl, params);

                GCMRegistrar.setRegisteredOnServer(context, true);
                return true;
            } catch (IOException e) {
                // Retry on any error.
                Log.e("GCMService", "Failed to register on attempt " + i, e);
                // No sleep after the last failure; the loop breaks and false is returned.
                if (i == MAX_ATTEMPTS) {
                    break;
                }
                try {
                    Log.d("GCMService", "Sleeping for " + backoff + " ms before retry");
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    Log.d("GCMService", "Thread interrupted: abort remaining retries!");
                    // Restores the interrupt status so the caller can still see it, then stops
                    // retrying.
                    Thread.currentThread().interrupt();
                    return false;
                }
                // increase backoff exponentially
                backoff *= 2;
            }
        }

        return false;
    }

    /**
     * Unregister this account/device pair within the server.
     */
    static void unregister(final Context context, final String regId) {
        Utility.log( "unregistering device");
        String serverUrl = "https://api.pushservice.example/deviceregistrations/unregisterdevice.php";

        Map<String, String> params = new HashMap<String, String>();
        params.put("reg_id", regId);
        // Unregistration identifies the app by APP_NAME, while register sends APP_ID.
        params.put("app_id", AppConstants.APP_NAME);

        Utility.log("UNREGISTER_DEVICE_GCM_URL : " + "https://api.pushservice.example/deviceregistrations/unregisterdevice.php" + "=" + AppConstants.APP_NAME);

        try {
            post(serverUrl, params);
            // Only a successful post clears the flag; if post throws, the flag stays set and a
            // later unregister callback calls this again.
            GCMRegistrar.setRegisteredOnServer(context, false);

        } catch (IOException e) {
            // At this point the device is unregistered from GCM, but still
            // registered in the server.
            e.printStackTrace();

        }
    }

    /**
     * Issue a POST request to the server.
     *
     * @param endpoint POST address.
     * @param params request parameters.
     *
     * @throws IOException if the request fails; response-read errors are logged here.
     */
    private static void post(String endpoint, Map<String, String> params) throws IOException {
        // 120000 ms to establish a connection.
        int timeoutConnection = 2 * 60 * 1000;

        HttpParams httpParameters = new BasicHttpParams();
        // Set the timeout in milliseconds until a connection is established.
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        // 30000 ms of silence while reading before a socket timeout.
        int timeoutSocket = 30 * 1000;

        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
        HttpPost httpPost = new HttpPost(endpoint);

        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        Log.e("PostUrl", "URL " + endpoint);
        // Every parameter name is logged before its value is sent as a form
        // field.
        for (Map.Entry<String, String> param : params.entrySet()) {
            nameValuePair.add(new BasicNameValuePair(param.getKey(), param.getValue()));
            // Only parameter names are logged, not their values.
            Log.e("Params", "Params " + param.getKey());
        }
        try {
            // If the entity cannot be built, the error is logged and the POST goes out with no
            // body.
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
        } catch (UnsupportedEncodingException e) {
            Log.e("UnsupportedEncodingException", "" + e);
        }
        HttpResponse httpResponse = null;
        // Request errors are logged and rethrown; response-read errors are logged here and not
        // rethrown, so post returns normally in those cases.
        try {
            // ClientProtocolException is a subclass of IOException, so both handlers do the same
            // thing: shut the client down and rethrow to register's retry loop.
            httpResponse = httpClient.execute(httpPost);
        } catch (ClientProtocolException e) {
            Log.e("ClientProtocolException", "" + e);
            httpClient.getConnectionManager().shutdown();
            throw e;
        } catch (IOException e) {
            Log.e("IOException", "" + e);
            httpClient.getConnectionManager().shutdown();
            throw e;
        }
        if (httpResponse != null) {
            String result = "";
            try {
                // The body is read only for logging; read failures are logged and post still
                // returns normally.
                result = EntityUtils.toString(httpResponse.getEntity());
                Log.i("RESULT", result);
            } catch (ParseException e) {
                Log.e("ParseException", "" + e);

            } catch (IOException e) {
                Log.e("IOException RESULT", "" + e);

            }
        }
        // Every normal return shuts the connection manager down here; the throwing paths did so
        // before rethrowing.
        httpClient.getConnectionManager().shutdown();
    }

    private Map<String, String> getExtraRegistrationData(Context context) {

        Map<String, String> mMap = new HashMap<String, String>();

        //Manufacturer and device model: BRAND + " " + MODEL
        String deviceName = Build.BRAND + " " + Build.MODEL;

        //Serial number: android.os.Build.SERIAL
        String deviceSerial = android.os.Build.SERIAL;

        String operatingSystem = android.os.Build.VERSION.RELEASE;

        String networkSubtype = ConnectionUtility.getNetworkInfo(context).getSubtypeName();

        Location loc = UserLocationManager.getInstance().getUserCurrentlocation();
        String latitude = "";
        String longitude = "";

        if (loc != null) {
            latitude = loc.getLatitude() + "";
            longitude = loc.getLongitude() + "";
        }

        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String appVersion = "";
        if (pInfo != null) {
            appVersion = pInfo.versionName;
            appVersion = appVersion + " " + pInfo.lastUpdateTime + "";
        }

        SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(context);
        if (myPref!=null){
            String fanid = myPref.getString("PREFS_FAN_ID", null);
            if (fanid!=null && fanid.equalsIgnoreCase("")){

            }
        }

        return null;
    }

    /** Device details serialized to JSON with Gson; field names are the JSON keys. */
    private static class ExtraLogData{

        private String release_version_datetime="";
        /**
         * transient keeps Gson from serializing the Context; every other field becomes a JSON key.
         */
        transient Context context;
        private String release_version;
        private String installation_date;
        private String device_make;
        private String os_version;
        private String network_status;

        public ExtraLogData(Context context) {
            this.context = context;

            // Release fields come from the APP_PREFS preferences and are empty strings when
            // absent.
            SharedPreferences prefrence = context.getSharedPreferences(AppConstants.APP_PREFS, 0);
            this.release_version = prefrence.getString("release_version", "");
            this.release_version_datetime = prefrence.getString("release_version_datetime", "");

            // Stays empty if package info cannot be read.
            this.installation_date = "";

            //Manufacturer and device model: BRAND + " " + MODEL
            this.device_make = Build.BRAND + " " + Build.MODEL;
            this.os_version = "Android " + android.os.Build.VERSION.RELEASE;
            // Network subtype and type name joined by a space, e.g. "LTE MOBILE" on a cellular
            // link.
            this.network_status = ConnectionUtility.getNetworkInfo(context).getSubtypeName() + " " + ConnectionUtility.getNetworkInfo(context).getTypeName();

            PackageInfo pInfo = null;
            try {
                pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (pInfo != null) {
                // Holds PackageInfo.lastUpdateTime, milliseconds since the epoch, as text; it
                // reflects the latest install or update of the package.
                this.installation_date = pInfo.lastUpdateTime + "";
            }
        }

        public String getDeviceLog(){
            Gson gson = new Gson();
            // Gson reads the fields reflectively and skips the transient context.
            String deviceLog = gson.toJson(this);
            // Also written to standard output, without a trailing newline.
            System.out.print("device_log >> "+ deviceLog);
            return deviceLog;
        }
    }
}
