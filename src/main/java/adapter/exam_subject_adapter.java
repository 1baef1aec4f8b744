/*
 * Lists the subjects of one exam in a RecyclerView, showing each subject's title, start and end
 * times, and minimum and maximum marks. The constructor keeps the batch, exam and uid values
 * passed in and reads the user type from the local SQLite store. Binding hides the manage button
 * for user types 1 and 2. Each bind stores the subject id as the name view's tag, and the manage
 * button reads it back to open ExamScore with uid, batch_id and that id sent as exam_id.
 */
package adapter;

import Database.SQLiteHandler;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wiwo.hischool.R;

import exams.ExamScore;
import exams.exam_subject_model;

import java.util.ArrayList;
import java.util.HashMap;

import support.FontTypeface;

public class exam_subject_adapter extends RecyclerView.Adapter<exam_subject_adapter.viewholder> {
    ArrayList<exam_subject_model> items;
    Activity activity;
    String uid,exam_id,batch_id;
    private final FontTypeface typefaces;
    private final Typeface headerTypeface;
    private final Typeface subheaderTypeface;
    private final Typeface descriptionTypeface;
    private final Typeface tagTypeface;

    /**
     * Read once in the constructor and compared with equals on every bind, so the stored user
     * details must hold a user_type.
     */
    String user_type;

    public exam_subject_adapter(ArrayList<exam_subject_model> items,String batch_id,String exam_id,String uid,Activity activity) {
        this.items = items;
        this.activity = activity;
        this.batch_id=batch_id;
        this.exam_id=exam_id;
        this.uid=uid;
        this.typefaces = new FontTypeface(activity);
        this.headerTypeface = typefaces.getHeaderTypeface();
        this.subheaderTypeface = typefaces.getSubheaderTypeface();
        this.descriptionTypeface = typefaces.getDescriptionTypeface();
        this.tagTypeface = typefaces.getTagTypeface();
        // A new SQLiteHandler is created here only to look up the user type.
        SQLiteHandler sqLiteHandler = new SQLiteHandler(activity);
        HashMap<String, String> user = sqLiteHandler.getUserDetails();
        user_type = user.get("user_type");
    }

    @Override
    public exam_subject_adapter.viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_subject, parent, false);
        return new exam_subject_adapter.viewholder(view);
    }

    @Override
    public void onBindViewHolder(exam_subject_adapter.viewholder holder, int position) {
        holder.name.setText(items.get(position).getTitle());
        holder.max_mark.setText(items.get(position).getMax_mark());
        holder.min_mark.setText(items.get(position).getMin_mark());
        holder.start_time.setText(items.get(position).getStart_time());
        holder.end_time.setText(items.get(position).getEnd_time());
        // Set on every bind because the manage listener is created once per holder and reads this
        // tag only when clicked.
        holder.name.setTag(items.get(position).getId());
        // user_type is fixed for the adapter's lifetime, so every row gets the same choice and
        // recycled holders stay consistent. This branch only hides the button; other types rely on
        // the layout's own visibility.
        if (user_type.equals("2")||user_type.equals("1"))
        {
            holder.manage_exam.setVisibility(View.GONE);
        }
        holder.name.setTypeface(headerTypeface);
        holder.start_time.setTypeface(descriptionTypeface);
        holder.end_time.setTypeface(descriptionTypeface);
        holder.min_mark.setTypeface(descriptionTypeface);
        holder.max_mark.setTypeface(descriptionTypeface);
        // The header labels take their text from the layout and only have their typeface set here.
        holder.start_time_header.setTypeface(subheaderTypeface);
        holder.end_time_header.setTypeface(subheaderTypeface);
        holder.max_mark_header.setTypeface(subheaderTypeface);
        holder.min_mark_header.setTypeface(subheaderTypeface);
        holder.manage_exam.setTypeface(headerTypeface);


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class viewholder extends RecyclerView.ViewHolder {
        TextView name, start_time, end_time, max_mark, min_mark, start_time_header, end_time_header, manage_exam, min_mark_header, max_mark_header;

        public viewholder(View root) {
            super(root);

            name = (TextView) root.findViewById(R.id.name);
            start_time = (TextView) root.findViewById(R.id.start_time);
            end_time = (TextView) root.findViewById(R.id.end_time);
            max_mark = (TextView) root.findViewById(R.id.max_mark);
            min_mark = (TextView) root.findViewById(R.id.min_mark);
            start_time_header = (TextView) root.findViewById(R.id.end_time_header);
            end_time_header = (TextView) root.findViewById(R.id.start_time_header);
            manage_exam = (TextView) root.findViewById(R.id.manage);
            min_mark_header = (TextView) root.findViewById(R.id.min_mark_header);
            max_mark_header = (TextView) root.findViewById(R.id.max_mark_header);
            // Created once per holder. Because the subject id is taken from the name tag at click
            // time, the listener follows whichever subject is currently bound.
            manage_exam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ExamScore.class);
                    intent.putExtra("uid", uid);
                    intent.putExtra("batch_id", batch_id);
                    intent.putExtra("exam_id", name.getTag() + "");
                    activity.startActivity(intent);
                }
            });

        }
    }
}
