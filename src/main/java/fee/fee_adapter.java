/*
 * Fills a list with one row per fee_model, reusing recycled row views and writing each fee's
 * category, amount, balance, due date and status into them. The two faces are loaded once when the
 * adapter is built and applied to every row. The list is held by reference, so the caller changes
 * it and then notifies the adapter.
 */
package fee;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wiwo.hischool.R;

import java.util.List;

import support.FontTypeface;

/**
 * One row per fee: its category, amount, balance, due date and status.
 */
public class fee_adapter extends BaseAdapter {
    private final Activity activity;
    private final List<fee_model> fees;
    private final Typeface headerTypeface;
    private final Typeface descriptionTypeface;

    /**
     * Loading both faces here rather than in getView keeps the font files from being read from
     * assets for every row drawn.
     */
    public fee_adapter(Activity activity, List<fee_model> fees) {
        this.activity = activity;
        this.fees = fees;
        FontTypeface typefaces = new FontTypeface(activity);
        headerTypeface = typefaces.getHeaderTypeface();
        descriptionTypeface = typefaces.getDescriptionTypeface();
    }

    @Override
    public int getCount() {
        return fees.size();
    }

    @Override
    public Object getItem(int position) {
        return fees.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so a row's id shifts when rows before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row already holds fee_item's views, so a row is inflated only when none is
        // passed in; its text views are still looked up on every call.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.fee_item, parent, false);
        }
        fee_model fee = fees.get(position);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView amount = (TextView) view.findViewById(R.id.amount);
        TextView balance = (TextView) view.findViewById(R.id.balance);
        TextView duedate = (TextView) view.findViewById(R.id.duedate);
        TextView status = (TextView) view.findViewById(R.id.status);
        title.setTypeface(headerTypeface);
        amount.setTypeface(descriptionTypeface);
        balance.setTypeface(descriptionTypeface);
        duedate.setTypeface(descriptionTypeface);
        status.setTypeface(headerTypeface);
        title.setText(fee.category);
        // The label, currency and value are joined in that order: a currency of "INR" and an
        // amount of "1200" read as the amount label followed by " : INR 1200".
        amount.setText(activity.getString(R.string.amount) + " : " + fee.currency + " " + fee.amount);
        balance.setText(activity.getString(R.string.balance) + " : " + fee.currency + " " + fee.balance);
        duedate.setText(activity.getString(R.string.due_date) + " : " + fee.duedate);
        status.setText(fee.status);
        return view;
    }
}
