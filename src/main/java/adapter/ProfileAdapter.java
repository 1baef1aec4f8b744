/*
 * Shows profile entries as title and value rows in a RecyclerView, one profile_item_new row per
 * entry. The constructor and onCreateViewHolder log every title. onCreateViewHolder inflates a row
 * and stores its holder as the row's tag, and onBindViewHolder writes the entry's title and value.
 * Fonts are read once at construction.
 */
package adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wiwo.hischool.R;

import data.ProfileModel;

import java.util.List;

import support.FontTypeface;

public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.ViewHolder> {
    private List<ProfileModel> items;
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

    public ProfileAdapter(Activity activity, List<ProfileModel> items, String auth_key) {

        // Logs each title at error level before the fields are set. getTitle is called on every
        // element, so the list must not hold null entries; an empty list logs nothing.
        for (ProfileModel item: items){
            Log.e("alexander = ", item.getTitle());
        }

        this.items = items;
        this.activity = activity;
        this.auth_key=auth_key;


        typefaces = new FontTypeface(activity);
        headerTypeface = typefaces.getHeaderTypeface();
        subheaderTypeface = typefaces.getSubheaderTypeface();
        descriptionTypeface = typefaces.getDescriptionTypeface();
        tagTypeface = typefaces.getTagTypeface();

    }
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

         for (ProfileModel item: items){
            Log.e("ale = ", item.getTitle());
        }

        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profile_item_new, parent, false);
        final ViewHolder holder = new ViewHolder(v);



        // The holder is also stored as the row view's tag, so code that only has the view can
        // reach its holder.
        v.setTag(holder);

        return holder;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both texts are overwritten on every bind, so a recycled row never keeps values from its
        // previous position.
        Log.e("alex = ", items.get(position).getTitle());
        ProfileModel model = items.get(position);
        holder.titleTextView.setText(model.getTitle());
        holder.valueTextView.setText(model.getValue());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder  {

        TextView titleTextView,valueTextView;



        public ViewHolder(View itemView) {
            super(itemView);



            // The uncast findViewById calls rely on the generic return type of newer Android
            // versions.
            titleTextView = itemView.findViewById(R.id.titleTextView);
            valueTextView = itemView.findViewById(R.id.valueTextView);

        }
    }



}
