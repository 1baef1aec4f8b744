/*
 * Lists a batch's exam groups. onCreate reads batch_id from the extras, passes it with uid and the
 * optional student_id to exam_group_adapter, and loads the groups for that batch; show refills the
 * list.
 */
package exams;

import adapter.exam_group_adapter;

import android.os.Bundle;

import com.wiwo.hischool.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import support.ApiListActivity;

/**
 * A batch's exam groups (tag "exam_groups"); started with uid and batch_id, and student_id when a
 * student's results are to be viewed.
 */
public class exam_group extends ApiListActivity {

    private final ArrayList<exam_group_model> groups = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup(R.layout.api_list, R.string.exam);
        String batch_id = extras.getString("batch_id");
        // student_id is null when the extra is absent, since Bundle.getString returns null for a
        // missing key.
        recyclerView.setAdapter(new exam_group_adapter(groups, batch_id, uid, this, extras.getString("student_id")));
        load("exam_groups", "exam_groups", "batch_id", batch_id);
    }

    @Override
    public void show(JSONArray rows) throws JSONException {
        groups.clear();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            // All seven fields must be present; a missing one throws out of show before the
            // adapter is notified.
            groups.add(new exam_group_model(row.getString("id"), row.getString("name"),
                    row.getString("is_date_published"), row.getString("is_result_published"),
                    row.getString("exam_type"), row.getString("date"), row.getString("exam_status")));
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
