/*
 * Base for profile pages. onCreateView inflates the shared fragment_list layout, prepares its
 * RecyclerView and reads the uid and API key. Only then does it call the subclass's load(page),
 * which attaches an adapter and starts the request through load(page, tag, array, fields).
 */
package support;

import Database.SQLiteHandler;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wiwo.hischool.R;

/**
 * A page of a profile that lists what one API request answers; its arguments name the student.
 */
public abstract class ApiListFragment extends Fragment implements ApiList.rows {

    protected RecyclerView recyclerView;
    protected String uid, auth_key;

    /** Sets the list's adapter and starts the page's request. */
    protected abstract void load(View page);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = (RecyclerView) page.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        SQLiteHandler db = new SQLiteHandler(getActivity());
        uid = db.getUserDetails().get("uid");
        db.close();
        auth_key = getActivity().getSharedPreferences("SHARE_KEY", Context.MODE_PRIVATE).getString("AUTH_KEY", "");
        // This call comes last because subclasses use recyclerView, uid and auth_key, all set
        // above; each new view starts a fresh request.
        load(page);
        return page;
    }

    protected void load(View page, String tag, String array, String... fields) {
        // Passing the page rather than the activity's content makes ApiList use this fragment's
        // own progressBar and root.
        new ApiList(getActivity(), page, uid, auth_key, tag, array, this, fields).load();
    }
}
