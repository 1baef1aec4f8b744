/*
 * Robolectric tests of the timetable screen, which loads the periods for a day picked in a
 * RadioGroup inside the dialog opened from the R.id.view menu item. Each test first waits for the
 * progress view to become GONE, so the screen's first load is finished before a day is picked. The
 * tests cover a parent's view, which lists teacher names and opens electives in a dialog, and a
 * teacher's view, which lists course and batch. They also cover a period with no teacher, and a
 * race in which an earlier day's answer arrives after a later day has been picked.
 */
package com.wiwo.hischool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import appcontrollers.appconfig;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicBoolean;

import obnevio.timetable_custom;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class TimetableTest extends AppTest {

    /**
     * radio goes to RadioGroup.check, which takes a view id rather than a position, so the radio
     * buttons in that dialog must carry the ids the tests pass.
     */
    private static void pickDay(timetable_custom screen, int radio) {
        shadowOf(screen).clickMenuItem(R.id.view);
        ViewGroup menu = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        ((RadioGroup) menu.getChildAt(0)).check(radio);
    }

    @Test
    public void aStudentsDayWithItsElectivesInTheRowsDialog() throws Exception {
        timetable_custom screen = openModule(signIn("parent", "parent123"), R.string.timetable);
        idleUntil(() -> screen.findViewById(R.id.progress).getVisibility() == android.view.View.GONE);
        assertTrue(texts(screen).contains("Grade 5 A"));
        pickDay(screen, 0);
        RecyclerView list = listed(screen, R.id.recyclerview, 2);
        assertEquals("Monday", ((android.widget.TextView) screen.findViewById(R.id.day)).getText().toString());
        assertTrue(texts(screen).containsAll(java.util.Arrays.asList("Maths", "Languages", "Omar Haddad")));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog title joins start and end time with two spaces on each side of the dash, and
        // the message has one "teacher  -  subject" line for each elective.
        assertEquals("10:00  -  10:45", shadowOf(dialog).getTitle().toString());
        String message = shadowOf(dialog).getMessage().toString();
        assertTrue(message, message.contains("Mei Lee  -  French") && message.contains("Omar Haddad  -  Spanish"));
    }

    @Test
    public void aTeachersDayShowsCourseAndBatch() throws Exception {
        timetable_custom screen = openModule(signIn("teacher", "teacher123"), R.string.timetable);
        idleUntil(() -> screen.findViewById(R.id.progress).getVisibility() == android.view.View.GONE);
        pickDay(screen, 0);
        listed(screen, R.id.recyclerview, 2);
        assertTrue(texts(screen).containsAll(java.util.Arrays.asList("Maths", "Grade 5 - Grade 5 A", "Science", "Grade 6 - Grade 6 A")));
    }

    @Test
    public void aPeriodWithoutATeacherIsListedWithTheOthers() throws Exception {
        JSONObject data = sampleData();
        // This period has no employee_uid, so its row has no teacher name; the test checks that
        // the row is still listed next to the day's other periods.
        JSONArray periods = new JSONArray().put(new JSONObject().put("batch_id", "b1").put("day", "3")
                .put("start_time", "08:00").put("end_time", "08:45").put("subject", "Free period"));
        for (int i = 0; i < data.getJSONArray("timetable").length(); i++) {
            periods.put(data.getJSONArray("timetable").get(i));
        }
        // The sample data's own periods are copied after the added one, so the served timetable
        // holds both, and that JSON replaces the API's data before sign-in.
        startApi(data.put("timetable", periods).toString());
        timetable_custom screen = openModule(signIn("parent", "parent123"), R.string.timetable);
        idleUntil(() -> screen.findViewById(R.id.progress).getVisibility() == android.view.View.GONE);
        pickDay(screen, 1);
        listed(screen, R.id.recyclerview, 2);
        assertTrue(texts(screen).containsAll(java.util.Arrays.asList("Free period", "English")));
    }

    @Test
    public void aDayPickedWhileAnotherLoadsIsTheOneShown() throws Exception {
        timetable_custom screen = openModule(signIn("parent", "parent123"), R.string.timetable);
        idleUntil(() -> screen.findViewById(R.id.progress).getVisibility() == android.view.View.GONE);
        AtomicBoolean answered = new AtomicBoolean();
        // Port 0 lets the system choose a free port, which is then read back from getAddress.
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", exchange -> {
            byte[] monday = "{\"header\":\"Class : Grade 5 A\",\"timetable\":[{\"start_time\":\"09:00\",\"end_time\":\"09:45\",\"subject\":\"Maths\",\"employee\":\"Mei Lee\"}]}".getBytes();
            try {
                // The 500 ms delay keeps Monday's request in flight while the second day is
                // picked.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            exchange.sendResponseHeaders(200, monday.length);
            exchange.getResponseBody().write(monday);
            exchange.close();
            // The flag is set only after the body has been written and the exchange closed, so
            // idleUntil below waits until the late answer has actually been sent.
            answered.set(true);
        });
        slow.start();
        String url = appconfig.api_url;
        // Only requests built while api_url points here reach the slow server; the URL is restored
        // right after the first pick, so the second pick goes to the normal API.
        appconfig.api_url = "http://127.0.0.1:" + slow.getAddress().getPort() + "/api";
        pickDay(screen, 0);
        appconfig.api_url = url;
        pickDay(screen, 1);
        idleUntil(answered::get);
        // The extra 300 ms gives the app time to handle the late Monday answer. A screen that
        // applied that answer would then show Maths instead of English.
        Thread.sleep(300);
        listed(screen, R.id.recyclerview, 1);
        slow.stop(0);
        assertTrue(texts(screen).contains("English"));
        assertFalse(texts(screen).contains("Maths"));
    }
}
