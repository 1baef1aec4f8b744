/*
 * Lists the batches answered for the student named in the fragment's arguments, one
 * StudentBatchesModel per row. The adapter receives the same uid and student_id as the request.
 */
package fragments;

import adapter.StudentBatchAdapter;
import adapter.StudentBatchesModel;

import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import support.ApiListFragment;

/**
 * The student's batches (tag "student_batches"), or a teacher's or admin's when no student is
 * named; a tap opens the batch's exam groups.
 */
public class StudentAcademicFragment extends ApiListFragment {

    private final ArrayList<StudentBatchesModel> items = new ArrayList<>();

    @Override
    protected void load(View page) {
        // getArguments must not be null here. A missing student_id comes back null and goes that
        // way to both the adapter and the request fields.
        String student_id = getArguments().getString("student_id");
        recyclerView.setAdapter(new StudentBatchAdapter(items, getActivity(), uid, student_id));
        load(page, "student_batches", "batches", "student_id", student_id);
    }

    @Override
    public void show(JSONArray rows) throws JSONException {
        items.clear();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            // All five keys are required. A row lacking one throws before the adapter is notified,
            // and ApiList shows its fetch error toast.
            items.add(new StudentBatchesModel(row.getString("id"), row.getString("name"), row.getString("course"),
                    row.getString("academic_year"), row.getString("status")));
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
