/*
 * Lists the fee records of one student. onCreate collects the auth key, the student id and the
 * user's uid. connetserver then posts tag "fee", and parse_data turns the response's "fee" array
 * into fee_model rows in the fees list that fee_adapter displays. Network failures and empty
 * results appear as a Warning bar, and retry clears and refetches. Up and back navigation depend
 * on which launch extra was present: "Intent", "module" or "INTENT_STUDENT_MODULE".
 */
package fee;

import Database.SQLiteHandler;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class fee_2 extends AppCompatActivity implements AdapterView.OnItemClickListener, Warning.callback {
    ListView listview;
    private String INTENT_STUDENT_MODULE;
    /**
     * This list is passed to fee_adapter once, so it is cleared and refilled in place rather than
     * replaced.
     */
    ArrayList<fee_model> fees = new ArrayList<>();
    fee_adapter adapter;
    private String auth_key, studentID;
    TextView empty;
    /**
     * Index of the last tapped row, set by onItemClick.
     */
    int position = 0;
    private String intent = "";
    String uid;
    String module;
    ProgressBar progressBar;
    private LinearLayout root;
    private Warning warning;
    private FontTypeface typefaces;
    private Typeface headerTypeface, subheaderTypeface, descriptionTypeface, tagTypeface;
    private String user_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fee);
        root = (LinearLayout) findViewById(R.id.root);
        warning = new Warning(this, root, this);
        typefaces = new FontTypeface(this);
        this.headerTypeface = typefaces.getHeaderTypeface();
        this.subheaderTypeface = typefaces.getSubheaderTypeface();
        this.descriptionTypeface = typefaces.getDescriptionTypeface();
        this.tagTypeface = typefaces.getTagTypeface();
        SharedPreferences prefs = getSharedPreferences("SHARE_KEY", Context.MODE_PRIVATE);
        auth_key = prefs.getString("AUTH_KEY", "");
        SharedPreferences modePrefs = getSharedPreferences("MODE", Context.MODE_PRIVATE);
        // An ID stored under MODE is used as the student id when it is non-empty. The studentIds
        // extra below overrides it. With neither source, studentID stays null.
        if (!modePrefs.getString("ID", "").equals("")) {
            studentID = modePrefs.getString("ID", "");
        }
        SQLiteHandler db = new SQLiteHandler(this);
        HashMap<String, String> user = db.getUserDetails();
        db.close();
        uid = user.get("uid");
        user_type = user.get("user_type");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.fees));
        // getExtras must be non-null here, so the launching intent has to carry extras.
        if (getIntent().getExtras().getString("studentIds") != null) {
            studentID = getIntent().getExtras().getString("studentIds");
        }
        Bundle extras = getIntent().getExtras();
        module = extras.getString("module");
        INTENT_STUDENT_MODULE = extras.getString("INTENT_STUDENT_MODULE");
        // This replaces the "" initial value, leaving intent null when the caller did not set
        // "Intent". That null matters for the back and up checks.
        intent = getIntent().getExtras().getString("Intent");
        // The request is queued before adapter and progressBar are assigned. This works because
        // Volley delivers callbacks on the main thread, which runs them only after onCreate
        // returns.
        connetserver();
        adapter = new fee_adapter(this, fees);
        listview = (ListView) findViewById(R.id.listview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        listview.setAdapter(adapter);
        empty = (TextView) findViewById(R.id.empty);
        listview.setOnItemClickListener(this);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // homeMenu comes from home_menu and always returns to the modules tab. Other items,
        // including up, go through the chain: with "Intent" or "module" present it just finishes;
        // with only INTENT_STUDENT_MODULE it opens home with "help" and does not finish.
        if (item.getItemId() == R.id.homeMenu) {
            finish();
            Intent i = new Intent(this, UserHomeActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("FRAGMENT", String.valueOf(R.id.tab_modules));
            startActivity(i);
            overridePendingTransition(R.anim.in, R.anim.out);
        } else if (intent != null) {
            finish();
        } else if (module != null) {
            finish();
        } else if (INTENT_STUDENT_MODULE != null) {
            Intent i = new Intent(this, UserHomeActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("help", "help");
            i.putExtra("FRAGMENT", String.valueOf(R.id.tab_modules));
            startActivity(i);
            overridePendingTransition(R.anim.in, R.anim.out);
        }

        return super.onOptionsItemSelected(item);
    }

    private void connetserver() {
        try {
            // Clearing first keeps a retry from appending duplicate rows.
            if (!fees.isEmpty()) {
                fees.clear();
            }
        } catch (Exception e) {

        }
        StringRequest strReq = new StringRequest(Request.Method.POST,
                appconfig.api_url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Both callbacks hide the spinner, so it stops on success and on failure alike.
                progressBar.setVisibility(View.GONE);
                parse_data(response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                // Any Volley error, including an HTTP error status, shows the no-network warning.
                warning.show(getString(R.string.no_network_connection),getString(R.string.no_network_description),2);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to the API
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", uid);
                params.put("id", studentID);
                params.put("tag", "fee");
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Authorization-Key", auth_key);
                return params;
            }

        };

        // Adding request to request queue
        appcontroller.getInstance().addToRequestQueue(strReq);
    }

    void parse_data(String response) {
        Log.e("feeee = ", response);
        try {
            JSONObject jsonResponse = new JSONObject(response);
            JSONArray jsonMainNode = jsonResponse.getJSONArray("fee");
            // An empty array shows the no-data warning, then still reaches notifyDataSetChanged
            // with an empty list.
            if(jsonMainNode.length()==0){
                warning.show("No Data Available",getString(R.string.no_data_description),1);
            }
            // Every key is required: getString throws JSONException on a missing key, which the
            // catch below handles. Rows added before that point stay in fees, and the catch
            // tells the adapter of them.
            for (int i = 0; i < jsonMainNode.length(); i++) {
                JSONObject jsonObject = jsonMainNode.getJSONObject(i);
                fee_model feem = new fee_model();
                feem.set_values(
                        jsonObject.getString("id"),
                        jsonObject.getString("recipient"),
                        jsonObject.getString("category"),
                        jsonObject.getString("amount"),
                        jsonObject.getString("balance"),
                        jsonObject.getString("is_paid"),
                        jsonObject.getString("amount_payable"),
                        jsonObject.getString("payment_details"),
                        jsonObject.getString("adjustments"),
                        jsonObject.getString("duedate"),
                        jsonObject.getString("start_date"),
                        jsonObject.getString("subtotal"),
                        jsonObject.getString("discount"),
                        jsonObject.getString("tax"),
                        jsonObject.getString("currency"),
                        jsonObject.getString("status"),
                        jsonObject.getJSONArray("particular").toString(),
                        jsonObject.getString("last_payment_date")
                );
                fees.add(feem);
                Log.e("array ", jsonObject.getJSONArray("particular").toString());
            }

            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            adapter.notifyDataSetChanged();
            e.printStackTrace();
        }


        }


    public void onBackPressed() {
        // super.onBackPressed already finishes this activity. What follows only decides whether to
        // open UserHomeActivity, which happens when INTENT_STUDENT_MODULE is set and neither
        // "Intent" nor "module" is.
        super.onBackPressed();
        if (intent != null) {
            finish();
        } else if (module != null) {
            finish();
        } else if (INTENT_STUDENT_MODULE != null) {
            Intent i = new Intent(this, UserHomeActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("help", "help");
            i.putExtra("FRAGMENT", String.valueOf(R.id.tab_modules));
            startActivity(i);
            overridePendingTransition(R.anim.in, R.anim.out);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.position = position;
        Log.e("ok", position + "");
    }

    @Override
    public void retry() {
        // The warning is removed before refetching. connetserver then empties fees before the new
        // response fills it.
        warning.remove();
        connetserver();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }
}
