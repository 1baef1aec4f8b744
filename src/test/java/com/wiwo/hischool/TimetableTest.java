package com.wiwo.hischool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import obnevio.timetable_custom;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class TimetableTest extends AppTest {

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
}
