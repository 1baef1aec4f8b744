package exams;

import android.support.v7.app.AppCompatActivity;

public class exam_subject extends AppCompatActivity {
}
