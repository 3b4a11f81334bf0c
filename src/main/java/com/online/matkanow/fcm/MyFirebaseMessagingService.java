/*
 * Turns Firebase data messages into status-bar notifications that open MainActivity.
 * onMessageReceived reads the payload's "type". A "Notification" type is shown straight from
 * "title" and "message". Any other type has its "body" parsed as JSON and formatted either as a
 * bazar result (when "message" is "Result Uploaded") or as a STARLINE result, after checking the
 * matching ON/OFF preference. sendNotification builds the notification, makes sure the "Matka"
 * channel exists and posts it under a random id.
 */
package com.online.matkanow.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.online.matkanow.MainActivity;
import com.online.matkanow.SharedPreference;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.matkanow.onlinematkaplay.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "FCM";
    /**
     * Overwritten by each result message and only read later in the same onMessageReceived call.
     */
    private String body_msg;
    private NotificationManager notifManager;
    private SharedPreference sharedPreference = new SharedPreference();

    /**
     * Tapping the notification opens MainActivity. The custom layout shows the current time, the
     * body text and the title, each in its own view.
     */
    private void sendNotification(String title, String messageBody) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 is shared by every notification. FLAG_ONE_SHOT lets the intent fire only
        // once. FLAG_ACTIVITY_CLEAR_TOP reuses a running MainActivity and drops the activities
        // above it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // This channel id must equal the one created below, or Android 8+ will not show the
        // notification.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "Matka");
        long time = System.currentTimeMillis();
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.custom_notification);

        remoteViews.setTextViewText(R.id.timestamp, DateUtils.formatDateTime(this,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
        ));
        remoteViews.setTextViewText(R.id.content_text, messageBody);
        remoteViews.setTextViewText(R.id.content_bazaar, title);

        // Before API 11 the standard title and big text style are used. From API 11 on, the custom
        // RemoteViews filled above replace them.
        if (Build.VERSION.SDK_INT < 11) {
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setContentTitle(getString(R.string.app_name))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setLights(Color.WHITE, 500, 500)
                    .setContentText(messageBody);
        } else {
            notificationBuilder.setContent(remoteViews);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
            notificationBuilder.setLights(Color.WHITE, 500, 500);
        }
        notificationBuilder.setContentIntent(pendingIntent);
        // Creating a channel that already exists does no harm, so this runs on every notification
        // from Android 8 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("Matka",
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(notificationChannel);
        }
        // Ids fall in 1000..9998, so most notifications stack separately. A repeated id replaces
        // the earlier notification.
        int notificationId = new Random().nextInt(8999) + 1000;
        manager.notify(notificationId, notificationBuilder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String title, type;
        Log.e(TAG, "onMessageReceived: " + remoteMessage.getData().toString());
        Log.e(TAG, "onMessageReceived: " + remoteMessage.getData().get("title"));
        Log.e(TAG, "onMessageReceived: " + remoteMessage.getData().get("type"));
        Log.e(TAG, "onMessageReceived: " + remoteMessage.getData().get("message"));
        Log.e(TAG, "onMessageReceived: " + remoteMessage.getData().get("body"));
        type = remoteMessage.getData().get("type");
        Log.d(TAG, "onMessageReceived:type " + type);

        // matches() takes a regex that must cover the whole string, so this acts as an exact
        // comparison with "Notification".
        if (type != null && type.matches("Notification")) {
            sendNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("message"));
        } else {
            try {
                JSONObject jsonObject = new JSONObject(remoteMessage.getData().get("body"));
                if (remoteMessage.getData().get("message").matches("Result Uploaded")) {
                    title = jsonObject.getString("bazar");
                    // With open_stat "1", open_digit "123" and open_result "6", the open part is
                    // "123 - 6". With close_stat "1", close_result "4" and close_digit "590", the
                    // text becomes "123 - 64 - 590". A stat other than "1" gives star placeholders
                    // instead.
                    body_msg = jsonObject.getString("open_stat").matches("1") ? jsonObject.getString("open_digit")
                            + " - " + jsonObject.getString("open_result") : "*** - *";
                    body_msg += jsonObject.getString("close_stat").matches("1") ? jsonObject.getString("close_result")
                            + " - " + jsonObject.getString("close_digit") : "* - ***";
                    // Notifications are shown unless the user turned them off
                    if (sharedPreference.getValue(MyFirebaseMessagingService.this, "notification") != null) {
                        // Any stored value other than exactly "ON" suppresses the notification.
                        // Having no stored value shows it.
                        if (sharedPreference.getValue(MyFirebaseMessagingService.this, "notification").matches("ON"))
                            sendNotification(title, body_msg);
                    } else sendNotification(title, body_msg);

                } else {
                    title = "STARLINE";
                    // A missing key makes getString throw JSONException, which ends the message
                    // with no notification.
                    final String _24hrs = jsonObject.getString("service_time");
                    try {
                        final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.US);
                        final Date date = sdf.parse(_24hrs);
                        // "14:30:00" becomes "STARLINE (02:30 PM)". If parsing fails, the title
                        // stays "STARLINE" and the digits are still sent.
                        title = "STARLINE (" + new SimpleDateFormat("hh:mm a").format(date) + ")";
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                    body_msg = jsonObject.getString("service_digit") + " - " + jsonObject.getString("service_result");
                    // Same rule as the bazar path, but keyed on "star_notification".
                    if (sharedPreference.getValue(MyFirebaseMessagingService.this, "star_notification") != null) {
                        if (sharedPreference.getValue(MyFirebaseMessagingService.this, "star_notification").matches("ON"))
                            sendNotification(title, body_msg);
                    } else sendNotification(title, body_msg);
                }


            } catch (JSONException e) {
                // Reached when "body" is not valid JSON or a required key is absent. Nothing is
                // shown.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onNewToken(String token) {
        // The token is only logged, not stored or sent anywhere.
        super.onNewToken(token);
        Log.e("TOKEN", "New token received");
    }
}
