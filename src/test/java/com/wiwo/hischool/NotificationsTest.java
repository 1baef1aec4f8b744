/*
 * Checks push notifications. A tapped notification reaches the activity class, which starts
 * exactly one screen chosen by its tag: login when nobody is signed in, otherwise news, inbox,
 * landing_page with a module name, the event calendar, or the tag itself as the module. The
 * message screens go home on up and back. A refreshed token is stored and registered, and a push
 * posts a notification whose tap intent carries the message.
 */
package com.wiwo.hischool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import fcm.MyFirebaseInstanceIDService;
import fcm.MyFirebaseMessagingService;
import fcm.NotificationUtils;
import fcm.activity;
import fcm.landing_page;

import fragments.event_calender;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NotificationsTest extends AppTest {

    /**
     * Only the tag varies between calls; every other extra is the same for each message.
     */
    private static Intent push(String tag) {
        return new Intent().putExtra("tag", tag).putExtra("title", "Heads up").putExtra("message", "Body text")
                .putExtra("timestamp", "2027 Mar 03 10 00 AM").putExtra("sender_name", "Grace Kim")
                .putExtra("sender_email", "grace@example.org").putExtra("conversion_id", "c9");
    }

    /** The one screen that a tap with that tag opens. */
    private static Intent routed(String tag) {
        // Copies the push extras into an explicit intent for the activity class, the way a
        // notification tap delivers them.
        Activity tap = open(activity.class, new Intent(push(tag)).setClass(RuntimeEnvironment.getApplication(), activity.class));
        Intent next = shadowOf(tap).getNextStartedActivity();
        // A second read returning null shows that the tap started exactly one screen.
        assertNull(shadowOf(tap).getNextStartedActivity());
        return next;
    }

    @Test
    public void aTapOpensTheScreenForItsTag() throws Exception {
        assertEquals(login.class.getName(), routed("news").getComponent().getClassName());
        // Before sign-in, the news tag routes to login; once signed in, it routes to the news
        // screen.
        signIn("parent", "parent123");
        assertEquals("Body text", routed("news").getStringExtra("content"));
        Intent inbox = routed("inbox");
        assertEquals("utilites.inbox_intent", inbox.getComponent().getClassName());
        assertEquals("grace@example.org", inbox.getStringExtra("sender_email"));
        for (String[] tag : new String[][]{{"downloads", "Downloads"}, {"exams", "Exams"}, {"complaints", "Complaints"},
                {"student_attendance", "Attendance"}, {"leaves", "Leaves"}, {"transport", "Transport Attendance"}}) {
            Intent landing = routed(tag[0]);
            assertEquals(landing_page.class.getName(), landing.getComponent().getClassName());
            assertEquals(tag[1], landing.getStringExtra("module"));
        }
        // The calendar opened with the events route is expected to start on the month of the
        // message's timestamp.
        event_calender events = open(event_calender.class, routed("events"));
        CompactCalendarView calendar = (CompactCalendarView) events.findViewById(R.id.compactcalendar_view);
        assertEquals("2027 Mar", new SimpleDateFormat("yyyy MMM", Locale.US).format(calendar.getFirstDayOfCurrentMonth()));
        for (String tag : new String[]{"timetable", "update", "anything"}) {
            assertEquals(tag, routed(tag).getStringExtra("module"));
        }
    }

    /**
     * Each call consumes one started intent, so calling it after up and again after back checks
     * each of them on its own.
     */
    private static void goesHome(Activity screen) {
        Intent up = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), up.getComponent().getClassName());
        assertEquals(String.valueOf(R.id.tab_modules), up.getStringExtra("FRAGMENT"));
    }

    @Test
    public void landingNewsAndInboxShowTheMessageAndGoHome() throws Exception {
        signIn("parent", "parent123");
        for (String tag : new String[]{"exams", "news", "inbox"}) {
            // follow opens whatever screen the tap started, so the same loop covers landing_page,
            // news_intent and inbox_intent.
            Activity screen = follow(open(activity.class, new Intent(push(tag)).setClass(RuntimeEnvironment.getApplication(), activity.class)));
            List<String> shown = texts(screen);
            assertTrue(shown.containsAll(java.util.Arrays.asList("Heads up", "2027 Mar 03 10 00 AM", "Body text")));
            assertTrue(shown.contains(tag.equals("exams") ? "Exams" : tag.equals("news") ? "News" : "Inbox"));
            assertEquals(tag.equals("inbox"), shown.contains("grace@example.org"));
            shadowOf(screen).clickMenuItem(android.R.id.home);
            goesHome(screen);
            screen.onBackPressed();
            goesHome(screen);
        }
    }

    @Test
    public void aRefreshedTokenIsSavedAndRegisteredWhenSignedIn() throws Exception {
        signIn("teacher", "teacher123");
        // Runs the token refresh service once, after signing in as the teacher.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, RuntimeEnvironment.getApplication().getSharedPreferences("device_id", 0).getString("device_id", ""));
        // Registration goes through the API, so the looper runs until the service has started
        // home. peek leaves that intent in place for the next line to take.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), home.getComponent().getClassName());
        // The intent is started from a service context and not from an activity, and Android needs
        // the new-task flag for that.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The API must have stored the same token against user u3.
        assertEquals(token, api.deviceOf("u3"));
    }

    @Test
    public void aPushMessageShowsANotificationWhoseTapOpensTheMessage() throws Exception {
        // No one is signed in here; the service built with the news push must still post exactly
        // one notification.
        Robolectric.buildService(MyFirebaseMessagingService.class, push("news")).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Heads up", shadowOf(shown.get(0)).getContentTitle().toString());
        // getSavedIntent returns the intent wrapped in the notification's PendingIntent, so the
        // test can check what a tap would deliver.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(activity.class.getName(), tap.getComponent().getClassName());
        assertEquals("news", tap.getStringExtra("tag"));
        assertEquals("c9", tap.getStringExtra("conversion_id"));
        new NotificationUtils().clearNotifications();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}
