/*
 * Shows the leave requests of the student passed in the extras, in a ListView with one
 * leaves_model per row.
 */
package menu_items;

import android.os.Bundle;
import android.widget.ListView;

import com.wiwo.hischool.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import support.ApiListActivity;

/**
 * The student's leave requests (tag "leaves"), started with the student as "student_id".
 */
public class leaves extends ApiListActivity {

    private final ArrayList<leaves_model> models = new ArrayList<>();
    private leaves_adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setup must run before the ListView is looked up, because it sets the content view.
        setup(R.layout.log, R.string.leaves);
        adapter = new leaves_adapter(this, models);
        ((ListView) findViewById(R.id.listview)).setAdapter(adapter);
        load("leaves", "leaves", "student_id", extras.getString("student_id"));
    }

    @Override
    public void show(JSONArray rows) throws JSONException {
        // Clearing first stops a retry from doubling the list.
        models.clear();
        try {
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                leaves_model model = new leaves_model();
                model.leave_type = row.getString("leave_type");
                model.reason = row.getString("reason");
                model.startdate = row.getString("startdate");
                model.enddate = row.getString("enddate");
                model.status_id = row.getString("status_id");
                model.status = row.getString("status");
                model.remarks = row.getString("remarks");
                models.add(model);
            }
        } finally {
            // Because this runs in finally, the adapter is notified even when a row lacks a key.
            // Rows read before the bad one still appear, while the exception goes on to ApiList's
            // error toast.
            adapter.notifyDataSetChanged();
        }
    }
}
