/*
 * Picks one of two screens by user type. Types "3" and "4" get a RecyclerView of batches; every
 * other type gets a ListView of exams for the student id in the "uid" extra. Both lists are fields
 * so that show, given the returned rows, can refill whichever one is in use.
 */
package exams;

import adapter.FeedItem;
import adapter.exam_adapter;
import adapter.exam_teacher_adapter;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.wiwo.hischool.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import support.ApiListActivity;

/**
 * The exams module: teachers and admins get the batches they manage exams for (tag
 * "exam_batches"); parents and students the student's exams (tag "exams", the student as "uid").
 */
public class exam_list extends ApiListActivity {

    private final ArrayList<teacher_exam_model> batches = new ArrayList<>();
    private final ArrayList<FeedItem> exams = new ArrayList<>();
    /**
     * Decided once in onCreate and read again in show to choose which list to fill and which
     * adapter to notify.
     */
    private boolean staff;
    /**
     * Set only for non-staff users; staff use the RecyclerView's adapter instead.
     */
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        staff = user_type.equals("3") || user_type.equals("4");
        if (staff) {
            setup(R.layout.api_list, R.string.exam);
            recyclerView.setAdapter(new exam_teacher_adapter(batches, this, uid));
            load("exam_batches", "batches");
        } else {
            // The log layout supplies the ListView with the id listview.
            setup(R.layout.log, R.string.exam);
            adapter = new exam_adapter(this, exams);
            ((ListView) findViewById(R.id.listview)).setAdapter(adapter);
            load("exams", "exams", "id", extras.getString("uid"));
        }
    }

    @Override
    public void show(JSONArray rows) throws JSONException {
        batches.clear();
        exams.clear();
        // The finally block notifies even when a row throws: if the second of three rows lacks
        // "date", the first row is shown and the exception still leaves show.
        try {
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                if (staff) {
                    batches.add(new teacher_exam_model(row.getString("id"), row.getString("name"), row.getString("class_teacher")));
                } else {
                    FeedItem item = new FeedItem();
                    item.setName(row.getString("name"));
                    item.setTimeStamp(row.getString("time"));
                    // The exam's date goes into the status field.
                    item.setStatus(row.getString("date"));
                    exams.add(item);
                }
            }
        } finally {
            if (staff) {
                recyclerView.getAdapter().notifyDataSetChanged();
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
