package exams;

import android.support.v7.app.AppCompatActivity;

public class StudentExamScore extends AppCompatActivity {
}
