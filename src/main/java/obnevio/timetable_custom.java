/*
 * Shows one weekday's timetable, fetched from the server with a Volley POST and listed in a
 * RecyclerView. onCreate reads the user from the local database, the auth key from shared
 * preferences and several intent extras, and the extras decide which ids the request carries.
 * intilise picks today's weekday and builds the list. get_timetable_server posts the request, and
 * add_events parses the JSON into the items list and the elective map, which are the same
 * instances handed to the adapter. Picking a day in the radio dialog, or the Warning retry
 * callback, triggers a new fetch. Up and back navigation depend on which extras were supplied.
 */
package obnevio;

import Database.SQLiteHandler;

import adapter.timetablecustom_Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import data.timetable_model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import support.FontTypeface;
import support.TimeTableModel;
import support.Warning;

/**
 * Acts as its own listener for the day picker's RadioGroup and as the Warning callback, so a tap
 * on retry comes back here through retry().
 */
public class timetable_custom extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener , Warning.callback {

    private String user_type;
    private Typeface headerTypeface;
    private Typeface subheaderTypeface;
    private Typeface descriptionTypeface;
    private Typeface tagTypeface;
    private FontTypeface typefaces;
    private String auth_key;
    private String uid;
    private LinearLayout root1;
    private Warning warning;
    private String employee_name;
    private String elective_name;
    LinearLayout root;
    /**
     * Maps a slot label of the form "start  -  end" (two spaces on each side of the dash) to that
     * slot's elective subjects. It is filled by add_events, read by alert_display, and given to
     * the adapter in intilise. It is cleared and refilled in place, never replaced.
     */
    HashMap<String,ArrayList<TimeTableModel>>elective_hashmap = new HashMap<>();
    Boolean flag=false;
    private String INTENT_STUDENT_MODULE;
    /**
     * Value of the "intent" extra. When no student id is given, "list_batch" makes onCreate read
     * batch_id. Any non-null value also makes up and back navigation just finish.
     */
    String mode="";
    /**
     * Only whether FLAG and FLAG2 are null matters. getParams uses that to choose which ids to
     * send.
     */
    private String FLAG;
    private String FLAG2;
    String batch_id;
    /**
     * Holds the elective entries of one timetable row. add_events assigns a fresh list for each
     * row that has electives, so every map entry keeps its own list.
     */
    ArrayList<TimeTableModel> list;
    timetablecustom_Adapter adapter;

    String starttime,module;
    TextView header,day,no_data;
    HashMap<String,String> user;
    SQLiteHandler db;
    RecyclerView recyclerView;
    /**
     * Rows shown by the adapter. It is the same list instance passed to the adapter, cleared and
     * refilled in place.
     */
    ArrayList<timetable_model>items;
    ProgressBar progress;


