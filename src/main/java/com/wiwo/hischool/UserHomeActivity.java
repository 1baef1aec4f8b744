/*
 * Reads the stored user's uid and type through SQLiteHandler and the current student id from the
 * "MODE" preferences that sign-in writes. It then fills two parallel lists: module titles and the
 * intents they open. The modules ListView shows the titles plus a final logout entry that has no
 * intent, so a tap past the last intent signs out. Tab clicks and the starting "FRAGMENT" extra
 * both go through show_tab, which shows one view and marks its tab selected.
 */
package com.wiwo.hischool;

import Database.SQLiteHandler;
import Database.SessionManager;

import android.content.Intent;
import adapter.ParentProfileAdapter;
import adapter.StudentProfileAdapter;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import exams.exam_list;

import fee.fee_2;

import fragments.downloads;
import fragments.event_calender;

import java.util.ArrayList;
import java.util.HashMap;

import menu_items.leaves;
import menu_items.list_courses;
import menu_items.log;

import obnevio.timetable_custom;

/**
 * Home: the tabs tab_home and tab_modules, picked by the "FRAGMENT" extra (modules when it has
 * none). The home tab pages through the user's profile; the modules tab lists the modules of the
 * user's type, each opening its screen.
 */
public class UserHomeActivity extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Kept aligned with module_intents by index; only the trailing logout title has no intent.
     */
    private final ArrayList<String> module_names = new ArrayList<>();
    private final ArrayList<Intent> module_intents = new ArrayList<>();
    private View home_page;
    private ListView modules;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.app_name));

        SQLiteHandler db = new SQLiteHandler(getApplicationContext());
        HashMap<String, String> user = db.getUserDetails();
        db.close();
        String uid = user.get("uid");
        String user_type = user.get("user_type");
        // Empty when nothing was stored under this key.
        String student_id = getSharedPreferences("MODE", MODE_PRIVATE).getString("ID", "");

        // home_page is the ViewPager. Type "1" gets the parent profile pages; every other type,
        // including a missing one, gets the student profile pages. Both adapters are given 2 and
        // the student id.
        home_page = findViewById(R.id.home_page);
        ((ViewPager) home_page).setAdapter("1".equals(user_type)
                ? new ParentProfileAdapter(getSupportFragmentManager(), 2, student_id, "home", user_type, null)
                : new StudentProfileAdapter(getSupportFragmentManager(), 2, student_id, "home", user_type, null));
        modules = (ListView) findViewById(R.id.modules);
        findViewById(R.id.tab_home).setOnClickListener(this);
        findViewById(R.id.tab_modules).setOnClickListener(this);

        // Types "1" and "2" get seven modules, each carrying the student id under the key its
        // screen reads. Any other type, including null when no user is stored, gets four or five
        // modules.
        if ("1".equals(user_type) || "2".equals(user_type)) {
            add_module(R.string.timetable, new Intent(this, timetable_custom.class).putExtra("uid", student_id));
            add_module(R.string.events, new Intent(this, event_calender.class));
            add_module(R.string.fees, new Intent(this, fee_2.class).putExtra("studentIds", student_id));
            add_module(R.string.downloads, new Intent(this, downloads.class).putExtra("uid", student_id));
            add_module(R.string.logs, new Intent(this, log.class).putExtra("studentId", student_id));
            add_module(R.string.exam, new Intent(this, exam_list.class).putExtra("uid", student_id));
            add_module(R.string.leaves, new Intent(this, leaves.class).putExtra("student_id", student_id));
        } else {
            // Only type "3" gets a timetable, and it is flagged instead of being given a student
            // id.
            if ("3".equals(user_type)) {
                add_module(R.string.timetable, new Intent(this, timetable_custom.class)
                        .putExtra("FLAG", "FLAG").putExtra("intent", "timetable"));
            }
            add_module(R.string.events, new Intent(this, event_calender.class));
            add_module(R.string.downloads, new Intent(this, downloads.class));
            add_module(R.string.batches, new Intent(this, list_courses.class)
                    .putExtra("uid", uid).putExtra("userType", user_type));
            add_module(R.string.exam, new Intent(this, exam_list.class));
        }
        // Added after every module, so its index equals module_intents.size(): 7 for types "1" and
        // "2", 5 for "3", and 4 otherwise.
        module_names.add(getString(R.string.logout));
        modules.setAdapter(new ArrayAdapter<>(this, R.layout.module_item, module_names));
        modules.setOnItemClickListener(this);

        String fragment = getIntent().getStringExtra("FRAGMENT");
        // The extra is compared with the tab_home id written as decimal text; any other value,
        // including no extra, opens the modules tab.
        show_tab(String.valueOf(R.id.tab_home).equals(fragment) ? R.id.tab_home : R.id.tab_modules);
    }

    private void add_module(int title, Intent intent) {
        module_names.add(getString(title));
        // Each module intent is tagged with this marker extra before it is stored.
        module_intents.add(intent.putExtra("INTENT_STUDENT_MODULE", "INTENT_STUDENT_MODULE"));
    }

    private void show_tab(int tab) {
        home_page.setVisibility(tab == R.id.tab_home ? View.VISIBLE : View.GONE);
        modules.setVisibility(tab == R.id.tab_modules ? View.VISIBLE : View.GONE);
        findViewById(R.id.tab_home).setSelected(tab == R.id.tab_home);
        findViewById(R.id.tab_modules).setSelected(tab == R.id.tab_modules);
    }

    @Override
    public void onClick(View v) {
        // Only the two tab views register this listener, so the id is one of them.
        show_tab(v.getId());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: for type "4", positions 0 to 3 open modules and position 4 is logout.
        if (position < module_intents.size()) {
            startActivity(module_intents.get(position));
            return;
        }
        // Clears the stored user and the session flag before returning to login, so login's launch
        // check shows the form instead of coming straight back here.
        new SQLiteHandler(getApplicationContext()).deleteUsers();
        new SessionManager(getApplicationContext()).setLogin(false, null);
        startActivity(new Intent(this, login.class));
        finish();
    }
}
