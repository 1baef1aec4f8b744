/*
 * Shows a list of downloadable items fetched from the server, either for the signed-in user or,
 * when the stored user type is "1", for the student named in the intent. onCreate reads the user's
 * uid and type from the local SQLite store and the auth key from shared preferences. It then binds
 * the views, builds the adapter over the shared feedItems list, reads the intent extras and posts
 * the request. parsejson turns the Volley response into FeedItem objects, appends them to
 * feedItems and tells the adapter to redraw. A network failure shows a Warning, whose retry
 * callback removes it and posts again.
 */
package fragments;

import Database.SQLiteHandler;

import adapter.FeedItem;
import adapter.downloads_adapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import appcontrollers.appconfig;
import appcontrollers.appcontroller;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.clans.fab.FloatingActionButton;
import com.wiwo.hischool.R;
import com.wiwo.hischool.UserHomeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import support.FontTypeface;
import support.Warning;

public class downloads extends AppCompatActivity implements Warning.callback {
    private downloads_adapter listAdapter;
    private ListView listView;
    private ImageView empty;
    private LinearLayout root;
    private Warning warning;
    /**
     * Backing list shared with listAdapter. configure() creates it and parsejson fills it in
     * place, so the list shows new rows only after notifyDataSetChanged().
     */
    private List<FeedItem> feedItems;
    private SQLiteHandler db;
    String module;
    View rootView;
    private Typeface headerTypeface,subheaderTypeface;
    private FontTypeface typefaces;
    private String auth_key;
    private TextView txt_empty;
    /**
     * Intent extras read in onCreate. student_id is sent to the server only when user_type is "1".
     * The two intent markers choose where back and up navigation go.
     */
    private String INTENT_STUDENT_MODULE,DOWNLOAD_INTENT,student_id;
    private ProgressBar progressBar;
    private String user_type;
    String uid;
    private FloatingActionButton fab_upload;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.downloads);
        // This local handler is closed at once after reading the user row; configure() later opens
        // the field db separately.
        SQLiteHandler db = new SQLiteHandler(getApplicationContext());

        HashMap<String, String> user = db.getUserDetails();
        uid = user.get("uid");
        user_type=user.get("user_type");
        db.close();
        root = (LinearLayout)findViewById(R.id.root);
        warning = new Warning(this,root,this);

        typefaces=new FontTypeface(this);
        headerTypeface=typefaces.getHeaderTypeface();
        subheaderTypeface=typefaces.getSubheaderTypeface();

        // auth_key falls back to an empty string when none is stored, and is sent as the
        // Authorization-Key header on every request.
        SharedPreferences prefs=getSharedPreferences("SHARE_KEY", MODE_PRIVATE);
        auth_key=prefs.getString("AUTH_KEY", "");

        // Order matters here. intilise() applies headerTypeface, so the typefaces are set first.
        // configure() attaches the adapter to the listView that intilise() looks up.
        intilise();

        configure();

        // Extras are read after configure(), so feedItems and the adapter exist before
        // connect_server() posts the request. The bundle is dereferenced directly, so this
        // activity relies on being started with extras.
        Bundle bundle = getIntent().getExtras();
        student_id = bundle.getString("uid");
        INTENT_STUDENT_MODULE=bundle.getString("INTENT_STUDENT_MODULE");
        DOWNLOAD_INTENT=bundle.getString("DOWNLOAD_INTENT");
        module=bundle.getString("module");
        connect_server();
    }

    /**
     * Expects a JSON object holding a "downloads" array. Each entry needs title, created_at and
     * created_by, while description is optional and url may be JSON null. An empty array shows the
     * no-downloads warning with type 1 and still notifies the adapter. A JSONException partway
     * through keeps the items added so far and refreshes the adapter with them.
     */
    void parsejson(String response){
        Log.d("news",response);
        try {
            JSONObject object = new JSONObject(response);
            JSONArray rows = object.getJSONArray("downloads");

            if(rows.length()==0){
                warning.show(getResources().getString(R.string.no_downloads),getString(R.string.no_data_description),1);
            }

            for (int i= 0;i<rows.length();i++){
                JSONObject jsonObject=(JSONObject)rows.get(i);


                FeedItem item = new FeedItem();
                item.setName(jsonObject.getString("title"));
                item.setTimeStamp(jsonObject.getString("created_at"));
                item.setCreatedBy(jsonObject.getString("created_by"));
                if(jsonObject.has("description")) {
                    item.setDescription(jsonObject.getString("description"));
                }
                Log.e("date", jsonObject.getString("created_at"));
                // isNull is checked first, so that a JSON null url is stored as Java null rather
                // than read as a string.
                item.setUrl(jsonObject.isNull("url") ?
                        null : jsonObject.getString("url"));
                feedItems.add(item);
            }

            listAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            progressBar.setVisibility(View.GONE);
            listAdapter.notifyDataSetChanged();
            e.printStackTrace();
        }
    }
    /**
     * Clears earlier items and disables the list while the request is in flight, so a retry does
     * not add the same rows twice. Both the success and error listeners re-enable the list and
     * hide the progress bar, so the list is usable again whichever way the request ends.
     */
    void connect_server(){
        try
        {
             if(!feedItems.isEmpty())
            {
                listView.setEnabled(false);
                feedItems.clear();
             }
            }catch (Exception e)
                {}

        StringRequest strReq = new StringRequest(Request.Method.POST,
                appconfig.api_url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                listView.setEnabled(true);
                if (response != null) {
                    parsejson(response);
                }
                Log.d("volly", "Register Response: " + response.toString());
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                listView.setEnabled(true);
                warning.show(getString(R.string.no_network_connection),getString(R.string.no_network_description),2);

                Log.d("volly", "Registration Error: " + error.getMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // For user type "1" the student id from the intent is also sent as "id", so the
                // server can answer for that student. Every other type sends only uid and the
                // "downloads" tag.
                if(user_type.equals("1"))
                {
                    params.put("uid",uid);
                    params.put("id",student_id);
                    params.put("tag","downloads");

                }
                else
                {

                    params.put("uid", uid);
                    params.put("tag","downloads");

                }


                return params;
            }
            @Override
            public Map<String, String> getHeaders()  throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization-Key", auth_key);


                return headers;
            }
        };

        // Sets a 5000 ms timeout, Volley's default retry count and a backoff multiplier of 1.0.
        // Volley adds the current timeout times the multiplier on each retry, so 5000 ms grows to
        // 10000 ms after the first retry.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                1.0f));
        appcontroller.getInstance().addToRequestQueue(strReq);
    }
    /**
     * Looks up the views and sets up the toolbar with its title and up arrow. It reads
     * headerTypeface, so that must be set before this runs.
     */
    void intilise(){
        listView=(ListView)findViewById(R.id.downloadslist);

        empty = (ImageView)findViewById(R.id.nomessage);
        txt_empty=(TextView)findViewById(R.id.txtnomessage);
        txt_empty.setTypeface(headerTypeface);

        progressBar=(ProgressBar)findViewById(R.id.progressBar);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.downloads));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

       }

    /**
     * Creates the shared item list and the adapter. The adapter also receives user_type, which
     * onCreate has already read from the local store.
     */
    void configure(){
        db = new SQLiteHandler(this);

        feedItems = new ArrayList<FeedItem>();

        listAdapter = new downloads_adapter(this, feedItems,user_type);
        listView.setAdapter(listAdapter);

    }
    /**
     * With DOWNLOAD_INTENT present the activity just finishes. Otherwise it opens UserHomeActivity
     * on the modules tab, and CLEAR_TOP removes the activities above an existing home instance.
     * The module branch and the fallback send identical extras. Any menu item, not only the up
     * arrow, takes this path.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(DOWNLOAD_INTENT!=null){
            finish();

        }
        else if(INTENT_STUDENT_MODULE!=null) {
            Intent intent = new Intent(this, UserHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("help", "help");
            intent.putExtra("FRAGMENT", String.valueOf(R.id.tab_modules));
            startActivity(intent);
            overridePendingTransition(R.anim.in, R.anim.out);
        }
        else{

            Intent intent = new Intent(this, UserHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("help", "help");
            intent.putExtra("FRAGMENT", String.valueOf(R.id.tab_modules));
            startActivity(intent);
            overridePendingTransition(R.anim.in, R.anim.out);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses the same routing as the up button, then the default back handling, which finishes this
     * activity.
     */
    @Override
    public void onBackPressed() {

        if(DOWNLOAD_INTENT!=null){
            finish();

        }
        else if(INTENT_STUDENT_MODULE!=null) {
            Intent intent = new Intent(this, UserHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("help", "help");
            intent.putExtra("FRAGMENT", String.valueOf(R.id.tab_modules));
            startActivity(intent);
            overridePendingTransition(R.anim.in, R.anim.out);
        }
        else{

            Intent intent = new Intent(this, UserHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("help", "help");
            intent.putExtra("FRAGMENT", String.valueOf(R.id.tab_modules));
            startActivity(intent);
            overridePendingTransition(R.anim.in, R.anim.out);
        }

        super.onBackPressed();
    }
    /**
     * Called by Warning when the user retries. It removes the shown warning and posts the request
     * again, and connect_server clears the old items first.
     */
    @Override
    public void retry(){
        warning.remove();
        connect_server();
    }

}
