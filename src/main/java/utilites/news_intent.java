package utilites;

import android.support.v7.app.AppCompatActivity;

public class news_intent extends AppCompatActivity {
}
