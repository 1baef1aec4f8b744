/*
 * Shows one notification under a toolbar titled by the "module" extra, with its header, date and
 * message text. activity.get_intent fills these extras. Both the toolbar's menu handling and the
 * back button lead to UserHomeActivity, passing the modules tab id in FRAGMENT.
 */
package fcm;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.wiwo.hischool.R;
import com.wiwo.hischool.UserHomeActivity;

public class landing_page extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landing_page);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("module"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView header = (TextView) findViewById(R.id.header);
        TextView date = (TextView) findViewById(R.id.date);
        TextView content = (TextView) findViewById(R.id.content);
        header.setText(getIntent().getStringExtra("header"));
        date.setText(getIntent().getStringExtra("date"));
        content.setText(getIntent().getStringExtra("message"));
    }
    /**
     * Every menu item, not only up, starts UserHomeActivity. CLEAR_TOP removes the activities
     * above an existing instance of it.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i = new Intent(this, UserHomeActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The tab's resource id is sent as its decimal string.
        i.putExtra("FRAGMENT", String.valueOf(R.id.tab_modules));
        startActivity(i);
        overridePendingTransition(R.anim.in, R.anim.out);
        return super.onOptionsItemSelected(item);
    }
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first, and the home screen is still started
        // afterwards.
        super.onBackPressed();
        Intent i = new Intent(this, UserHomeActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("FRAGMENT", String.valueOf(R.id.tab_modules));
        startActivity(i);
        overridePendingTransition(R.anim.in, R.anim.out);
    }
}
