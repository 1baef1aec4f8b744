/*
 * Shows the user's courses as a list and opens the student list for a tapped course. onCreate
 * reads the auth key from shared preferences and the user id, user type and navigation flags from
 * the intent extras. It then posts a get_course_list request. The JSON reply is parsed into the
 * models list that BatchListAdapter was given, so rows appear by appending to that list and
 * notifying the adapter. Network failures and empty results are shown through Warning, whose retry
 * callback sends the request again.
 */
package menu_items;

import adapter.BatchListAdapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import appcontrollers.appconfig;
import appcontrollers.appcontroller;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.wiwo.hischool.R;
import com.wiwo.hischool.UserHomeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import support.FontTypeface;
import support.Warning;

public class list_courses extends AppCompatActivity implements AdapterView.OnItemClickListener,
        Warning.callback {
    private String auth_key, uid, module, userType;
    private String INTENT_TEACHER_PROFILE;
    ListView listview;
    private BatchListAdapter adapter;
    ArrayList<list_student_model> models = new ArrayList<>();
    Bundle extras;
    ProgressBar progressBar;
    private LinearLayout root;
    private Warning warning;
    private TextView txt_empty;

    private FontTypeface typeface;
    private Typeface headerTypeface;
    private Typeface subheaderTypeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_course);

        root = findViewById(R.id.root);
        warning = new Warning(this, root, this);
        typeface = new FontTypeface(this);
        headerTypeface = typeface.getHeaderTypeface();
        subheaderTypeface = typeface.getSubheaderTypeface();
        txt_empty = findViewById(R.id.no_data);

        // A missing key gives an empty string, which is then sent as the Authorization-Key header.
        auth_key = getSharedPreferences("SHARE_KEY", MODE_PRIVATE).getString("AUTH_KEY", "");
        Toolbar toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progressBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.batches));

        // The uid read from these extras is what connect_to_server sends, so it has to be in place
        // before that call.
        extras = getIntent().getExtras();
        userType = extras.getString("userType");
        module = extras.getString("module");
        uid = extras.getString("uid");
        // The request is only queued here; its reply is handled later through the listeners.
        connect_to_server();
        INTENT_TEACHER_PROFILE = extras.getString("INTENT_TEACHER_PROFILE");

        txt_empty.setTypeface(subheaderTypeface);
        // The adapter receives the same models list that parse_data appends to, so parsed courses
        // reach it without any copying.
        adapter = new BatchListAdapter(this, models, auth_key);

        listview = findViewById(R.id.listview);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(list_courses.this);
    }

    private void connect_to_server() {
        // Both listeners hide the progress bar first, so it disappears whether the call succeeds
        // or fails.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, appconfig.api_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                parse_data(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                warning.show(getString(R.string.no_network_connection), getString(R.string.no_network_description), 2);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("uid", uid);
                params.put("tag", "get_course_list");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization-Key", auth_key);
                return headers;
            }
        };
        appcontroller.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Expects an object with a "courses" array whose items each carry an integer id and a string
     * name. For example, two items add two models, and the list shows two more rows after the
     * notify.
     */
    void parse_data(String response) {
        Log.e("data", response);
        try {
            JSONObject object = new JSONObject(response);
            JSONArray array = object.getJSONArray("courses");

            // An empty array only shows the warning with code 1. The loop then runs zero times and
            // the adapter is still notified.
            if (array.length() == 0) {
                warning.show(getResources().getString(R.string.no_data), getString(R.string.no_data_description), 1);
            }

            for (int i = 0; i < array.length(); i++) {
                JSONObject object1 = array.getJSONObject(i);
                list_student_model model = new list_student_model();
                model.setId(object1.getInt("id"));
                model.setName(object1.getString("name"));
                models.add(model);
            }
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            adapter.notifyDataSetChanged();
            e.printStackTrace();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        Log.e("id = ", models.get(i).getId() + "");
        Intent intent = new Intent(this, student_list.class);
        intent.putExtra("module", "courses_teacher");
        intent.putExtra("course_id", models.get(i).getId() + "");
        intent.putExtra("uid", extras.getString("uid"));
        intent.putExtra("userType", userType);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The homeMenu item finishes this screen and clears back to UserHomeActivity on its
        // modules tab. Every other item, including the up arrow, falls through the checks below,
        // with module tested before INTENT_TEACHER_PROFILE.
        if (item.getItemId() == R.id.homeMenu) {
            finish();
            Intent home = new Intent(this, UserHomeActivity.class);
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.putExtra("FRAGMENT", String.valueOf(R.id.tab_modules));
            startActivity(home);
            overridePendingTransition(R.anim.in, R.anim.out);
        } else if (module != null) {
            finish();
        } else if (INTENT_TEACHER_PROFILE != null) {
            Intent home = new Intent(this, UserHomeActivity.class);
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.putExtra("help", "help");
            home.putExtra("FRAGMENT", String.valueOf(R.id.tab_modules));
            startActivity(home);
            overridePendingTransition(R.anim.in, R.anim.out);
        } else {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The superclass back handling runs first. The branches after it repeat the up-navigation
        // choice, so with the teacher-profile flag set and no module, a home intent carrying help
        // is also started.
        super.onBackPressed();
        if (module != null) {
            finish();
        } else if (INTENT_TEACHER_PROFILE != null) {
            Intent home = new Intent(this, UserHomeActivity.class);
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.putExtra("help", "help");
            home.putExtra("FRAGMENT", String.valueOf(R.id.tab_modules));
            startActivity(home);
            overridePendingTransition(R.anim.in, R.anim.out);
        } else {
            finish();
        }
    }

    @Override
    public void retry() {
        warning.remove();
        connect_to_server();
    }
}
