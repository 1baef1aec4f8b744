/*
 * Lists one student's score for each subject of an exam group. onCreate binds StudentScoreAdapter
 * to the scores list and asks load for the group and student named by the "exam_group_id" and
 * "student_id" extras; show refills the list.
 */
package exams;

import adapter.StudentScoreAdapter;

import android.os.Bundle;

import com.wiwo.hischool.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import support.ApiList;
import support.ApiListActivity;

/**
 * One student's score for each subject of an exam group (tag "student_scores").
 */
public class StudentExamScore extends ApiListActivity {

    private final ArrayList<ExamScoreModel> scores = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup(R.layout.api_list, R.string.exam);
        recyclerView.setAdapter(new StudentScoreAdapter(scores, this));
        // Both ids follow the tag and key as name-value pairs.
        load("student_scores", "scores", "exam_group_id", extras.getString("exam_group_id"),
                "student_id", extras.getString("student_id"));
    }

    @Override
    public void show(JSONArray rows) throws JSONException {
        scores.clear();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            // The subject's exam id and title fill the id and name slots, and image is always null
            // here.
            scores.add(new ExamScoreModel(row.getString("exam_subject_id"), row.getString("subject"),
                    ApiList.opt(row, "mark"), ApiList.opt(row, "grade"), row.getString("remark"),
                    null, row.getString("status")));
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
