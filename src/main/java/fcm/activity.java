/*
 * A layout-less activity that handles a tap on a notification. It copies the notification extras
 * into fields, then starts either the login screen (when no session is logged in) or a screen
 * chosen by the "tag" extra, filled from those fields. set_values must run before get_intent,
 * because get_intent builds each target intent from the fields set_values fills. The launching
 * intent must carry extras that include "tag": getExtras and the tag are dereferenced without a
 * null check.
 */
package fcm;

import Database.SQLiteHandler;
import Database.SessionManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.wiwo.hischool.R;
import com.wiwo.hischool.UserHomeActivity;
import com.wiwo.hischool.login;

import fragments.event_calender;

import java.util.HashMap;

import utilites.inbox_intent;
import utilites.news_intent;

public class activity extends Activity {
    /**
     * set_values fills these fields. Any missing key leaves its field null, and putExtra then
     * passes that null on. con_id comes from the extra "conversion_id".
     */
    String title,message,timestamp,sender_name,sender_email,con_id;
    private SessionManager session;
    private Intent i;
    private String user_type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SQLiteHandler db = new SQLiteHandler(getApplicationContext());
        HashMap<String, String> user = db.getUserDetails();
        user_type = user.get("user_type");
        db.close();
        session = new SessionManager(this);
        Intent intent = getIntent();
        // This must run before get_intent, which reads the fields it sets.
        set_values(intent);
        if(session.isLoggedIn()){
            // A null tag throws at module.equals inside get_intent, and null extras throw right
            // here.
            i = get_intent(intent.getExtras().getString("tag"));
        }else{
               i = new Intent(this, login.class);
        }
        startActivity(i);
        Log.e("ok",intent.getExtras().getString("tag"));
    }
    private void set_values(Intent intent){
        title = intent.getExtras().getString("title");
        message = intent.getExtras().getString("message");
        timestamp = intent.getExtras().getString("timestamp");
        sender_name = intent.getExtras().getString("sender_name");
        sender_email = intent.getExtras().getString("sender_email");
        con_id =   intent.getExtras().getString("conversion_id");

    }
    /**
     * Maps the tag to a target screen. "news" and "inbox" go to their own screens with header,
     * date and content. "events" goes to event_calender. "downloads", "exams", "complaints",
     * "student_attendance", "leaves" and "transport" go to landing_page with a localized title.
     * "timetable", "update" and any other tag go to UserHomeActivity with the raw tag. Example:
     * "leaves" opens landing_page titled with R.string.leaves.
     */
    Intent get_intent(final String module){
        Intent intent ;
        // The match is exact and case-sensitive, so "News" falls through to the final else.
        if(module.equals("news")){
            intent = new Intent(getApplicationContext(), news_intent.class);
            intent.putExtra("header", title);
            intent.putExtra("date", timestamp);
            intent.putExtra("NOTIFICATION_INTENT", "NOTIFICATION_INTENT");
            intent.putExtra("content", message);
        }
        else  if(module.equals("inbox")){
            intent = new Intent(getApplicationContext(), inbox_intent.class);
            intent.putExtra("header", title);
            intent.putExtra("NOTIFICATION_INTENT", "NOTIFICATION_INTENT");
            intent.putExtra("date", timestamp);
            intent.putExtra("content", message);
            intent.putExtra("from", sender_name);
            intent.putExtra("sender_email", sender_email);
            intent.putExtra("con_id",con_id);
        }

        else  if(module.equals("downloads")){
            // landing_page reads the text from "message", not "content", and shows "module" as its
            // toolbar title.
            intent = new Intent(getApplicationContext(),landing_page.class);
            intent.putExtra("header", title);
            intent.putExtra("date", timestamp);
            intent.putExtra("message", message);
            intent.putExtra("module", getResources().getString(R.string.downloads));
        }
        else  if(module.equals("events")){
            intent = new Intent(getApplicationContext(),event_calender.class);
            intent.putExtra("module", module);
            // Events get the marker extra NOTIFICATION, while news and inbox get
            // NOTIFICATION_INTENT.
            intent.putExtra("NOTIFICATION","NOTIFICATION");
            intent.putExtra("header", title);
            intent.putExtra("date", timestamp);
            intent.putExtra("content", message);
        }

        else  if(module.equals("timetable")){
            intent = new Intent(getApplicationContext(),UserHomeActivity.class);
            intent.putExtra("module", module);
        }

        else  if(module.equals("exams")){
            intent = new Intent(getApplicationContext(),landing_page.class);
            intent.putExtra("header", title);
            intent.putExtra("date", timestamp);
            intent.putExtra("message", message);
            intent.putExtra("module", getResources().getString(R.string.exam));
        }
        else  if(module.equals("complaints")){
            intent = new Intent(getApplicationContext(),landing_page.class);
            intent.putExtra("header", title);
            intent.putExtra("date", timestamp);
            intent.putExtra("message", message);
            intent.putExtra("module", getResources().getString(R.string.complaint));
        }

        else  if(module.equals("student_attendance")){
            intent = new Intent(getApplicationContext(),landing_page.class);
            intent.putExtra("header", title);
            intent.putExtra("date", timestamp);
            intent.putExtra("message", message);
            intent.putExtra("module", getResources().getString(R.string.attendance));
        }

        else  if(module.equals("leaves")){
            intent = new Intent(getApplicationContext(),landing_page.class);
            intent.putExtra("header", title);
            intent.putExtra("date", timestamp);
            intent.putExtra("message", message);
            intent.putExtra("module", getResources().getString(R.string.leaves));
        }
        else  if(module.equals("transport")){
            intent = new Intent(getApplicationContext(),landing_page.class);
            intent.putExtra("header", title);
            intent.putExtra("date", timestamp);
            intent.putExtra("message", message);
            intent.putExtra("module", getResources().getString(R.string.transport_attendance));
        }
        else if(module.equals("update")){
            intent = new Intent(getApplicationContext(),UserHomeActivity.class);
            intent.putExtra("module", module);
        }
        else {
            // An unknown tag still opens the home screen, carrying that tag as "module".
            intent = new Intent(getApplicationContext(),UserHomeActivity.class);
            intent.putExtra("module", module);
        }

        return intent;
    }
}
