package utilites;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wiwo.hischool.R;

/**
 * An inbox message from a notification: header, date and content, with who sent it and their
 * email.
 */
public class inbox_intent extends news_intent {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getString(R.string.inbox));
        TextView from = (TextView) findViewById(R.id.from);
        TextView sender_email = (TextView) findViewById(R.id.sender_email);
        from.setText(getIntent().getStringExtra("from"));
        sender_email.setText(getIntent().getStringExtra("sender_email"));
        from.setVisibility(View.VISIBLE);
        sender_email.setVisibility(View.VISIBLE);
    }
}
