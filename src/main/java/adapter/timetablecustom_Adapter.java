/*
 * Binds each period of a day to a timetable_item row. The row's second line is the period's
 * employee when there is one, else its course and batch, and an empty or null subject, course or
 * batch shows as a dash. The elective label appears when elective_hashmap has a key equal to the
 * period's time. A tap hands the same three texts to the activity's alert_display.
 */
package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wiwo.hischool.R;

import data.timetable_model;

import java.util.ArrayList;
import java.util.HashMap;

import obnevio.timetable_custom;
import support.TimeTableModel;

/**
 * The periods of a day. A teacher's row shows course and batch, others' the teacher; a tap opens
 * the period's dialog, which lists its electives where elective_hashmap holds them.
 */
public class timetablecustom_Adapter extends RecyclerView.Adapter<timetablecustom_Adapter.viewholder> {

    private final ArrayList<timetable_model> items;
    private final timetable_custom activity;
    private final HashMap<String, ArrayList<TimeTableModel>> elective_hashmap;

    public timetablecustom_Adapter(ArrayList<timetable_model> items, timetable_custom activity,
                                   HashMap<String, ArrayList<TimeTableModel>> elective_hashmap) {
        this.items = items;
        this.activity = activity;
        this.elective_hashmap = elective_hashmap;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new viewholder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.timetable_item, parent, false));
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {
        final timetable_model item = items.get(position);
        final String subject = or_dash(item.getSubject());
        // A non-null employee wins even when it is empty; otherwise course "Physics" with an empty
        // batch gives "Physics - -".
        final String second = item.getEmployee() != null ? item.getEmployee()
                : or_dash(item.getCourse()) + " - " + or_dash(item.getBatch());
        holder.time.setText(item.getTime());
        holder.subject.setText(subject);
        holder.name.setText(second);
        // The map is keyed by the period's time text, so the two times must match exactly.
        holder.elective.setVisibility(elective_hashmap.containsKey(item.getTime()) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the same subject and second-line texts as the row, each on its
                // own line after the time.
                activity.alert_display(item.getTime() + "\n" + subject + "\n" + second);
            }
        });
    }

    /**
     * Treats null and the empty string alike.
     */
    private static String or_dash(String value) {
        return value == null || value.isEmpty() ? "-" : value;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the four text views once per inflated row, so rebinding reuses them.
     */
    class viewholder extends RecyclerView.ViewHolder {
        TextView time, subject, name, elective;

        viewholder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time);
            subject = (TextView) itemView.findViewById(R.id.subject);
            name = (TextView) itemView.findViewById(R.id.name);
            elective = (TextView) itemView.findViewById(R.id.elective);
        }
    }
}
