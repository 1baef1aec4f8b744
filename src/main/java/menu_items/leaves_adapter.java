/*
 * Renders a list of leave records into leave_item rows, one row per model. Typefaces are fetched
 * once in the constructor. Each getView call builds a new row, chooses the footer background and
 * remarks handling from the record's status_id, and then fills in the type, reason and date texts.
 * The row count reads the list passed in, so after changing that list the caller must notify the
 * adapter.
 */
package menu_items;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wiwo.hischool.R;

import java.util.List;

import support.FontTypeface;

public class leaves_adapter extends BaseAdapter {
    Activity activity;
    List<leaves_model> models;
    LayoutInflater inflater;

    private final FontTypeface typeface;
    private final Typeface headerTypeface;
    private final Typeface subheaderTypeface;
    private final Typeface descriptionTypeface;

    public leaves_adapter(Activity activity, List<leaves_model> models) {
        this.activity = activity;
        this.models = models;

        // The typefaces are taken from FontTypeface once here, so every row reuses the same three
        // objects instead of asking for them per view.
        this.typeface = new FontTypeface(activity);
        headerTypeface = typeface.getHeaderTypeface();
        subheaderTypeface = typeface.getSubheaderTypeface();
        descriptionTypeface = typeface.getDescriptionTypeface();
    }

    @Override
    public int getCount() {
        // The size is read from the caller's list at call time, so rows the caller adds appear
        // after notifyDataSetChanged.
        return models.size();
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

        leaves_model model = models.get(position);
        // The incoming view is ignored and a fresh row is inflated each time, so a setting made
        // for one record, such as hiding random_layout, never carries into another row.
        view = inflater.inflate(R.layout.leave_item, null);

        TextView leaveType = (TextView) view.findViewById(R.id.leave_type);
        TextView reason = (TextView) view.findViewById(R.id.reason);
        TextView enddate = (TextView) view.findViewById(R.id.leave_enddate);
        TextView startdate = (TextView) view.findViewById(R.id.leave_startdate);
        TextView status = (TextView) view.findViewById(R.id.leave_status);
        TextView header_reason = (TextView) view.findViewById(R.id.header_reason);
        TextView header_from = (TextView) view.findViewById(R.id.header_from);
        TextView header_to = (TextView) view.findViewById(R.id.header_to);
        TextView remarks_txt = (TextView) view.findViewById(R.id.remarks_label);
        TextView remarks = (TextView) view.findViewById(R.id.remarks);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.random_layout);

        leaveType.setTypeface(headerTypeface);
        enddate.setTypeface(descriptionTypeface);
        reason.setTypeface(descriptionTypeface);
        startdate.setTypeface(descriptionTypeface);
        status.setTypeface(subheaderTypeface);
        header_reason.setTypeface(subheaderTypeface);
        header_from.setTypeface(subheaderTypeface);
        header_to.setTypeface(subheaderTypeface);
        remarks_txt.setTypeface(subheaderTypeface);
        remarks.setTypeface(descriptionTypeface);

        LinearLayout footer_layout = (LinearLayout) view.findViewById(R.id.footer);

        // Status_id "1", "2" and "3" differ only in footer drawable, and all three show the
        // remarks. "0" hides random_layout instead and leaves the remarks unset. Any other value
        // skips all four branches, so the status text and footer keep whatever the layout defines.
        if (model.status_id.equals("1")) {
            status.setText(model.status);
            footer_layout.setBackgroundResource(R.drawable.footer_appoved);
            remarks.setText(model.remarks);
        } else if (model.status_id.equals("0")) {
            status.setText(model.status);
            footer_layout.setBackgroundResource(R.drawable.footer_pending);
            layout.setVisibility(View.GONE);
        } else if (model.status_id.equals("2")) {
            status.setText(model.status);
            footer_layout.setBackgroundResource(R.drawable.footer_declined);
            remarks.setText(model.remarks);
        } else if (model.status_id.equals("3")) {
            status.setText(model.status);
            footer_layout.setBackgroundResource(R.drawable.footer_canceled);
            remarks.setText(model.remarks);
        }
        // These four fields are set for every status, after the branch has run.
        leaveType.setText(model.leave_type);
        enddate.setText(model.enddate);
        reason.setText(model.reason);
        startdate.setText(model.startdate);

        return view;
    }
}
