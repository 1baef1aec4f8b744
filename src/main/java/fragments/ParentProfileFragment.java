/*
 * Shows the logged-in parent's profile as title, value and phone rows. The fragment is its
 * adapter's click listener, and onItemClick hands a row's phone to the dialer.
 */
package fragments;

import adapter.ProfileAdapterTwo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import data.ProfileModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import support.ApiListFragment;

/**
 * The parent's own rows (tag "parent_profile"); a tap on a phone number opens the dialer with it.
 */
public class ParentProfileFragment extends ApiListFragment implements ProfileAdapterTwo.OnItemClickListener {

    private final ArrayList<ProfileModel> items = new ArrayList<>();

    @Override
    protected void load(View page) {
        recyclerView.setAdapter(new ProfileAdapterTwo(getActivity(), items, auth_key, this));
        load(page, "parent_profile", "profile");
    }

    @Override
    public void show(JSONArray rows) throws JSONException {
        items.clear();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            // optString gives an empty string where a row has no "phone", so such rows still load
            // instead of failing the whole list.
            items.add(new ProfileModel(row.getString("title"), row.getString("value"), row.optString("phone")));
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onItemClick(ProfileModel item) {
        // ACTION_DIAL only fills the number into the dialer; the user still places the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getPhone())));
    }
}
