/*
 * Shows a month calendar of events fetched from the server, with a list below it for the events of
 * the chosen day. onCreate binds the views, shows or hides the add-event button from the stored
 * user type and super-mode id, posts one request and installs the calendar listener. parsejson
 * turns each JSON event into two things: an event_model kept in static_array, and a calendar Event
 * whose data is the event id. Tapping a day fetches that day's Events, matches their ids against
 * static_array and refills arrayList, which backs the list adapter. A network failure shows a
 * Warning whose retry posts the request again.
 */
package fragments;

import Database.SQLiteHandler;

import adapter.events_adapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import appcontrollers.appconfig;
import appcontrollers.appcontroller;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.clans.fab.FloatingActionButton;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.wiwo.hischool.R;
import com.wiwo.hischool.UserHomeActivity;

import data.event_model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import support.Warning;

import utilites.add_event;

public class event_calender extends AppCompatActivity implements View.OnClickListener, Warning.callback {

    private static final String TAG = "MainActivity";

    private CompactCalendarView compactCalendarView;
    private Calendar currentCalender = Calendar.getInstance(Locale.getDefault());
    /**
     * Used only to log the tapped day.
     */
    private SimpleDateFormat dateFormatForDisplaying =
            new SimpleDateFormat("dd-M-yyyy hh:mm:ss a", Locale.US);
    /**
     * Day-only format. Comparing two moments through it tells whether they fall on the same
     * calendar day, whatever the time of day.
     */
    private SimpleDateFormat dateFormatchecking =
            new SimpleDateFormat("dd-M-yyyy", Locale.US);
    /**
     * Header text above the calendar. It is set at startup and on each month scroll.
     */
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMMM , yyyy", Locale.US);
    private boolean shouldShow = false;
    /**
     * Parses the startdate values from the server and the date extra from notifications. The
     * fields are year, short English month name, day, 12-hour hour, minutes and AM/PM, separated
     * by spaces.
     */
    SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy MMM dd hh mm a",Locale.US);
    TextView title_date,no_events;
    ImageView next,previous;
    private LinearLayout root;
    private Warning warning;
    ListView listView;
    events_adapter adapter;
    ArrayList<String> events_lists=new ArrayList<>();
    /**
     * Events for the selected day. The adapter holds this same list, so it is always cleared and
     * refilled in place, never replaced.
     */
    ArrayList<event_model> arrayList=new ArrayList<>();
    /**
     * Every event_model parsed from the server. It is searched by id whenever a day is tapped.
     */
    ArrayList<event_model> static_array=new ArrayList<>();
    private String user_type,uId;
    HashMap<String, String> user;
    private String auth_key,INTENT_STUDENT_MODULE;
 private Date date1;
    private boolean clicked=false;
    private String INTENT_STUDENT_DASHBOARD;
    private Toolbar toolbar;
    private String SUPER_ID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.events);
        root=(LinearLayout)findViewById(R.id.root);
        warning=new Warning(this ,root,this);

        SQLiteHandler db = new SQLiteHandler(getApplicationContext());

        HashMap<String, String> user = db.getUserDetails();
        user_type=user.get("user_type");
        uId = user.get("uid");
        db.close();

        // SUPER_ID falls back to an empty string when nothing is stored. Together with user_type
        // it decides below whether the add button is shown.
        SharedPreferences su = getSharedPreferences("SUPER_MODE", MODE_PRIVATE);
        SUPER_ID = su.getString("SUPER_ID", "");



        compactCalendarView = (CompactCalendarView) findViewById(R.id.compactcalendar_view);
        SharedPreferences prefs=getSharedPreferences("SHARE_KEY", MODE_PRIVATE);
        auth_key=prefs.getString("AUTH_KEY", "");



        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.events));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView=(ListView)findViewById(R.id.listview);
        next=(ImageView)findViewById(R.id.next_button);
        previous=(ImageView)findViewById(R.id.prev_button);
        title_date=(TextView)findViewById(R.id.date_title);
        no_events=(TextView)findViewById(R.id.no_events);

        // The click listener is set whether or not the button stays visible. onClick treats any
        // view other than next or previous as this button.
        FloatingActionButton fab=(FloatingActionButton)findViewById(R.id.add_event);
        fab.setOnClickListener(this);
        // only user type 4 outside super mode may add events
        if(user_type.equals("4") && !SUPER_ID.equals("0")){
        }else {
            fab.setVisibility(View.GONE);

        }
        adapter=new events_adapter(this,arrayList);
        listView.setAdapter(adapter);

        Calendar calendar = Calendar.getInstance();
        // The header starts on the current month, which matches the calendar's starting month.
        title_date.setText(dateFormatForMonth.format(calendar.getTime()));

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(true);
        next.setOnClickListener(this);
        previous.setOnClickListener(this);
        // Volley delivers responses on the main thread, so parsejson runs only after onCreate
        // returns. By then any notification date below has already been applied.
        connect_server();
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null )
        {
            // When the activity is opened from a notification, the date extra is parsed with
            // dateFormat and the calendar jumps to that date. If parsing fails, the calendar stays
            // on its current month.
            if(bundle.getString("NOTIFICATION")!=null) {
                String header = bundle.getString("header");
                String start_date = bundle.getString("date");
                Log.e("date", bundle.getString("date"));
                String end_date=bundle.getString("content");
                Date date1=new Date();


                try {
                    date1 = dateFormat.parse(bundle.getString("date"));
                    Log.e("date1", date1 + "");

                    compactCalendarView.setCurrentDate(date1);
                    compactCalendarView.invalidate();
                } catch (ParseException e ) {
                    e.printStackTrace();
                }

            }
            // These markers are read whether or not the notification branch ran. They choose where
            // back and up navigation go.
            INTENT_STUDENT_MODULE=bundle.getString("INTENT_STUDENT_MODULE");
            INTENT_STUDENT_DASHBOARD=bundle.getString("INTENT_STUDENT_DASHBOARD");

        }
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
                                            @Override
                                            public void onDayClick(Date dateClicked) {
                                                // Returns the Events the calendar holds for that
                                                // day. Each Event's data is the event id string set
                                                // in parsejson.
                                                final List<Event> events = compactCalendarView.getEvents(dateClicked);

                                                Log.d(TAG, "inside onclick " + dateFormatForDisplaying.format(dateClicked));

                                                // Each tap clears and rebuilds arrayList. Every
                                                // Event id is compared with all of static_array, so
                                                // a model whose id appears twice there is added
                                                // twice. When nothing matches, the no-events label
                                                // is shown.
                                                if(events!=null) {
                                                    arrayList.clear();
                                                    no_events.setVisibility(View.GONE);


                                                    Log.d(TAG, events.toString());
                                                    for(Event y:events){
                                                        String value=(String)y.getData();
                                                        for(event_model x:static_array){
                                                            if(x.id.equals(value)){
                                                                arrayList.add(x);
                                                            }

                                                        }
                                                    }

                                                    if(arrayList.size()==0){
                                                        no_events.setVisibility(View.VISIBLE);
                                                    }
                                                    adapter.notifyDataSetChanged();
                                                }
                                            }

                                            @Override
                                            public void onMonthScroll(Date firstDayOfNewMonth) {
                                                title_date.setText(dateFormatForMonth.format(firstDayOfNewMonth));


                                            }
                                        }

        );
    }
    @Override
    protected void onStart() {
        super.onStart();
        SQLiteHandler db = new SQLiteHandler(getApplicationContext());

        HashMap<String, String> user = db.getUserDetails();
        user_type=user.get("user_type");
        uId = user.get("uid");
        db.close();
    }

    /**
     * Each call posts to the app's one Volley queue.
     */
    void connect_server(){

        // Posts uid with the "events" tag and sends the stored auth key as a header. No custom
        // retry policy is set, so Volley's default applies.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                appconfig.api_url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    parsejson(response);
                }
                Log.d("volly", "Register Response: " + response.toString());
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the warning is shown; the calendar keeps any events it already holds.
                warning.show(getString(R.string.no_network_connection),getString(R.string.no_network_description),2);

                Log.d("volly", "Registration Error: " + error.getMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                    params.put("uid",uId);
                params.put("tag", "events");
                return params;
            }

            @Override
            public Map<String, String> getHeaders()  throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization-Key", auth_key);


                return headers;
            }

        };
        appcontroller.getInstance().addToRequestQueue(strReq);
    }
    /**
     * Expects an "events" array whose entries carry an integer id, title, startdate, enddate and
     * description. An empty array shows the no-events label. A JSONException stops the loop and
     * skips addEvents, so none of that response's Events reach the calendar, and a short toast is
     * shown.
     */
    void parsejson(String response){
        Log.d("news",response);
        try {
            JSONObject object = new JSONObject(response);
            JSONArray rows = object.getJSONArray("events");
            if(rows.length()==0){
                no_events.setVisibility(View.VISIBLE);
            }
            List<Event> events=new ArrayList<>();
            for (int i= 0;i<rows.length();i++){
                JSONObject jsonObject=(JSONObject)rows.get(i);
               // The id is read as an int for the model but as a string for the Event data.
               // getString returns the number as text, so both hold the same digits, e.g. 42
               // becomes "42" in each, and day taps can match them.
               event_model model=new event_model(String.valueOf(jsonObject.getInt("id")),jsonObject.getString("title"),jsonObject.getString("startdate"),jsonObject.getString("enddate"),jsonObject.getString("description"));
               static_array.add(model);
                // date1 starts as the current moment, so an unparsable startdate places the
                // Event's dot on today.
                Date date1=new Date();
                try {
                     date1= dateFormat.parse(jsonObject.getString("startdate"));
                    Date today=Calendar.getInstance().getTime();
                    // events starting today are listed straight away
                    if (dateFormatchecking.format(today).equals(dateFormatchecking.format(date1.getTime()))) {
                        arrayList.add(model);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
               // Drawn in one fixed opaque colour (red 169, green 68, blue 65). The millisecond
               // timestamp decides the day the dot sits on.
               Event event=new Event(Color.argb(255, 169, 68, 65),date1.getTime(),jsonObject.getString("id"));
               events.add(event);

                }
            // All Events from this response are added in one batch, then the view is redrawn.
            compactCalendarView.addEvents(events);
            compactCalendarView.invalidate();
        } catch (JSONException e) {
            Toast.makeText(getApplicationContext(),"Data Error",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        // Runs after the try block, so today's events found before a JSON error are still shown.
        if(arrayList.size()!=0){
            no_events.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // The arrow buttons page the calendar, which in turn triggers onMonthScroll to update the
        // header.
        if(v==next){
            compactCalendarView.showNextMonth();
        }
        else if(v==previous){
            compactCalendarView.showPreviousMonth();
        }
        else {
            // finish() runs before startActivity, so this screen leaves the back stack. The add
            // screen is started without extras.
            Intent intent=new Intent(getApplicationContext(), add_event.class);
            finish();
            startActivity(intent);
        }
    }

    /**
     * Goes to UserHomeActivity on the modules tab unless only the dashboard marker is set, in
     * which case it opens the home tab. The module marker wins when both are set. Any menu item
     * takes this path.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(INTENT_STUDENT_MODULE!=null)
        {
            Log.e("hello","1");
            Intent intent=new Intent(this,UserHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("help","help");
            intent.putExtra("FRAGMENT",String.valueOf(R.id.tab_modules));
            startActivity(intent);
            overridePendingTransition(R.anim.in,R.anim.out);
        }
        else if(INTENT_STUDENT_DASHBOARD!=null)
        {
            Log.e("hello","2");

            Intent intent=new Intent(this,UserHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("help","help");
            intent.putExtra("FRAGMENT",String.valueOf(R.id.tab_home));
            startActivity(intent);
            overridePendingTransition(R.anim.in,R.anim.out);
        }
        else{
            Intent intent = new Intent(this, UserHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("help","help");
            intent.putExtra("FRAGMENT",String.valueOf(R.id.tab_modules));
            startActivity(intent);
            overridePendingTransition(R.anim.in, R.anim.out);
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        if(INTENT_STUDENT_MODULE!=null)
        {

            Intent intent=new Intent(this,UserHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("help","help");
            intent.putExtra("FRAGMENT",String.valueOf(R.id.tab_modules));
            startActivity(intent);
            overridePendingTransition(R.anim.in,R.anim.out);
        }
        else if(INTENT_STUDENT_DASHBOARD!=null)
        {
            Intent intent=new Intent(this,UserHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("help","help");
            intent.putExtra("FRAGMENT",String.valueOf(R.id.tab_home));
            startActivity(intent);
            overridePendingTransition(R.anim.in,R.anim.out);
        }
        else{
            Intent intent = new Intent(this, UserHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("help","help");
            intent.putExtra("FRAGMENT",String.valueOf(R.id.tab_modules));
            startActivity(intent);
            overridePendingTransition(R.anim.in, R.anim.out);
        }

        super.onBackPressed();
    }
    @Override
    public void retry() {
        warning.remove();
        connect_server();
    }

}
