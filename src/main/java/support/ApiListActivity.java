/*
 * Base for list screens. onCreate reads the extras, the user's uid and type from SQLiteHandler's
 * user details, and the API key from preferences. setup then puts up the layout and toolbar, and
 * load builds an ApiList that answers into the subclass's show. Subclasses call super.onCreate,
 * then setup, then load, because each step needs the one before it.
 */
package support;

import Database.SQLiteHandler;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.wiwo.hischool.R;

import java.util.HashMap;

/**
 * A screen that lists what one API request answers, under a toolbar whose up closes it. Callers
 * always pass extras.
 */
public abstract class ApiListActivity extends AppCompatActivity implements ApiList.rows {

    protected Bundle extras;
    protected String uid, user_type, auth_key;
    protected RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        SQLiteHandler db = new SQLiteHandler(getApplicationContext());
        HashMap<String, String> user = db.getUserDetails();
        db.close();
        uid = user.get("uid");
        user_type = user.get("user_type");
        auth_key = getSharedPreferences("SHARE_KEY", MODE_PRIVATE).getString("AUTH_KEY", "");
    }

    protected void setup(int layout, int title) {
        setContentView(layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // A layout without a recyclerview leaves this null, and the check lets such a layout skip
        // the layout manager.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    protected void load(String tag, String array, String... fields) {
        // The activity's content view serves as ApiList's page, so the layout set by setup must
        // hold the progressBar and root.
        new ApiList(this, findViewById(android.R.id.content), uid, auth_key, tag, array, this, fields).load();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up item is handled here; any other item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
