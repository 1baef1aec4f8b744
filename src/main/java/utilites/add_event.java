/*
 * Builds an event from the form. onCreate reads the uid and API key and shows both times as now.
 * pick sets the start or end Calendar through a date dialog and then a time dialog, and save posts
 * the title, description and both Calendars. The two Calendars are the state that pick writes and
 * save reads. A successful save, like any back navigation, starts the calendar screen and finishes
 * this one.
 */
package utilites;

import Database.SQLiteHandler;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import appcontrollers.appconfig;
import appcontrollers.appcontroller;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.wiwo.hischool.R;

import fragments.event_calender;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * The form an admin adds an event with: title, description, and the start and end date and time,
 * posted with tag "add_event" in the calendar's "yyyy MMM dd hh mm a" form. The calendar closes
 * itself to open this screen, so saving and going back reopen it.
 */
public class add_event extends AppCompatActivity implements View.OnClickListener {

    /**
     * This is the posted form. Locale.US keeps month abbreviations and AM/PM in English on any
     * device, and a time of 14:30 is written "02 30 PM".
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy MMM dd hh mm a", Locale.US);
    /**
     * Used only for display; the same 14:30 shows as "02:30 PM" after the date.
     */
    private final SimpleDateFormat shownFormat = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US);
    /**
     * Both Calendars start at the moment the screen is created; neither format includes seconds,
     * so those never reach the screen or the request.
     */
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private EditText title, description;
    private TextView start_date, end_date;
    private String uid, auth_key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_event);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.add_event));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SQLiteHandler db = new SQLiteHandler(getApplicationContext());
        uid = db.getUserDetails().get("uid");
        db.close();
        auth_key = getSharedPreferences("SHARE_KEY", MODE_PRIVATE).getString("AUTH_KEY", "");
        title = (EditText) findViewById(R.id.title);
        description = (EditText) findViewById(R.id.description);
        start_date = (TextView) findViewById(R.id.startdate);
        end_date = (TextView) findViewById(R.id.enddate);
        // The fields show the current time until a pick changes them, so saving without picking
        // posts both times as now.
        start_date.setText(shownFormat.format(start.getTime()));
        end_date.setText(shownFormat.format(end.getTime()));
        start_date.setOnClickListener(this);
        end_date.setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by identity; the only other listener set is the save button, which
        // is guarded by the title check.
        if (v == start_date) {
            pick(start, start_date);
        } else if (v == end_date) {
            pick(end, end_date);
        } else if (title.getText().toString().trim().isEmpty()) {
            // A blank or spaces-only title marks the field with an error and sends nothing; the
            // description may be empty.
            title.setError(getString(R.string.title));
        } else {
            save();
        }
    }

    /** A date, then a time, for the given end of the event. */
    private void pick(final Calendar calendar, final TextView view) {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int day) {
                // Only the date changes here, so the hour and minute kept from before seed the
                // time dialog that follows.
                calendar.set(year, month, day);
                new TimePickerDialog(add_event.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker picker, int hour, int minute) {
                        // HOUR_OF_DAY takes the 0–23 value the dialog returns, so AM and PM stay
                        // right even though the dialog shows a 12-hour clock.
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);
                        view.setText(shownFormat.format(calendar.getTime()));
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void save() {
        StringRequest strReq = new StringRequest(Request.Method.POST, appconfig.api_url,
                new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Only an answer whose "error" is false counts as saved; a true value, a
                    // missing key or unparsable text all fall through to the error toast.
                    if (!new JSONObject(response).getBoolean("error")) {
                        Toast.makeText(getApplicationContext(), getString(R.string.event_added), Toast.LENGTH_SHORT).show();
                        // Going through onBackPressed starts the calendar screen again before this
                        // one finishes.
                        onBackPressed();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(getApplicationContext(), "Error in Fetching Data.", Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_network_connection), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it sends the request, so it reads the form as it stands
                // at that moment.
                Map<String, String> params = new HashMap<>();
                params.put("tag", "add_event");
                params.put("uid", uid);
                params.put("title", title.getText().toString().trim());
                params.put("description", description.getText().toString().trim());
                params.put("startdate", dateFormat.format(start.getTime()));
                params.put("enddate", dateFormat.format(end.getTime()));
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, the up arrow included, is treated as back.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // super is not called: event_calender is started and this screen is finished by hand, so
        // back always lands on a fresh calendar.
        startActivity(new Intent(this, event_calender.class));
        finish();
    }
}
