package exams;

import android.support.v7.app.AppCompatActivity;

public class ExamScore extends AppCompatActivity {
}
