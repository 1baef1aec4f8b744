/*
 * Fetches and lists the log entries of one student. onCreate reads the signed-in user's id and
 * type from the local database, the current student id and auth key from shared preferences, and
 * navigation flags and ids from the intent extras. It then posts a request tagged "log". The
 * reply's "log" array is parsed into log_array, the list that log_adapter renders. Failures and
 * empty results are shown through Warning, whose retry callback sends the request again.
 */
package menu_items;

import Database.SQLiteHandler;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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

import support.Warning;

public class log extends AppCompatActivity implements Warning.callback {

    ListView listView;
    TextView empty;
    ArrayList<log_model> log_array;
    log_adapter adapter;
    String uid, module;
    private String user_type, student_id, success1, success2, success3, current_student_id;
    ProgressBar progressBar;
    private Warning warning;
    private LinearLayout root;
    private String INTENT_STUDENT_MODULE;
    private String studentId;
    private String auth_key;
    private String intent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.log);
        SQLiteHandler db = new SQLiteHandler(this);
        HashMap<String, String> user = db.getUserDetails();
        uid = user.get("uid");
        user_type = user.get("user_type");
        // The database is closed as soon as uid and user_type have been read; nothing else here
        // reads from it.
        db.close();
        root = findViewById(R.id.root);
        warning = new Warning(this, root, this);
        // This stored id is the student sent when the user type is "2". A missing value becomes an
        // empty string.
        current_student_id = getSharedPreferences("MODE", MODE_PRIVATE).getString("ID", "");
        auth_key = getSharedPreferences("SHARE_KEY", MODE_PRIVATE)
                .getString("AUTH_KEY", "");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.logs));

        Bundle extras = getIntent().getExtras();
        // Two student ids come from the extras (student_id and studentId), alongside
        // current_student_id from preferences. getParams picks one of the three by user type.
        student_id = extras.getString("student_id");
        INTENT_STUDENT_MODULE = extras.getString("INTENT_STUDENT_MODULE");
        success1 = extras.getString("success1");
        success2 = extras.getString("success2");
        success3 = extras.getString("success3");

        studentId = extras.getString("studentId");
        module = extras.getString("module");

        // This overwrites the empty-string initializer, so intent is null whenever the caller
        // passed no "Intent" extra. That null is what the navigation checks test.
        intent = getIntent().getExtras().getString("Intent");

        listView = findViewById(R.id.listview);
        empty = findViewById(R.id.empty);
        progressBar = findViewById(R.id.progressBar);

        log_array = new ArrayList<>();
        // The adapter holds log_array itself, so parse_data adds rows by appending to it and
        // notifying.
        adapter = new log_adapter(log.this, log_array);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        connetserver();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The checks run in order: homeMenu, then the Intent extra, then module, then
        // INTENT_STUDENT_MODULE, and the first that applies wins. If none of the three extras is
        // set, a non-home item does nothing here beyond the superclass call.
        if (item.getItemId() == R.id.homeMenu) {
            finish();
            Intent home = new Intent(this, UserHomeActivity.class);
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.putExtra("FRAGMENT", String.valueOf(R.id.tab_modules));
            startActivity(home);
            overridePendingTransition(R.anim.in, R.anim.out);
        } else if (intent != null) {
            finish();
        } else if (module != null) {
            finish();
        } else if (INTENT_STUDENT_MODULE != null) {
            Intent home = new Intent(this, UserHomeActivity.class);
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.putExtra("help", "help");
            home.putExtra("FRAGMENT", String.valueOf(R.id.tab_modules));
            startActivity(home);
            overridePendingTransition(R.anim.in, R.anim.out);
        }
        return super.onOptionsItemSelected(item);
    }

    private void connetserver() {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                appconfig.api_url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                Log.d("data", response.toString());
                parse_data(response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                // The failure is reported twice, through the warning banner and through a short
                // toast.
                warning.show(getString(R.string.no_network_connection), getString(R.string.no_network_description), 2);
                Toast.makeText(getApplicationContext(), getString(R.string.no_network_connection), Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Every branch sends the same uid and tag; only the student id differs. For
                // example, user_type "1" sends the studentId extra, "2" sends the stored MODE id,
                // and any other type sends the student_id extra.
                Map<String, String> params = new HashMap<String, String>();
                if (user_type.equals("2")) {
                    params.put("uid", uid);
                    params.put("student_id", current_student_id);
                    params.put("tag", "log");
                } else if (user_type.equals("1")) {
                    params.put("uid", uid);
                    params.put("student_id", studentId);
                    params.put("tag", "log");
                } else {
                    params.put("uid", uid);
                    params.put("student_id", student_id);
                    params.put("tag", "log");
                }

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<String, String>();
                header.put("Authorization-Key", auth_key);
                return header;
            }
        };
        appcontroller.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Each item must have created_by, comment, date and category strings. The first missing key
     * throws, stops the parsing and keeps the rows already added.
     */
    void parse_data(String data) {


        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray logs = jsonObject.getJSONArray("log");
            Log.e("size", logs.length() + "");
            for (int i = 0; i < logs.length(); i++) {
                JSONObject object = logs.getJSONObject(i);
                log_model model = new log_model();
                model.setvalues(object.getString("created_by"), object.getString("comment"), object.getString("date"), object.getString("category"));
                log_array.add(model);
            }
            // This is checked after the loop, so an empty array shows the No Logs warning and
            // still gets the same adapter refresh.
            if (logs.length() == 0) {
                warning.show("No Logs", getString(R.string.no_data_description), 1);
            }
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            adapter.notifyDataSetChanged();
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. When only INTENT_STUDENT_MODULE is set, a home
        // intent carrying the help extra is started as well.
        super.onBackPressed();
        if (intent != null) {
            finish();
        } else if (module != null) {
            finish();
        } else if (INTENT_STUDENT_MODULE != null) {
            Intent home = new Intent(this, UserHomeActivity.class);
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.putExtra("help", "help");
            home.putExtra("FRAGMENT", String.valueOf(R.id.tab_modules));
            startActivity(home);
            overridePendingTransition(R.anim.in, R.anim.out);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public void retry() {
        warning.remove();
        connetserver();
    }
}
