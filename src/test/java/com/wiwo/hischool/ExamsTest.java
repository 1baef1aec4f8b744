/*
 * Walks the exams module for three user types. A teacher goes from batch to exam group to subject
 * to the score sheet, and an admin sees all three batches. A parent sees the student's exam list,
 * a published group's results, and subjects without the manage button. Recycler rows are reached
 * by adapter position once listed has laid out the whole list.
 */
package com.wiwo.hischool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import exams.ExamScore;
import exams.StudentExamScore;
import exams.exam_group;
import exams.exam_list;
import exams.exam_subject;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ExamsTest extends AppTest {

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out. The large
     * layout that listed applies makes every row exist before this lookup.
     */
    private static View row(Activity screen, int count, int position) {
        RecyclerView list = listed(screen, R.id.recyclerview, count);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aTeacherGoesFromBatchesThroughGroupsAndSubjectsToScores() throws Exception {
        exam_list batches = openModule(signIn("teacher", "teacher123"), R.string.exam);
        row(batches, 2, 0).performClick();
        exam_group groups = follow(batches);
        View term1 = row(groups, 2, 0);
        assertEquals(View.GONE, term1.findViewById(R.id.layout_examgroup).getVisibility());
        assertEquals(View.GONE, term1.findViewById(R.id.view_result).getVisibility());
        term1.performClick();
        exam_subject subjects = follow(groups);
        View maths = row(subjects, 2, 0);
        assertTrue(texts(subjects).containsAll(Arrays.asList("Maths", "09:00", "10:30", "100", "35", "Science")));
        maths.findViewById(R.id.manage).performClick();
        ExamScore scores = follow(subjects);
        View carla = row(scores, 2, 1);
        assertTrue(texts(scores).containsAll(Arrays.asList("Anna Brown", "88", "A", "Well done", "Carla Diaz", "30", "No remarks")));
        assertEquals(View.GONE, carla.findViewById(R.id.grade_layout).getVisibility());
        assertEquals(View.VISIBLE, carla.findViewById(R.id.mark_layout).getVisibility());
    }

    @Test
    public void anAdminSeesEveryBatch() throws Exception {
        // Passes only if a holder exists at position 2. That needs the admin's list to reach three
        // rows, as a teacher's reaches two.
        row(openModule(signIn("admin", "admin123"), R.string.exam), 3, 2);
    }

    @Test
    public void aParentSeesTheStudentsExamsAndTheResultsOfAPublishedGroup() throws Exception {
        exam_list exams = openModule(signIn("parent", "parent123"), R.string.exam);
        listed(exams, R.id.listview, 3);
        assertTrue(texts(exams).containsAll(Arrays.asList("Term 1 - Maths", "09:00 - 10:30", "5 Oct 2026", "8 Feb 2027")));

        // Opens the group screen straight from an intent with uid, student_id and batch_id extras,
        // without tapping through the exam list.
        exam_group groups = open(exam_group.class, new Intent().putExtra("uid", "u1").putExtra("student_id", "s1").putExtra("batch_id", "b1"));
        // Position 1 is read first. Each row call waits for the same two rows and lays the list
        // out again before looking up the holder.
        View term2 = row(groups, 2, 1);
        View term1 = row(groups, 2, 0);
        assertEquals(View.GONE, term1.findViewById(R.id.layout_examgroup).getVisibility());
        assertEquals(View.GONE, term1.findViewById(R.id.header_exam_type).getVisibility());
        assertEquals(View.GONE, term2.findViewById(R.id.view_result).getVisibility());
        // The first group's result button is the one to tap, because the second group's button is
        // gone.
        term1.findViewById(R.id.view_result).performClick();
        StudentExamScore result = follow(groups);
        View science = row(result, 2, 1);
        List<String> shown = texts(result);
        assertTrue(shown.containsAll(Arrays.asList("Maths", "Passed", "88", "A", "Well done", "Science", "B", "No remarks")));
        assertEquals(View.GONE, science.findViewById(R.id.mark_layout).getVisibility());
        term1.performClick();
        exam_subject subjects = follow(groups);
        assertEquals(View.GONE, row(subjects, 2, 0).findViewById(R.id.manage).getVisibility());
    }
}
