package fragments;

import adapter.ProfileAdapter;

import android.view.View;

import data.ProfileModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import support.ApiListFragment;

/**
 * The profile's title and value rows (tag "profile"): the student's, or a teacher's or admin's own
 * when no student is named.
 */
public class StudentProfileFragment extends ApiListFragment {

    private final ArrayList<ProfileModel> items = new ArrayList<>();

    @Override
    protected void load(View page) {
        recyclerView.setAdapter(new ProfileAdapter(getActivity(), items, auth_key));
        load(page, "profile", "profile", "student_id", getArguments().getString("student_id"));
    }

    @Override
    public void show(JSONArray rows) throws JSONException {
        items.clear();
        for (int i = 0; i < rows.length(); i++) {
            items.add(new ProfileModel(rows.getJSONObject(i).getString("title"), rows.getJSONObject(i).getString("value"), null));
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
