package menu_items;

import android.support.v7.app.AppCompatActivity;

public class student_list extends AppCompatActivity {
}
