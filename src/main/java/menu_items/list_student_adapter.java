/*
 * Shows students with a photo and a name, and filters them by name. The displayed list is the
 * caller's own list. set_items keeps a separate full copy in temp_array, and filiter clears the
 * displayed list and refills it from that copy. set_items therefore has to run before any
 * filtering, or a filter empties the list.
 */
package menu_items;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wiwo.hischool.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import support.FontTypeface;

public class list_student_adapter extends BaseAdapter {
    Activity activity;
    List<list_student_model> models;
    LayoutInflater inflater;
    private final FontTypeface typefaces;
    String auth_key;

    private final Typeface headerTypeface;
    private final Typeface subheaderTypeface;

    public list_student_adapter(Activity activity, List<list_student_model> models, String auth_key) {
        this.activity = activity;
        this.models = models;
        this.temp_array = new ArrayList<>();
        this.auth_key = auth_key;
        this.typefaces = new FontTypeface(activity);
        headerTypeface = typefaces.getHeaderTypeface();
        subheaderTypeface = typefaces.getSubheaderTypeface();
    }

    @Override
    public int getCount() {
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

        list_student_model model = models.get(position);
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Recycled rows are reused, and both the photo and the name are rebound on every call, so
        // nothing from an earlier student stays visible.
        if (view == null)
            view = inflater.inflate(R.layout.student_list_item, null);

        ImageView stampImage = (ImageView) view.findViewById(R.id.stampImage);
        // Glide shows profile_head until the image at the path loads. dontAnimate turns off the
        // crossfade when the image is set.
        Glide.with(activity).load(models.get(position).getImagePath()).placeholder(R.drawable.profile_head).dontAnimate().into(stampImage);
        Log.e("img_path", models.get(position).getImagePath() + models.get(position).getName() + models.size());
        TextView name = (TextView) view.findViewById(R.id.name);
        name.setTypeface(headerTypeface);
        name.setText(model.getName());
        return view;
    }


    private final ArrayList<list_student_model> temp_array;

    /**
     * Matching is a case-insensitive substring test in the default locale. For names Anna and Ben,
     * "AN" becomes "an" and keeps only Anna, and the method returns false. An empty query restores
     * every saved item. The method returns true only when nothing matched.
     */
    public boolean filiter(String cs) {
        cs = cs.toLowerCase(Locale.getDefault());
        Log.e("list", cs);
        models.clear();
        if (cs.length() == 0) {
            models.addAll(temp_array);

        } else {
            for (list_student_model item : temp_array) {
                if (item.getName().toLowerCase(Locale.getDefault()).contains(cs)) {
                    models.add(item);
                }
            }
        }
        notifyDataSetChanged();
        return models.size() == 0;
    }

    /**
     * Replaces the saved copy without touching the displayed list or notifying the adapter.
     */
    public void set_items(List<list_student_model> students) {
        temp_array.clear();
        temp_array.addAll(students);
    }
}
