/*
 * Robolectric tests that sign in as sample users, open a screen and check both what it shows and
 * what a tap starts. homeTab and the module tests wait with idleUntil until the expected text is
 * present, so each assertion runs only after that content has arrived. Taps are checked through
 * the Intent that Robolectric records from shadowOf(activity).getNextStartedActivity(), rather
 * than by running the started screen.
 */
package com.wiwo.hischool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adapter.ParentProfileAdapter;
import adapter.StudentProfileAdapter;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import exams.exam_group;

import java.util.Arrays;

import menu_items.leaves;
import menu_items.list_courses;
import menu_items.student_list;

import org.junit.Test;

public class ProfilesTest extends AppTest {

    /**
     * Clicks the home tab and blocks until `shows` appears among the activity's texts, so callers
     * can inspect the pager's adapter and rows without racing the load.
     */
    private static UserHomeActivity homeTab(String username, String password, String shows) throws Exception {
        UserHomeActivity home = signIn(username, password);
        home.findViewById(R.id.tab_home).performClick();
        idleUntil(() -> texts(home).contains(shows));
        return home;
    }

    @Test
    public void aParentsHomeShowsTheirRowsWithACallablePhoneAndTheChildren() throws Exception {
        UserHomeActivity home = homeTab("parent", "parent123", "+15550101");
        assertTrue(((ViewPager) home.findViewById(R.id.home_page)).getAdapter() instanceof ParentProfileAdapter);
        idleUntil(() -> texts(home).containsAll(Arrays.asList("Laura Brown", "12 Elm Street", "Ben Brown", "Grade 6 A")));
        // phone stays null unless some touchable in the pager has the phoneTextView id; if none
        // does, the click below throws NullPointerException and the test fails there.
        View phone = null;
        for (View row : home.findViewById(R.id.home_page).getTouchables()) {
            if (row.getId() == R.id.phoneTextView) {
                phone = row;
            }
        }
        phone.performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, rather than
        // placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15550101", dial.getDataString());
    }

    @Test
    public void aStudentsHomeShowsTheProfileAndBatchesWhoseTapOpensTheirExams() throws Exception {
        UserHomeActivity home = homeTab("student", "student123", "A-087");
        assertTrue(((ViewPager) home.findViewById(R.id.home_page)).getAdapter() instanceof StudentProfileAdapter);
        ViewPager pager = (ViewPager) home.findViewById(R.id.home_page);
        // The batches are on page 1, so the pager is moved there before waiting for their texts.
        pager.setCurrentItem(1);
        idleUntil(() -> texts(home).containsAll(Arrays.asList("Grade 6", "2026-2027", "Current")));
        RecyclerView batches = (RecyclerView) pager.getChildAt(1).findViewById(R.id.recyclerview);
        batches.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent exams = shadowOf(home).getNextStartedActivity();
        // The batch tap must open exam_group and carry both ids as extras, here b2 for the first
        // batch row and s2 for the signed-in student.
        assertEquals(exam_group.class.getName(), exams.getComponent().getClassName());
        assertEquals("b2", exams.getStringExtra("batch_id"));
        assertEquals("s2", exams.getStringExtra("student_id"));
    }

    @Test
    public void aCoursesStudentsAreNarrowedByTheSearchBox() throws Exception {
        list_courses courses = openModule(signIn("teacher", "teacher123"), R.string.batches);
        ListView list = listed(courses, R.id.listview, 2);
        // Position 0 is clicked with a null view; follow then returns the student_list that this
        // click started.
        list.performItemClick(null, 0, 0);
        student_list students = follow(courses);
        ListView rows = listed(students, R.id.listview, 2);
        EditText search = (EditText) students.findViewById(R.id.search);
        // "CAR" must match "Carla Diaz", so the filter is checked to ignore case; the count drops
        // from 2 to 1.
        search.setText("CAR");
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(texts(students).contains("Carla Diaz"));
        // A query that matches nobody has to show the no_data view instead of an empty list.
        search.setText("zz");
        assertEquals(View.VISIBLE, students.findViewById(R.id.no_data).getVisibility());
        // Clearing the query brings back both rows and hides no_data again.
        search.setText("");
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals(View.GONE, students.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void leavesShowTheirTypeReasonDatesStatusAndRemarks() throws Exception {
        leaves screen = openModule(signIn("parent", "parent123"), R.string.leaves);
        ListView list = listed(screen, R.id.listview, 3);
        assertTrue(texts(screen).containsAll(Arrays.asList("Sick leave", "Fever", "2026-10-05", "2026-10-06",
                "Approved", "Get well soon", "Pending", "Declined", "Exams that week")));
        // Row 1 is the pending leave, which has no remarks, so its remarks layout is hidden and
        // its footer uses the pending drawable.
        View pending = list.getChildAt(1);
        assertEquals(View.GONE, pending.findViewById(R.id.random_layout).getVisibility());
        assertEquals(R.drawable.footer_pending,
                shadowOf(pending.findViewById(R.id.footer).getBackground()).getCreatedFromResId());
    }
}
