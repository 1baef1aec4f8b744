/*
 * Shows a list of student models in a list widget, one row per model, with only the student's name
 * filled in and set in the header font. getView gets a LayoutInflater from the activity the first
 * time it is needed and reuses a recycled row when one is passed in. It hides the stamp image and
 * writes the name. The fonts are fetched once in the constructor and shared by every row.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wiwo.hischool.R;

import java.util.List;

import menu_items.list_student_model;

import support.FontTypeface;

public class BatchListAdapter extends BaseAdapter {
    Activity activity;
    List<list_student_model> models;
    String auth_key;
    LayoutInflater inflater;

    private final FontTypeface typeface ;
    private final Typeface headerTypeface ;
    private final Typeface subheaderTypeface ;

    /**
     * Fonts are loaded once here so each getView call only applies them. The models list is stored
     * by reference, so changes the caller makes to it show up after the adapter is notified.
     */
    public BatchListAdapter(Activity activity, List<list_student_model> models,String auth_key) {
        this.activity = activity;
        this.models = models;
        this.auth_key=auth_key;

        typeface = new FontTypeface(activity);
        headerTypeface = typeface.getHeaderTypeface();
        subheaderTypeface = typeface.getSubheaderTypeface();

    }

    @Override
    public int getCount() {
        // The row count comes straight from the list, so an empty list gives no rows.
        return models.size();
    }

    @Override
    public Object getItem(int location) {
        // Returns null for every position; getView reads the models list directly instead of going
        // through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched on first use and cached in the field for the rows that follow.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row is reused as it is, so every view in it that varies must be set again
        // below. Passing a null parent means the layout root gets no layout params from a parent.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.student_list_item, null);

        ImageView stamp = (ImageView) convertView.findViewById(R.id.stampImage);
        // The stamp is hidden on every row, recycled ones included.
        stamp.setVisibility(View.GONE);

        final list_student_model item = models.get(position);

        TextView name_txt = (TextView) convertView.findViewById(R.id.name);
        name_txt.setTypeface(headerTypeface);
        name_txt.setText(item.getName());

        return convertView;
    }



}
