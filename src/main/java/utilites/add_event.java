package utilites;

import android.support.v7.app.AppCompatActivity;

public class add_event extends AppCompatActivity {
}
