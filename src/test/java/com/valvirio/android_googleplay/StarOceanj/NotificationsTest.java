/*
 * Checks the activity's local notifications, the push-message service and the token-refresh
 * service under Robolectric. setUp builds a fresh activity for every test and keeps the shadows of
 * its alarm and notification managers, which the tests read in place of the system services. An
 * alarm is fired by sending its PendingIntent by hand. The main looper is then idled so the
 * receiver posts its notification before anything is read.
 */
package com.valvirio.android_googleplay.StarOceanj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private SOAActivity activity;
    private ShadowAlarmManager alarms;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SOAActivity.class).setup().get();
        alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        notifications = shadowOf(activity.getSystemService(NotificationManager.class));
    }

    @Test
    public void scheduledNotificationIsPostedWhenItsAlarmGoesOff() throws Exception {
        // Reading the clock on both sides of the call allows for time passing: a 90-second delay
        // must give a trigger between before + 90000 and after + 90000 milliseconds.
        long before = System.currentTimeMillis();
        activity.ScheduleLocalNotification(90, "Your fleet is back");
        long after = System.currentTimeMillis();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertTrue(alarm.getTriggerAtMs() >= before + 90000 && alarm.getTriggerAtMs() <= after + 90000);

        // Sending the alarm's PendingIntent takes the place of the alarm going off, and idling
        // delivers the broadcast.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = notifications.getNotification(0);
        assertEquals("Voyage", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your fleet is back", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("default", notification.getChannelId());
    }

    @Test
    public void slotsWrapAfterAHundredAndAllAreCancelled() {
        // i runs from 0 to 100, so 101 notices go into 100 slots: the count stays at 100 and the
        // 101st reuses slot 0, as the next check shows.
        for (int i = 0; i <= 100; i++) {
            activity.ScheduleLocalNotification(60 + i, "notice " + i);
        }
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(100, scheduled.size());
        // FLAG_NO_CREATE fetches the existing broadcast for request code 0 without making one, so
        // its saved intent shows the message that slot 0 now holds.
        PendingIntent firstSlot = PendingIntent.getBroadcast(activity, 0,
                new android.content.Intent(activity.getApplicationContext(), LocalNotificationReceiver.class), PendingIntent.FLAG_NO_CREATE);
        assertEquals("notice 100", shadowOf(firstSlot).getSavedIntent().getStringExtra("message"));

        activity.ScheduleLocalNotification(60, "shown");
        activity.UnScheduleLocalNotification();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertTrue(notifications.getAllNotifications().isEmpty());
    }

    @Test
    public void pushMessageIsPostedAndTheNextReplacesIt() {
        SOAFirebaseMessagingService service = Robolectric.setupService(SOAFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage("sender-1", "A new event has started"));
        service.onMessageReceived(new RemoteMessage("sender-1", "The event ends soon"));
        service.onMessageReceived(new RemoteMessage("sender-1", null));

        // The message with a null body posts nothing and the second message replaces the first,
        // which leaves one notification, under ID 1.
        assertEquals(1, notifications.size());
        Notification notification = notifications.getNotification(1);
        assertEquals("Voyage", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("The event ends soon", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags);
    }

    @Test
    public void refreshedTokenIsTheDeviceToken() {
        // The token is the empty string until a refresh stores one.
        assertEquals("", activity.GetDeviceToken());
        Robolectric.setupService(SOAFirebaseInstanceIDService.class).onTokenRefresh();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), activity.GetDeviceToken());
        assertEquals(36, activity.GetDeviceToken().length());
    }
}
