/*
 * Lists the subjects of one exam group. onCreate passes batch_id and exam_group_id from the
 * extras, together with uid, to exam_subject_adapter, and loads the subjects by exam_group_id;
 * show refills the list from the returned rows.
 */
package exams;

import adapter.exam_subject_adapter;

import android.os.Bundle;

import com.wiwo.hischool.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import support.ApiListActivity;

/**
 * The subjects of an exam group (tag "exam_subjects"), with their times and marks.
 */
public class exam_subject extends ApiListActivity {

    private final ArrayList<exam_subject_model> subjects = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup(R.layout.api_list, R.string.exam);
        String exam_group_id = extras.getString("exam_group_id");
        // batch_id only goes to the adapter; the request uses exam_group_id alone.
        recyclerView.setAdapter(new exam_subject_adapter(subjects, extras.getString("batch_id"), exam_group_id, uid, this));
        load("exam_subjects", "subjects", "exam_group_id", exam_group_id);
    }

    @Override
    public void show(JSONArray rows) throws JSONException {
        subjects.clear();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            // Times and marks stay text, and all six fields must be present or getString throws
            // before the adapter is notified.
            subjects.add(new exam_subject_model(row.getString("id"), row.getString("title"),
                    row.getString("start_time"), row.getString("end_time"),
                    row.getString("max_mark"), row.getString("min_mark")));
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
