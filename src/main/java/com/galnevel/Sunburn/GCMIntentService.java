/*
 * Receives GCM callbacks: registration and unregistration are forwarded to GCMServerUtilities, and
 * each incoming message with a non-empty "message" extra becomes a notification.
 * generateNotification sorts the push by which key its extras carry and records or clears the
 * application's PushNotificationData. It then builds the intent the notification opens and posts
 * the notification under one fixed ID. Order and reservation pushes are shown only when
 * AppConstants.USER_ID is set, and they also send an app-wide broadcast. The static
 * AppConstants.sIsFromGCMIntent flag set here is read later by LauncherActivity.
 */
package com.galnevel.Sunburn;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gcm.PushNotificationData;
import com.galnevel.processorderflow.OrderDetailsWebView;
import com.galnevel.processorderflow.POFOrdersListWithStatusesActivity;
import com.galnevel.utilities.AppConstants;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * IntentService responsible for handling GCM messages.
 */
public class GCMIntentService extends GCMBaseIntentService {

    private static final String TAG = "GCMIntentService";

    public GCMIntentService() {
        // The string passed to the base service is the GCM sender ID it registers with.
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        Log.i(TAG, "Device registered");
        // Sends the new token to the registration server; register retries with sleeps, so this
        // blocks the calling thread until it succeeds or gives up.
        GCMServerUtilities.register(context, registrationId);
    }

    /**
     * Reads the stream line by line and joins the lines with no separator, so "a\nb" becomes "ab";
     * read errors are only printed, and the text read before the error is returned.
     */
    public static String getString(InputStream in){
        BufferedReader br = null;
        StringBuilder sb = null;

        try
        {
            br = new BufferedReader(new InputStreamReader(in));
            sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null)
            {
                sb.append(line);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return sb.toString();
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.i(TAG, "Device unregistered");
        // The server is told only after an earlier register call succeeded and set the
        // registered-on-server flag.
        if (GCMRegistrar.isRegisteredOnServer(context)) {
            GCMServerUtilities.unregister(context, registrationId);
        } else {
            Log.i(TAG, "Ignoring unregister callback");
        }
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // A missing "message" extra is treated as empty, so pushes without text produce no
        // notification at all.
        String message = (bundle.getString("message") != null) ?  (bundle.getString("message")) : "" ;
        if (!message.isEmpty()) {
            Log.v(TAG, (bundle.getString("message")) + "");
            generateNotification(context, intent);
        }
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
        Log.i(TAG, "Received deleted messages notification");
    }

    @Override
    public void onError(Context context, String errorId) {
        Log.i(TAG, "Received error: " + errorId);
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        Log.i(TAG, "Received recoverable error: " + errorId);
        // Defers to the base class, whose return value decides whether GCM retries the failed
        // operation.
        return super.onRecoverableError(context, errorId);
    }

    /**
     * Issues a notification to inform the user that server has sent a message.
     */
    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static void generateNotification(Context context, Intent intent) {
        Log.v("Push", "Received");
        Bundle bundle = intent.getExtras();

        String message = bundle.getString("message");
        Log.v(TAG, (message) + "");
        // At most one of the three flags ends up true; every branch below assigns
        // isPOFMessageReceived, which the compiler requires before it is read.
        boolean isOrderReceived = false, isReservationReceived = false, isPOFMessageReceived;
        MyGalneVelApplication application = (MyGalneVelApplication) context.getApplicationContext();
        // Keys are tested in a fixed order, so a push carrying both order_id and reservation_id is
        // handled as an order.
        if (bundle.containsKey("order_id")) {
            isPOFMessageReceived = isReservationReceived = false;
            isOrderReceived = true;
            application.setPushNotificationData(null);
        }
        else if (bundle.containsKey("reservation_id")) {
            isPOFMessageReceived = isOrderReceived = false;
            isReservationReceived = true;
            application.setPushNotificationData(null);
        }else if(bundle.containsKey("apptab_id")){
            isReservationReceived = isOrderReceived = isPOFMessageReceived = false;

            PushNotificationData pushNotificationData = new PushNotificationData();
            pushNotificationData.setApptab_id(bundle.getString("apptab_id"));
            pushNotificationData.setTab_id(bundle.getString("tab_id"));
            pushNotificationData.setId(bundle.getString("id"));
            pushNotificationData.setMobapp_id(bundle.getString("mobapp_id"));
            pushNotificationData.setModel_class(bundle.getString("model_class"));
            application.setPushNotificationData(pushNotificationData);
        }
        else if(bundle.containsKey("poorder")) {
            isPOFMessageReceived = true;
            isOrderReceived = isReservationReceived = false;
            application.setPushNotificationData(null);

        }
        else {
            isPOFMessageReceived = isReservationReceived = isOrderReceived = false;
            application.setPushNotificationData(null);
        }

        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notifyIntent = new Intent(Intent.ACTION_MAIN);

        if (isOrderReceived) {
            notifyIntent.putExtra("ORDER_ID", bundle.getString("order_id"));
            // Appending "" turns a missing location_id into the text "null" instead of a null
            // extra.
            notifyIntent.putExtra("LOCATION_ID", bundle.getString("location_id") + "");
            notifyIntent.putExtra("LOCATION_NAME", bundle.getString("location_name") + "");
            notifyIntent.setClass(context, OrderDetailsWebView.class);
        } else if (isReservationReceived) {
            notifyIntent.putExtra("RESERVATION_ID", bundle.getString("reservation_id"));
            notifyIntent.putExtra("LOCATION_ID", bundle.getString("location_id") + "");
            notifyIntent.putExtra("LOCATION_NAME", bundle.getString("location_name") + "");
            notifyIntent.setClass(context, POFOrdersListWithStatusesActivity.class);
        }else if(isPOFMessageReceived){
            // POF pushes open LauncherActivity, which then picks the splash screen itself.
            notifyIntent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, LauncherActivity.class);
        }
        else if (!context.getResources().getString(R.string.app_Id).equalsIgnoreCase("")) {
            notifyIntent.putExtra("IS_FROM_GCM", true);
            AppConstants.sIsFromGCMIntent = true;
            notifyIntent.setClass(context, SplashScreen.class);
        } else {
            notifyIntent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, LauncherActivity.class);
        }

