/*
 * Shows the logged-in parent's children, one ProfileModel per row, with the name as the title, the
 * batch as the value and no phone.
 */
package fragments;

import adapter.ProfileAdapter;

import android.view.View;

import data.ProfileModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import support.ApiListFragment;

/**
 * The parent's children (tag "children"), each with the batch they are in.
 */
public class ParentChildrenFragment extends ApiListFragment {

    private final ArrayList<ProfileModel> items = new ArrayList<>();

    @Override
    protected void load(View page) {
        recyclerView.setAdapter(new ProfileAdapter(getActivity(), items, auth_key));
        load(page, "children", "children");
    }

    @Override
    public void show(JSONArray rows) throws JSONException {
        // Clearing first keeps a retry or reload from appending the same rows a second time.
        items.clear();
        for (int i = 0; i < rows.length(); i++) {
            items.add(new ProfileModel(rows.getJSONObject(i).getString("name"), rows.getJSONObject(i).getString("batch"), null));
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
