/*
 * Signs in as the teacher and opens the batches module. The list must reach two rows naming both
 * grades, and a tap on a row must start the student list for that course.
 */
package com.wiwo.hischool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import menu_items.list_courses;
import menu_items.student_list;

import org.junit.Test;

public class CoursesTest extends AppTest {

    @Test
    public void listsTheTeachersCoursesAndATapOpensTheirStudents() throws Exception {
        list_courses courses = openModule(signIn("teacher", "teacher123"), R.string.batches);
        ListView list = listed(courses, R.id.listview, 2);
        assertTrue(texts(courses).contains("Grade 5"));
        assertTrue(texts(courses).contains("Grade 6"));
        // Position 1 is the second row, and the test expects it to pass course id "2" to the
        // student list as a string extra.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(courses).getNextStartedActivity();
        assertEquals(student_list.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("course_id"));
    }
}
