/*
 * Checks the events calendar. A student sees an event added for today, the day markers, the list
 * for a tapped day and the month pager. An admin adds an event through the form's date and time
 * dialogs and then finds it marked on the calendar. Day taps go straight to the calendar's
 * listener, found by reflection, so a day is chosen by its Date and not by screen position.
 */
package com.wiwo.hischool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import fragments.event_calender;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.robolectric.shadows.ShadowDialog;

import utilites.add_event;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;

public class EventsTest extends AppTest {

    /** The calendar's day listener, as a tap on a day reaches it. */
    static CompactCalendarView.CompactCalendarViewListener listenerOf(CompactCalendarView calendar) throws Exception {
        // Reads the view's private controller and then the controller's listener field. If the
        // calendar library names either field differently, this throws NoSuchFieldException.
        Field controller = CompactCalendarView.class.getDeclaredField("compactCalendarController");
        controller.setAccessible(true);
        Object c = controller.get(calendar);
        Field listener = c.getClass().getDeclaredField("listener");
        listener.setAccessible(true);
        return (CompactCalendarView.CompactCalendarViewListener) listener.get(c);
    }

    @Test
    public void marksEachEventListsTodaysAndATappedDaysAndPagesMonths() throws Exception {
        // This is the pattern of the startdate and enddate values put into the API data. The US
        // locale makes month names and AM/PM parse as English whatever the host locale is.
        SimpleDateFormat api = new SimpleDateFormat("yyyy MMM dd hh mm a", Locale.US);
        Date today = new Date();
        JSONObject data = sampleData();
        // An event dated now means there is an event on today's date whatever day the test runs
        // on, and the screen is expected to list it on opening.
        data.getJSONArray("events").put(new JSONObject().put("id", 3).put("title", "Open day")
                .put("startdate", api.format(today)).put("enddate", api.format(today)).put("description", "Visitors welcome"));
        // startApi stops the server that the @Before method started and starts a new one on the
        // changed data. This must come before signIn, so that every request reaches the new data.
        startApi(data.toString());

        event_calender events = openModule(signIn("student", "student123"), R.string.events);
        CompactCalendarView calendar = (CompactCalendarView) events.findViewById(R.id.compactcalendar_view);
        ListView list = (ListView) events.findViewById(R.id.listview);
        idleUntil(() -> texts(events).contains("Open day"));
        assertEquals(1, calendar.getEvents(today).size());
        Date concert = api.parse("2026 Dec 22 06 00 PM");
        assertEquals(1, calendar.getEvents(concert).size());

        // Calling the listener as a tap would refills the list with that day's events: one on the
        // concert's day, none on the day after, where the no-events view shows instead.
        listenerOf(calendar).onDayClick(concert);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(events).contains("Winter concert"));
        listenerOf(calendar).onDayClick(api.parse("2026 Dec 23 06 00 PM"));
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, events.findViewById(R.id.no_events).getVisibility());

        // The title is the full month name, a space, a comma and the year. The pager starts on the
        // current month, so one next step and then two previous steps end one month before now.
        SimpleDateFormat month = new SimpleDateFormat("MMMM , yyyy", Locale.US);
        Calendar shown = Calendar.getInstance();
        events.findViewById(R.id.next_button).performClick();
        shown.add(Calendar.MONTH, 1);
        assertEquals(month.format(shown.getTime()), ((android.widget.TextView) events.findViewById(R.id.date_title)).getText().toString());
        events.findViewById(R.id.prev_button).performClick();
        events.findViewById(R.id.prev_button).performClick();
        shown.add(Calendar.MONTH, -2);
        assertEquals(month.format(shown.getTime()), ((android.widget.TextView) events.findViewById(R.id.date_title)).getText().toString());
    }

    @Test
    public void anAdminAddsAnEventThatTheCalendarThenMarks() throws Exception {
        event_calender events = openModule(signIn("admin", "admin123"), R.string.events);
        assertEquals(View.VISIBLE, events.findViewById(R.id.add_event).getVisibility());
        events.findViewById(R.id.add_event).performClick();
        add_event form = follow(events);
        ((EditText) form.findViewById(R.id.title)).setText("Science fair");
        form.findViewById(R.id.startdate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2027, Calendar.JANUARY, 14);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // OK on the date dialog opens the time dialog. The looper must run first, or
        // getLatestDialog still returns the date picker.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(15, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        form.findViewById(R.id.save).performClick();
        idleUntil(() -> form.isFinishing());
        // Saving finishes the form and starts the calendar again. The screen opened from that
        // intent must fetch and mark the new event, which is why the test waits on the day's event
        // count.
        event_calender back = follow(form);
        CompactCalendarView calendar = (CompactCalendarView) back.findViewById(R.id.compactcalendar_view);
        Date day = new SimpleDateFormat("yyyy MMM dd hh mm a", Locale.US).parse("2027 Jan 14 03 30 PM");
        idleUntil(() -> calendar.getEvents(day).size() == 1);
        listenerOf(calendar).onDayClick(day);
        assertTrue(texts(back).contains("Science fair"));
    }
}