        PendingIntent resultPendingIntent;
        // Order and reservation screens are opened directly, reusing an existing instance through
        // CLEAR_TOP and SINGLE_TOP; | evaluates both booleans and gives the same result as ||
        // here.
        if (isOrderReceived | isReservationReceived) {
            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_UPDATE_CURRENT gives an existing equal PendingIntent this push's extras
            resultPendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            // Other pushes get a back stack built from the parents declared for LauncherActivity,
            // so Back from the opened screen goes through those parents.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(LauncherActivity.class);
            stackBuilder.addNextIntent(notifyIntent);
            // FLAG_CANCEL_CURRENT drops any existing matching PendingIntent and creates a new one,
            // so this push's extras are the ones delivered.
            resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        // The sound comes from the "ringtonePref" preference: its default "DEFAULT_SOUND" maps to
        // the system notification sound, and any other stored value is parsed as a ringtone URI.
        Notification myNotification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.icon)
                .setAutoCancel(true)
                .setSound("DEFAULT_SOUND".equals(getRingtone(context)) ? Settings.System.DEFAULT_NOTIFICATION_URI : Uri.parse(getRingtone(context)))
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setContentIntent(resultPendingIntent)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(bundle.getString("message"))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(bundle.getString("message")))
                .build();

        // Returning without notify means order and reservation pushes for a logged-out user show
        // nothing, although PushNotificationData was already cleared above.
        if (isReservationReceived || isOrderReceived) {
            // Order and reservation notifications are shown only to a logged-in user
            if (AppConstants.USER_ID != null && !AppConstants.USER_ID.isEmpty()) {
                // All notifications share ID 12, so each new one replaces the previous one instead
                // of stacking.
                mNotificationManager.notify(12, myNotification);
                if (isOrderReceived) {
                    // Receivers registered for the "New_Order" action get the same order and
                    // location extras that the notification carries.
                    Intent intentForStatus = new Intent("New_Order");
                    intentForStatus.putExtra("message", "new Order Received");
                    intentForStatus.putExtra("ORDER_ID", bundle.getString("order_id"));
                    intentForStatus.putExtra("LOCATION_ID", bundle.getString("location_id") + "");
                    intentForStatus.putExtra("LOCATION_NAME", bundle.getString("location_name") + "");
                    context.getApplicationContext().sendBroadcast(intentForStatus);
                }
                if (isReservationReceived) {
                    Intent intentForStatus = new Intent("New_Reservation");
                    intentForStatus.putExtra("LOCATION_ID", bundle.getString("location_id") + "");
                    intentForStatus.putExtra("LOCATION_NAME", bundle.getString("location_name") + "");
                    intentForStatus.putExtra("RESERVATION_ID", bundle.getString("reservation_id"));
                    context.getApplicationContext().sendBroadcast(intentForStatus);
                }
            } else {
                return;
            }
        } else {
            mNotificationManager.notify(12, myNotification);
        }
    }

    public static String getRingtone(Context context){
        // Returns the stored ringtone URI string, or "DEFAULT_SOUND" when none was saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("ringtonePref", "DEFAULT_SOUND");
    }

}
