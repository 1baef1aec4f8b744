/*
 * Binds log entries to log_item rows, showing the author, category and comment and splitting the
 * entry's date text into separate day, month and year views. The typefaces come from FontTypeface
 * once, in the constructor. getView reuses a recycled row when it is given one and rebinds the
 * text on it.
 */
package menu_items;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wiwo.hischool.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import support.FontTypeface;

public class log_adapter extends BaseAdapter {
    Activity activity;
    List<log_model> logs;
    LayoutInflater inflater;
    private final FontTypeface typefaces;

    private final Typeface headerTypeface;
    private final Typeface subheaderTypeface;
    private final Typeface descriptionTypeface;
    private final Typeface tagTypeface;

    public log_adapter(Activity activity, List<log_model> logs) {
        this.activity = activity;
        this.logs = logs;

        typefaces = new FontTypeface(activity);
        headerTypeface = typefaces.getHeaderTypeface();
        subheaderTypeface = typefaces.getSubheaderTypeface();
        descriptionTypeface = typefaces.getDescriptionTypeface();
        tagTypeface = typefaces.getTagTypeface();
    }

    @Override
    public int getCount() {
        // The size is read from the caller's list each time, so appended entries appear once the
        // adapter is notified.
        return logs.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row is used as it is. The author, category and comment below are set again,
        // so those never show an earlier entry.
        if (view == null) {
            view = inflater.inflate(R.layout.log_item, null);
        }

        TextView title = view.findViewById(R.id.title);
        TextView category = view.findViewById(R.id.category);
        TextView comment = view.findViewById(R.id.comment);
        TextView date_digit = view.findViewById(R.id.date_digit);
        TextView month = view.findViewById(R.id.month);
        TextView year = view.findViewById(R.id.year);

        title.setTypeface(headerTypeface);
        category.setTypeface(subheaderTypeface);
        comment.setTypeface(descriptionTypeface);
        date_digit.setTypeface(subheaderTypeface);
        month.setTypeface(subheaderTypeface);
        year.setTypeface(subheaderTypeface);

        log_model model = logs.get(position);
        title.setText(model.created_by);
        category.setText(model.category);
        comment.setText(model.comment);

        try{
            // Locale.US keeps month names and AM/PM in English whatever the device locale. A date
            // in the dateFormat form yields a two-digit day, a three-letter month and a four-digit
            // year.
            SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.US);
            SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", Locale.US);
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.US);
            // The input has to match this pattern: a day, an English short month name, a year,
            // then a twelve-hour time followed by AM or PM.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);

            // parse throws when the text does not match, which lands in the catch. The author,
            // category and comment set above are still shown.
            Date date = dateFormat.parse(model.date);
            date_digit.setText(dayFormat.format(date));
            month.setText(monthFormat.format(date));
            year.setText(yearFormat.format(date));
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }
}
