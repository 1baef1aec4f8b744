/*
 * Lists a course's students by name and picture, for the course_id given in the extras. The
 * activity watches its own search box. Each answer and each edit runs the adapter's filiter, whose
 * result shows or hides the no_data view.
 */
package menu_items;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.wiwo.hischool.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import support.ApiListActivity;

/**
 * A course's students with their pictures (tag "course_students"); the search box narrows them by
 * name.
 */
public class student_list extends ApiListActivity implements TextWatcher {

    private final ArrayList<list_student_model> models = new ArrayList<>();
    private list_student_adapter adapter;
    private EditText search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup(R.layout.student_list, R.string.students);
        adapter = new list_student_adapter(this, models, auth_key);
        ((ListView) findViewById(R.id.listview)).setAdapter(adapter);
        search = (EditText) findViewById(R.id.search);
        search.addTextChangedListener(this);
        load("course_students", "students", "course_id", extras.getString("course_id"));
    }

    @Override
    public void show(JSONArray rows) throws JSONException {
        // The rows are built into a new list and handed over whole through set_items. Only the
        // name and image are read, so each model keeps the default id of 0.
        ArrayList<list_student_model> students = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            list_student_model model = new list_student_model();
            model.setName(row.getString("name"));
            model.setImagePath(row.getString("image"));
            students.add(model);
        }
        adapter.set_items(students);
        // Reapplying the current search text makes a query typed before the answer arrived filter
        // the new rows too.
        afterTextChanged(search.getText());
    }

    @Override
    public void afterTextChanged(Editable text) {
        // A true result from filiter shows no_data and false hides it. This runs after every edit,
        // while beforeTextChanged and onTextChanged do nothing.
        findViewById(R.id.no_data).setVisibility(adapter.filiter(text.toString()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
