/*
 * Robolectric tests that hand data-only push messages to MyFirebaseMessagingService and check the
 * notifications it posts. receive builds the message data from key-value pairs and returns every
 * notification posted so far. assertShows checks the title and text in the custom view, the
 * "Matka" channel and that a tap opens MainActivity. The preferences "notification" and
 * "star_notification" turn result notifications on or off.
 */
package com.online.matkanow.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.online.matkanow.MainActivity;
import com.online.matkanow.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.matkanow.onlinematkaplay.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * The service posts through this same application, so its NotificationManager holds what was
     * posted.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Hands the push to the service as Robolectric creates it and gives back the notifications it posted. */
    private List<Notification> receive(String... pairs) {
        // The arguments are read as key-value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            data.put(pairs[i], pairs[i + 1]);
        }
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        // The list holds every notification posted in this test, not only those from this call.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Checks the only notification posted: its custom view's title and text, its channel and what it opens. */
    private void assertShows(List<Notification> posted, String title, String text) {
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        // The notification's RemoteViews are inflated so that the text in its custom layout can be
        // read.
        View view = notification.contentView.apply(context, null);
        assertEquals(title, ((TextView) view.findViewById(R.id.content_bazaar)).getText().toString());
        assertEquals(text, ((TextView) view.findViewById(R.id.content_text)).getText().toString());
        assertEquals("Matka", notification.getChannelId());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void aNoticeShowsItsTitleAndMessage() {
        assertShows(receive("type", "Notification", "title", "Holiday", "message", "No draws on Sunday"),
                "Holiday", "No draws on Sunday");
    }

    @Test
    public void aBazarResultShowsTheDeclaredHalvesAndStarsForTheRest() {
        // The open half has been declared (digit 128, result 1), but the close half has not. The
        // text therefore reads "128 - 1* - ***".
        String body = "{\"bazar\":\"KALYAN\",\"open_stat\":\"1\",\"open_digit\":\"128\",\"open_result\":\"1\","
                + "\"close_stat\":\"0\",\"close_result\":\"\",\"close_digit\":\"\"}";
        assertShows(receive("message", "Result Uploaded", "body", body), "KALYAN", "128 - 1* - ***");
    }

    @Test
    public void aStarlineResultShowsItsDrawTime() {
        String body = "{\"service_time\":\"13:00:00\",\"service_digit\":\"456\",\"service_result\":\"5\"}";
        // A starline result is posted only while star_notification is ON. Its service time of
        // 13:00:00 is shown as "01:00 PM" in the title.
        new SharedPreference().save(context, "star_notification", "ON");
        assertShows(receive("message", "Starline Result", "body", body), "STARLINE (01:00 PM)", "456 - 5");
    }

    @Test
    public void resultsTurnedOffAndBodiesThatArentJsonPostNothing() {
        SharedPreference preference = new SharedPreference();
        preference.save(context, "notification", "OFF");
        // The list from receive keeps growing over the test, so each isEmpty check shows that none
        // of the calls so far has posted anything.
        assertTrue(receive("message", "Result Uploaded", "body", "{\"bazar\":\"KALYAN\",\"open_stat\":\"0\",\"close_stat\":\"0\"}").isEmpty());
        preference.save(context, "star_notification", "OFF");
        assertTrue(receive("message", "Starline Result", "body", "{\"service_time\":\"13:00:00\",\"service_digit\":\"456\",\"service_result\":\"5\"}").isEmpty());
        assertTrue(receive("message", "Result Uploaded", "body", "not json").isEmpty());
    }
}
