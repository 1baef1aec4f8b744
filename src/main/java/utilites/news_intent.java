package utilites;

import android.os.Bundle;
import android.widget.TextView;

import com.wiwo.hischool.R;

import fcm.landing_page;

/**
 * A news item from a notification: its header, date and content. Up and back go home as
 * landing_page does.
 */
public class news_intent extends landing_page {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getString(R.string.news));
        ((TextView) findViewById(R.id.content)).setText(getIntent().getStringExtra("content"));
    }
}