    /**
     * Kept so onCheckedChanged can close the day picker once a day is chosen.
     */
    AlertDialog builder_show;
    /**
     * Monday-first names. For a Calendar DAY_OF_WEEK value d, the index is d-2, except Sunday
     * (d=1), which sits at index 6.
     */
    String[] days;
    Calendar calendar;
    /**
     * Uses Calendar numbering (1=Sunday … 7=Saturday). It can also be "8" when Sunday is picked in
     * the dialog, which getParams sends as 1.
     */
    String day_id="1";
    int intial_day_id=0;
    private String intent;
    /**
     * Localized name of the shown day. alertbuilder compares it with the day string resources to
     * preselect a radio button.
     */
    private String selected_day_text;
    private CardView header_card;
    /**
     * Expects content made of at least three newline-separated lines. The first line becomes the
     * title and is looked up in elective_hashmap. If there are fewer lines, the index error is
     * caught and printed and no dialog appears.
     */
    public void alert_display(String content){


        AlertDialog.Builder builder=new AlertDialog.Builder(this);

        try {
            String symbol="\n";
            String split_header[]=content.split(symbol);
            builder.setTitle(split_header[0]);
            builder.setMessage(split_header[1]+"\n"+split_header[2]+"\n");
            builder.setPositiveButton(getResources().getString(R.string.ok),null);
            String contents=split_header[1]+"\n"+split_header[2]+"\n";
            ArrayList<TimeTableModel> elective_list=elective_hashmap.get(split_header[0]);
            String elective_data="";
            // When the title has no elective entry, the message is just the second and third
            // lines.
            if(elective_list!=null){ TimeTableModel list_item;
                elective_data="\n"+getResources().getString(R.string.elective_subjects)+" : \n";
                for(int i=0;i<elective_list.size();i++){
                    list_item=elective_list.get(i);
                    elective_data+="\n"+list_item.getTeacherName()+"  -  "+list_item.getSubjectName();

                }
            }
            builder.setMessage(contents+elective_data);
            builder.show();

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    ArrayList <String> colors=new ArrayList<>();
    private String studentId ="";
    /**
     * Setup order matters here. The extras and user details must be read before intilise and the
     * first fetch, because getParams reads them when the request is sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timetable_custom);

        root1 = (LinearLayout) findViewById(R.id.root1);
        warning = new Warning(this, root1, this);

        typefaces = new FontTypeface(this);
        headerTypeface= typefaces.getHeaderTypeface();
        subheaderTypeface=typefaces.getSubheaderTypeface();
        descriptionTypeface=typefaces.getDescriptionTypeface();
        tagTypeface=typefaces.getTagTypeface();

        SQLiteHandler handler = new SQLiteHandler(getApplicationContext());
        HashMap<String,String> userDetails = handler.getUserDetails();
        // The uid and user_type come from the locally stored user. user_type "3" hides the header
        // card here and also selects the simpler parsing branch in add_events.
        uid = userDetails.get("uid");
        user_type = userDetails.get("user_type");
        handler.close();
        //get the authkey from share preferences

        SharedPreferences prefs = getSharedPreferences("SHARE_KEY", Context.MODE_PRIVATE);
        // If no key is stored, an empty string is sent in the Authorization-Key header.
        auth_key = prefs.getString("AUTH_KEY", "");
        root=(LinearLayout)findViewById(R.id.root);
        INTENT_STUDENT_MODULE = getIntent().getExtras().getString("INTENT_STUDENT_MODULE");
         mode=getIntent().getStringExtra("intent");
         FLAG=getIntent().getStringExtra("FLAG");
        FLAG2=getIntent().getStringExtra("FLAG2");
         module=getIntent().getStringExtra("module");
        intent= getIntent().getExtras().getString("Intent");
        // A non-null "uid" extra is treated as the student to show. getParams then sends it as
        // "id".
        studentId = getIntent().getStringExtra("uid");
        if(studentId ==null){
            // batch_id is only read for the "list_batch" mode without a student id. Otherwise it
            // stays null.
            if("list_batch".equals(mode)){
                batch_id = getIntent().getStringExtra("batch_id");
            }
        }
        header_card=(CardView)findViewById(R.id.header_card);
        if(user_type.equals("3")){
            header_card.setVisibility(View.GONE);

        }
        // intilise has to run before the fetch. It creates progress, day, user, items and the
        // adapter, and get_timetable_server and add_events use all of them.
        intilise();
        Log.e("day-",day_id);
       get_timetable_server();



    }
    /**
     * Sets the starting day to today and wires the toolbar, list views and adapter. The elective
     * map and items list are passed to the adapter by the same references that add_events later
     * refills.
     */
    private void intilise(){
        Calendar c= Calendar.getInstance();
        // Worked example: on a Wednesday, DAY_OF_WEEK is 4, so day_id is "4" and the day label
        // becomes days[4-2], which is Wednesday.
        day_id=""+c.get(Calendar.DAY_OF_WEEK);
        intial_day_id=c.get(Calendar.DAY_OF_WEEK);
        days=new String[]{
                this.getString(R.string.monday),
                getString(R.string.tuesday),
                getString(R.string.wednesday),
                getString(R.string.thursday),
                getString(R.string.Friday),
                getString(R.string.saturday),
                getString(R.string.sunday)
        };
         calendar=Calendar.getInstance();

        db=new SQLiteHandler(timetable_custom.this);
        // This user map is what getParams and add_events read, for uid and user_type.
        user=db.getUserDetails();
        db.close();
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(get_title());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerview);
        list=new ArrayList<>();
        items=new ArrayList<>();
        day=(TextView)findViewById(R.id.day);
        Log.e("day_id",""+Integer.parseInt(day_id));
        // Sunday is 1 in Calendar numbering and would give index -1, so it is mapped to the last
        // array slot instead.
        if(day_id.equals("1")){
            day.setText(days[6]);
        }else
        {
            day.setText(days[Integer.parseInt(day_id)-2]);
        }
        // The title shows the timetable label and the current day. onResponse sets it again after
        // each successful fetch.
        getSupportActionBar().setTitle(get_title()+" - "+day.getText());
        selected_day_text=String.valueOf(day.getText());
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter=new timetablecustom_Adapter(items,timetable_custom.this,elective_hashmap);
        recyclerView.setAdapter(adapter);
        progress=(ProgressBar)findViewById(R.id.progress);
        header=(TextView)findViewById(R.id.header);
        no_data=(TextView)findViewById(R.id.no_data);
        header.setTypeface(headerTypeface);
        no_data.setTypeface(subheaderTypeface);
        colors.add("#F57F68");
        colors.add("#59DBE0");
        colors.add("#87D288");
        colors.add("#F8B552");

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Log.e("ok","ok");
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.timetable_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==R.id.view)
        {
            alertbuilder();

        }

        else {
            if(intent!=null)
            {
                finish();
            }
            else if(module!=null){
                finish();
            }else if(mode!=null){
                finish();
            }
            else if(INTENT_STUDENT_MODULE!=null){
                Intent in= new Intent(this,UserHomeActivity.class);
                // CLEAR_TOP brings an existing home activity forward instead of stacking a new one
                // above this screen.
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                in.putExtra("help","help");
                in.putExtra("FRAGMENT", String.valueOf(R.id.tab_modules));
                startActivity(in);
                overridePendingTransition(R.anim.in, R.anim.out);
            }
        }

        return true;
    }
    /**
     * Builds a new dialog with seven radio buttons, Monday to Sunday, each time the menu item is
     * tapped.
     */
    void alertbuilder(){
        AlertDialog.Builder builder=new AlertDialog.Builder(timetable_custom.this);
        builder.setTitle(getResources().getString(R.string.select_day));
        LinearLayout showmenu=new LinearLayout(this);
        if(showmenu.getParent()!=null){
            ((ViewGroup)showmenu.getParent()).removeView(showmenu);
        }
        showmenu.setPadding(20, 20, 20, 20);
        RadioGroup radioGroup=new RadioGroup(timetable_custom.this);
        RadioButton day_0=new RadioButton(timetable_custom.this);
        day_0.setText(getString(R.string.monday));
        RadioButton day_1=new RadioButton(timetable_custom.this);
        day_1.setText(getString(R.string.tuesday));
        RadioButton day_2=new RadioButton(timetable_custom.this);
        day_2.setText(getString(R.string.wednesday));
        RadioButton day_3=new RadioButton(timetable_custom.this);
        day_3.setText(getString(R.string.thursday));
        RadioButton day_4=new RadioButton(timetable_custom.this);
        day_4.setText(getString(R.string.Friday));
        RadioButton day_5=new RadioButton(timetable_custom.this);
        day_5.setText(getString(R.string.saturday));
        RadioButton day_6=new RadioButton(timetable_custom.this);
        day_6.setText(getString(R.string.sunday));



        // The ids 0 to 6 match the index in days, so onCheckedChanged can use checkedId directly
        // for the label and add 2 to get day_id.
        day_0.setId(0);
        day_1.setId(1);
        day_2.setId(2);
        day_3.setId(3);
        day_4.setId(4);
        day_5.setId(5);
        day_6.setId(6);


        radioGroup.addView(day_0);
        radioGroup.addView(day_1);
        radioGroup.addView(day_2);
        radioGroup.addView(day_3);
        radioGroup.addView(day_4);
        radioGroup.addView(day_5);
        radioGroup.addView(day_6);
        // The current day is found by comparing the localized label, so the preselection follows
        // whatever language the day resources are in.
        if(selected_day_text.equals(getString(R.string.monday))){
            day_0.setChecked(true);
        }else if(selected_day_text.equals(getString(R.string.tuesday))){
            day_1.setChecked(true);
        }
        if(selected_day_text.equals(getString(R.string.wednesday))){
            day_2.setChecked(true);
        }if(selected_day_text.equals(getString(R.string.thursday))){
            day_3.setChecked(true);
        }if(selected_day_text.equals(getString(R.string.Friday))){
            day_4.setChecked(true);
        }if(selected_day_text.equals(getString(R.string.saturday))){
            day_5.setChecked(true);
        }if(selected_day_text.equals(getString(R.string.sunday))){
            day_6.setChecked(true);
        }
        // The listener is attached after the preselection. If it were attached first, setChecked
        // would fire onCheckedChanged and reload the shown day.
        radioGroup.setOnCheckedChangeListener(this);
        showmenu.addView(radioGroup);


        builder.setView(showmenu);
        builder_show=builder.show();


    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        elective_hashmap.clear();
        items.clear();
        list.clear();
        // Converts the button index to Calendar numbering. Monday (0) becomes 2 and Saturday (5)
        // becomes 7. Sunday (6) becomes 8, and getParams maps 8 to 1.
        day_id = "" + (checkedId+2);
        Log.e("day_id",day_id);


        day.setText(days[checkedId]);
        selected_day_text=String.valueOf(day.getText());
        builder_show.dismiss();
        get_timetable_server();
    }
    /**
     * Each call posts one request and drops the one before it if that has not answered yet, so an
     * earlier day never replaces the day picked last. The title is refreshed only on success; on a
     * network error the progress bar is hidden and a retryable warning is shown.
     */
    void get_timetable_server(){
        warning.remove();
        progress.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, appconfig.api_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("tag",response);
                getSupportActionBar().setTitle(get_title() + " - " + day.getText());
                add_events(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progress.setVisibility(View.GONE);
                warning.show(getString(R.string.no_network_connection),
                        getString(R.string.no_network_description),
                        2
                );
            }
        }) {
            @Override
            protected HashMap<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                // Chooses the ids to send. With no student id and no flags, it sends batch_id and
                // uid. With exactly one of FLAG or FLAG2, it sends only uid. Any other
                // combination, including any non-null student id, sends id and uid.
                if(studentId ==null && FLAG==null && FLAG2==null){
                    params.put("batch_id",batch_id);
                    params.put("uid",user.get("uid"));
                }else if(FLAG!=null && studentId ==null && FLAG2==null) {
                    params.put("uid", user.get("uid"));
                }
                else  if(FLAG2!=null && studentId ==null && FLAG==null){
                    params.put("uid",user.get("uid"));
                }
                else {
                    params.put("id", studentId);
                    params.put("uid",user.get("uid"));
                }
                // getParams runs when Volley sends the request, so it uses day_id as it is at that
                // moment.
                params.put("tag","timetable");
                // Sunday is selected as day 8; the server expects 1
                if(!day_id.equals("8")){
                params.put("day",day_id);}else
                {
                    params.put("day", "1");
                }
               Log.e("day_id",day_id);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The stored auth key travels in this header on every timetable request.
                headers.put("Authorization-Key", auth_key);
                return headers;
            }
        };
        // Cancelling by the tag "timetable" drops a request still waiting for its answer. The tag
        // must stay the same on both calls.
        appcontroller.getInstance().getRequestQueue().cancelAll("timetable");
        appcontroller.getInstance().addToRequestQueue(stringRequest, "timetable");
    }
    /**
     * Rebuilds the shown rows from one server response. The items list and the elective map are
     * cleared first, so a response always replaces the rows of the previous day instead of adding
     * to them.
     */
    public void add_events(String response){

        items.clear();
        list.clear();
        elective_hashmap.clear();
        try {
            String symbol = " : ";
            JSONObject jsonObject=new JSONObject(response);
            // The branch depends on the stored user_type. Type "3" reads course, batch and subject
            // per row and shows no header. All other users get a header line, subject, employee
            // and electives.
            if(user.get("user_type").equals("3")){
                header_card.setVisibility(View.GONE);
                JSONArray timetable=jsonObject.getJSONArray("timetable");
                // An empty array shows the no-timetable warning. The loop below then adds nothing,
                // and the list refreshes to empty.
                if(timetable.length()==0){
                    warning.show(
                            getResources().getString(R.string.no_timetable),
                            getString(R.string.no_data_description),
                            1
                    );
                }else {
                    no_data.setVisibility(View.GONE);
                    warning.remove();
                }
                for(int i=0;i<timetable.length();i++) {
                    Calendar start= Calendar.getInstance();
                    Calendar end=Calendar.getInstance();
                    Calendar now=Calendar.getInstance();
                    timetable_model item= new timetable_model();
                    // Times must be in 24-hour HH:mm format. A value such as "9.30" makes parse
                    // throw, which skips the remaining rows and jumps to the catch block.
                    SimpleDateFormat format=new SimpleDateFormat("HH:mm", Locale.US);
                    JSONObject tableobject=(JSONObject) timetable.get(i);

                    if(i==0){
                        starttime=tableobject.getString("start_time");
                    }
                    start.setTime(format.parse(tableobject.getString("start_time")));
                    end.setTime(format.parse(tableobject.getString("end_time")));
                    start.set(Calendar.YEAR,now.get(Calendar.YEAR));
                    start.set(Calendar.MONTH,now.get(Calendar.MONTH));
                    start.set(Calendar.DAY_OF_MONTH,now.get(Calendar.DAY_OF_MONTH));
                    end.set(Calendar.YEAR,now.get(Calendar.YEAR));
                    end.set(Calendar.MONTH,now.get(Calendar.MONTH));
                    end.set(Calendar.DAY_OF_MONTH,now.get(Calendar.DAY_OF_MONTH));
                    item.setTime(tableobject.getString("start_time") + "  -  " + tableobject.getString("end_time"));

                    if(tableobject.has("course")) {
                        item.setCourse(tableobject.getString("course"));
                    }
                    if(tableobject.has("batch")) {
                        item.setBatch(tableobject.getString("batch"));}
                    if(tableobject.has("subject")) {
                        item.setSubject(tableobject.getString("subject"));
                    }
                    items.add(item);


                }
            }else {
                // The header is expected to contain " : ". For "Class : 5A", the text after the
                // separator ("5A") is shown. Without the separator, the index error lands in the
                // catch block and no rows are added.
                String header_content = jsonObject.getString("header").trim();
                String headerdata[] = header_content.split(symbol);
                String header_text = headerdata[1];

                header.setText(header_text);


                JSONArray timetable = jsonObject.getJSONArray("timetable");
                Log.e("size", "" + timetable.length());
                if (timetable.length() == 0) {
                    warning.show(
                            getResources().getString(R.string.no_timetable),
                            getString(R.string.no_data_description),
                            1
                    );
                } else {
                    no_data.setVisibility(View.GONE);
                    warning.remove();
                }
                for (int i = 0; i < timetable.length(); i++) {
                    Calendar start = Calendar.getInstance();
                    Calendar end = Calendar.getInstance();
                    Calendar now = Calendar.getInstance();
                    timetable_model item = new timetable_model();
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
                    JSONObject tableobject = (JSONObject) timetable.get(i);
                    if (i == 0) {
                        starttime = tableobject.getString("start_time");
                    }
                    start.setTime(format.parse(tableobject.getString("start_time")));
                    end.setTime(format.parse(tableobject.getString("end_time")));
                    start.set(Calendar.YEAR, now.get(Calendar.YEAR));
                    start.set(Calendar.MONTH, now.get(Calendar.MONTH));
                    start.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));
                    end.set(Calendar.YEAR, now.get(Calendar.YEAR));
                    end.set(Calendar.MONTH, now.get(Calendar.MONTH));
                    end.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));
                    item.setTime(tableobject.getString("start_time") + "  -  " + tableobject.getString("end_time"));

                    // content collects the slot time and description but is not handed to the
                    // adapter or any view here.
                    String content = tableobject.getString("start_time") + " - " + tableobject.getString("end_time");
                    Log.e("main_employee", tableobject.optString("employee"));
                    if (tableobject.has("subject")) {
                        item.setSubject(tableobject.getString("subject"));
                    }
                    if (tableobject.has("employee")) {
                        item.setEmployee(tableobject.getString("employee"));
                    }
                    if (tableobject.has("description")) {
                        content += "\n" + tableobject.getString("description");
                    }
                    // The elective field is a string that itself holds a JSON array. Each element
                    // must have elective_name and employee_name, or getString throws and the parse
                    // stops.
                    if (tableobject.has("elective")) {
                        String elective_data = tableobject.getString("elective");
                        Log.e("elective", elective_data);
                        JSONArray jsonArray_elective = new JSONArray(elective_data);
                        // A new list is created for each row so that earlier map entries keep
                        // their own electives.
                        list = new ArrayList<>();
                        for (int j = 0; j < jsonArray_elective.length(); j++) {
                            JSONObject elective = jsonArray_elective.getJSONObject(j);
                            TimeTableModel elective_model = new TimeTableModel();
                            elective_name = elective.getString("elective_name");
                            employee_name = elective.getString("employee_name");
                            elective_model.setSubjectName(elective_name);
                            elective_model.setTeacherName(employee_name);
                            list.add(elective_model);
                            Log.e("elective_name", elective_name);

                        }
                        elective_hashmap.put(tableobject.getString("start_time") + "  -  " + tableobject.getString("end_time"), list);

                        content += "\n  ";
                    }

                    items.add(item);
                }
            }
        }catch (Exception e){
            // On any parse error, the rows added before the failure stay in items and are still
            // shown by the refresh below.
            progress.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Error in Fetching Data.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        // Code after the catch runs whether or not parsing failed, so the progress bar is always
        // hidden and the adapter always refreshed.
        flag=true;
        progress.setVisibility(View.GONE);
        try {
            double  numtime= Double.parseDouble(starttime.replace(':','.'));

        }catch (Exception e){

        }

        // The notify call redraws the adapter over the refilled items. The adapter is then set on
        // the RecyclerView again.
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);

    }


    /**
     * Returns the localized timetable label. The callers append the day name to it.
     */
    String get_title() {
        String title = getResources().getString(R.string.timetable);

        return title;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(intent!=null)
        {
            timetable_custom.this.finish();
        }
        else if(module!=null){
            timetable_custom.this.finish();
        }else if(mode!=null){
            timetable_custom.this.finish();
        }
        else if(INTENT_STUDENT_MODULE!=null){
            Intent in= new Intent(this,UserHomeActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            in.putExtra("help","help");
            in.putExtra("FRAGMENT", String.valueOf(R.id.tab_modules));
            startActivity(in);
            overridePendingTransition(R.anim.in, R.anim.out);
        }
    }

    @Override
    public void retry() {
        warning.remove();
        get_timetable_server();
    }




}
