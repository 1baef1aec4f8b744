/*
 * The constructor fixes the tag, uid and extra fields. load then sends them with the API key
 * header and hands the answer's named array to the rows target. The progress view shows while a
 * request runs. An empty array puts up the no-data banner and a failed request the network banner,
 * whose retry calls load again with the same params.
 */
package support;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import appcontrollers.appconfig;
import appcontrollers.appcontroller;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.wiwo.hischool.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one list the way the screens do: one POST with a tag, the user's uid and the given
 * fields, under the user's API key, the answer's array handed to the screen; the Warning shows on an empty answer or an
 * unreachable API, and its retry fetches again. The page holds a root layout and a progressBar.
 */
public class ApiList implements Warning.callback {

    /**
     * Each list screen implements this; any JSONException it throws is caught in onResponse and
     * shown as the fetch error toast.
     */
    public interface rows {
        void show(JSONArray rows) throws JSONException;
    }

    private final Activity activity;
    private final View progress;
    private final Warning warning;
    private final String array;
    private final rows target;
    private final Map<String, String> params = new HashMap<>();
    private final String auth_key;

    public ApiList(Activity activity, View page, String uid, String auth_key, String tag, String array,
                   rows target, String... fields) {
        this.activity = activity;
        this.array = array;
        this.target = target;
        progress = page.findViewById(R.id.progressBar);
        warning = new Warning(activity, (ViewGroup) page.findViewById(R.id.root), this);
        this.auth_key = auth_key;
        params.put("uid", uid);
        params.put("tag", tag);
        // fields run as key and value pairs, so their count must be even. A later pair with the
        // same key replaces an earlier one, and because the pairs are put after uid and tag, a
        // field named either replaces it. For example, "course_id", "7" adds course_id=7.
        for (int i = 0; i < fields.length; i += 2) {
            params.put(fields[i], fields[i + 1]);
        }
    }

    /** The value of key in row, or null where the row has none. */
    public static String opt(JSONObject row, String key) throws JSONException {
        return row.has(key) ? row.getString(key) : null;
    }

    public void load() {
        // Removing the banner first clears a network warning as soon as retry starts, even when
        // the new answer then succeeds.
        warning.remove();
        progress.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.POST, appconfig.api_url,
                new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progress.setVisibility(View.GONE);
                try {
                    JSONArray list = new JSONObject(response).getJSONArray(array);
                    // An empty array still reaches target.show, so the screen clears rows from an
                    // earlier answer while the banner explains the empty list.
                    if (list.length() == 0) {
                        warning.show(activity.getString(R.string.no_data), activity.getString(R.string.no_data_description), 1);
                    }
                    target.show(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(activity.getApplicationContext(), "Error in Fetching Data.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.setVisibility(View.GONE);
                warning.show(activity.getString(R.string.no_network_connection), activity.getString(R.string.no_network_description), 2);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The same map is returned on every send, so a retry repeats the original fields.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization-Key", auth_key);
                return headers;
            }
        };
        appcontroller.getInstance().addToRequestQueue(strReq);
    }

    @Override
    public void retry() {
        load();
    }
}
