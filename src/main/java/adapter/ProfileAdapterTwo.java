/*
 * Shows profile title and value rows in a RecyclerView. When a row's model has a phone number, the
 * plain value is swapped for a phone text with a call icon, and taps on that phone text go to the
 * caller's OnItemClickListener with the row's model. onBindViewHolder first resets the row to the
 * plain-value state, then switches it to the phone state when a phone is present. The click
 * handler is attached again on every bind, so it reports the model currently shown in that row.
 */
package adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wiwo.hischool.R;

import data.ProfileModel;

import java.util.ArrayList;

import support.FontTypeface;

public class ProfileAdapterTwo extends RecyclerView.Adapter<ProfileAdapterTwo.ViewHolder> {

    private static final int SINGLE_REQUEST = 125;
    private boolean flag = false;
    private String number = "";
    private int PHONE_PERMISSION_CODE = 3;


    private ArrayList<ProfileModel> feedItems;
    private Activity activity;
    String auth_key;
    private LayoutInflater inflater;

    LinearLayout layout;
    TextView no_resultTextView;


    private final FontTypeface typefaces;
    private final Typeface headerTypeface;
    private final Typeface subheaderTypeface;
    private final Typeface descriptionTypeface;
    private final Typeface tagTypeface;
    private final OnItemClickListener listener;

    /**
     * The listener is required: bind hands it to every row, and a tap calls it without checking
     * for null.
     */
    public ProfileAdapterTwo(Activity activity, ArrayList<ProfileModel> items, String auth_key, OnItemClickListener listener) {
        this.feedItems = items;
        this.activity = activity;
        this.auth_key=auth_key;
        this.listener = listener;


        typefaces = new FontTypeface(activity);
        headerTypeface = typefaces.getHeaderTypeface();
        subheaderTypeface = typefaces.getSubheaderTypeface();
        descriptionTypeface = typefaces.getDescriptionTypeface();
        tagTypeface = typefaces.getTagTypeface();

    }
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profile_item, parent, false);
        final ViewHolder holder = new ViewHolder(v);



        // The holder is stored as the row's tag so code holding only the view can reach it.
        v.setTag(holder);

        return holder;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding first points the phone text's click handler at this position's model, even when
        // the holder is recycled.
        holder.bind(feedItems.get(position), listener);
        // Resets the row to the plain-value state each time, because a recycled holder may still
        // be in the phone state from an earlier row.
        holder.phoneTextView.setVisibility(View.GONE);
        holder.valueTextView.setVisibility(View.VISIBLE);


        ProfileModel item = feedItems.get(position);
        holder.titleTextView.setText(item.getTitle());
        holder.valueTextView.setText(item.getValue());
        // Any exception in this block, such as a null phone from the model, is caught and printed.
        // The row then stays in the plain-value state set above.
        try {
            // Rows with a phone number show it as a tappable call link instead of the plain value.
            if (!item.getPhone().equals("")) {

                // number ends up holding the phone of the most recently bound phone row, not
                // necessarily the one tapped.
                number = item.getPhone();
               holder.valueTextView.setVisibility(View.GONE);
               holder.phoneTextView.setVisibility(View.VISIBLE);
               holder.phoneTextView.setText(item.getPhone());


                Drawable drawable = activity.getResources().getDrawable(R.drawable.call_icon);
                // The icon needs explicit 40 by 40 pixel bounds, because setCompoundDrawables
                // draws the drawable using the bounds already set on it, unlike the
                // WithIntrinsicBounds variant.
                drawable.setBounds(0,0, 40, 40);
                holder.phoneTextView.setCompoundDrawables(null, null, drawable, null);

            }

        }catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return feedItems.size();
    }

    /**
     * Reports whether the view's editable text holds any ImageSpan. getEditableText returns null
     * when the text is not editable, and the exception that follows makes this method return
     * false.
     */
    public boolean hasImageSpan(TextView tv) {

        Editable s = tv.getEditableText();
        try {


        ImageSpan[] spans = s.getSpans(0, s.length(), ImageSpan.class);
        return (spans.length > 0);

        } catch (Exception e) {
            return false;
        }



    }

    class ViewHolder extends RecyclerView.ViewHolder  {

        TextView titleTextView,valueTextView,phoneTextView;



        public ViewHolder(View itemView) {
            super(itemView);



            titleTextView =  itemView.findViewById(R.id.titleTextView);
            valueTextView =  itemView.findViewById(R.id.valueTextView);
            phoneTextView =  itemView.findViewById(R.id.phoneTextView);

        }

        /**
         * Each bind replaces the previous click listener. Model and listener are captured as final
         * values, so a tap reports the model this row was bound with.
         */
        public void bind(final ProfileModel model,final OnItemClickListener listener) {

            phoneTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onItemClick(model);

                }
            });

        }

    }

    /**
     * Callback for taps on a row's phone text; it receives that row's model.
     */
    public interface OnItemClickListener {
        void onItemClick(ProfileModel item);
    }



}
