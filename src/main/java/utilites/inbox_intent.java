package utilites;

import android.support.v7.app.AppCompatActivity;

public class inbox_intent extends AppCompatActivity {
}
