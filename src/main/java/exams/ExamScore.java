/*
 * Lists each student's score for one subject's exam. onCreate binds the adapter to the scores list
 * and calls load with the subject id from the "exam_id" extra; show rebuilds that list from the
 * returned rows.
 */
package exams;

import adapter.ExamScoreAdapter;

import android.os.Bundle;

import com.wiwo.hischool.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import support.ApiList;
import support.ApiListActivity;

/**
 * Each student's score for one subject's exam (tag "exam_scores", the subject as "exam_id").
 */
public class ExamScore extends ApiListActivity {

    private final ArrayList<ExamScoreModel> scores = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup(R.layout.api_list, R.string.exam);
        // The adapter keeps this same list, so show must change it in place rather than replace
        // it.
        recyclerView.setAdapter(new ExamScoreAdapter(scores, this, uid, auth_key));
        load("exam_scores", "scores", "exam_id", extras.getString("exam_id"));
    }

    @Override
    public void show(JSONArray rows) throws JSONException {
        scores.clear();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            // A missing required field makes getString throw, which leaves show and skips the
            // notify below.
            scores.add(new ExamScoreModel(row.getString("student_id"), row.getString("name"),
                    ApiList.opt(row, "mark"), ApiList.opt(row, "grade"), row.getString("remark"),
                    row.getString("image"), row.getString("status")));
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
