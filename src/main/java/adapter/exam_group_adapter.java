/*
 * Shows exam groups in a RecyclerView, each card carrying a name, date, type, and date-published
 * and result-published flags. Taps route to the exam subject screen or to a student's score
 * screen. The constructor reads the signed-in user's type from the local SQLite store. That value
 * decides which controls each card shows and, inside the view holder, whether the whole card is
 * tappable. Binding stores the group id as the tag of the name view, and every click listener
 * reads it back at click time, together with the uid, batch and student ids passed to the
 * constructor.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wiwo.hischool.R;

import exams.StudentExamScore;
import exams.exam_group_model;
import exams.exam_subject;

import java.util.ArrayList;
import java.util.HashMap;

import support.FontTypeface;

public class exam_group_adapter extends RecyclerView.Adapter<exam_group_adapter.viewholder> {

    ArrayList<exam_group_model> items;
    Activity activity;
    /**
     * student_id starts empty but is always overwritten by the constructor argument; it is only
     * forwarded to the score screen.
     */
    String batch_id,uid,id,student_id="";
    private final FontTypeface typefaces;
    private final Typeface headerTypeface;
    private final Typeface subheaderTypeface;
    private final Typeface descriptionTypeface;
    private final Typeface tagTypeface;
    String type_id;

    public exam_group_adapter(ArrayList<exam_group_model> items,String batch_id,String uid,Activity activity,String student_id) {
        this.items = items;
        this.activity = activity;
        this.batch_id=batch_id;
        this.uid=uid;
        this.student_id=student_id;
        typefaces = new FontTypeface(activity);
        this.headerTypeface = typefaces.getHeaderTypeface();
        this.subheaderTypeface = typefaces.getSubheaderTypeface();
        this.descriptionTypeface = typefaces.getDescriptionTypeface();
        this.tagTypeface = typefaces.getTagTypeface();

        // Requires the stored user details to contain a user_type entry, because toString is
        // called on the looked-up value.
        SQLiteHandler sqLiteHandler = new SQLiteHandler(activity);
        HashMap<String, String> user = sqLiteHandler.getUserDetails();
        type_id = user.get("user_type").toString();
    }

    @Override
    public exam_group_adapter.viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_group, parent, false);
        return new exam_group_adapter.viewholder(view);
    }

    @Override
    public void onBindViewHolder(exam_group_adapter.viewholder holder, int position) {
        holder.name.setText(items.get(position).getName());
        holder.is_date_published.setText(items.get(position).getIs_date());
        holder.is_result_published.setText(items.get(position).getIs_exam_published());
        holder.exam_type.setText(items.get(position).getType());
        holder.date.setText(items.get(position).getDate());

        // Must be non-null, since equals is called on it below.
        String exam_status = items.get(position).getExam_status();

        // Type 3 hides only the management layout, while types 1 and 2 also hide the exam-type
        // header and show the result button. Any other type changes none of these views here.
        if (type_id.equals("3"))
        {
            holder.layout.setVisibility(View.GONE);
        }
        else if (type_id.equals("2") || type_id.equals("1"))
        {
            holder.layout.setVisibility(View.GONE);
            holder.header_examtype.setVisibility(View.GONE);
            holder.view_result.setVisibility(View.VISIBLE);
        }

        // Results are only viewable once the exam status is "1"
        if (exam_status.equals("1"))
        {
            if (type_id.equals("2") || type_id.equals("1"))
            {
                holder.view_result.setVisibility(View.VISIBLE);
            }

        }
        else
        {
            // For types 1 and 2, this hides the result button that the branch above made visible,
            // so those users see it only when the status is "1". Other types are untouched by this
            // check.
            if (type_id.equals("2") || type_id.equals("1") )
            {
                holder.view_result.setVisibility(View.GONE);
            }

        }
        holder.name.setTypeface(headerTypeface);
        holder.date.setTypeface(subheaderTypeface);
        holder.is_date_published.setTypeface(descriptionTypeface);
        holder.is_result_published.setTypeface(descriptionTypeface);
        holder.exam_type.setTypeface(descriptionTypeface);
        holder.manage.setTypeface(headerTypeface);
        holder.view_result.setTypeface(headerTypeface);
        // Every click listener in the holder reads this tag, so it must be reset on each bind for
        // a recycled holder to open the right group.
        holder.name.setTag(items.get(position).getId());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An inner, non-static class so it can read the adapter's type_id, uid, batch_id and
     * student_id. Holders are created only after the constructor has set type_id, which the check
     * below needs.
     */
    class viewholder extends RecyclerView.ViewHolder {
        TextView name,is_date_published,is_result_published,exam_type,date,manage,view_result;
        LinearLayout layout;
        LinearLayout header_examtype;
        LinearLayout result;

        public viewholder(View root) {
            super(root);

            name = (TextView) root.findViewById(R.id.name);
            is_date_published=(TextView)root.findViewById(R.id.is_date_published);
            is_result_published=(TextView)root.findViewById(R.id.is_result_published);
            exam_type=(TextView)root.findViewById(R.id.exam_type);
            date=(TextView)root.findViewById(R.id.date);
            manage=(TextView)root.findViewById(R.id.manage);
            view_result=(TextView)root.findViewById(R.id.view_result);
            layout=(LinearLayout)root.findViewById(R.id.layout_examgroup);
            header_examtype=(LinearLayout)root.findViewById(R.id.header_exam_type);

            // Type 2 users get no whole-card tap and reach other screens only through the holder's
            // buttons.
            if (!type_id.equals("2")) {

                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, exam_subject.class);
                        intent.putExtra("uid", uid);
                        intent.putExtra("batch_id", batch_id);
                        intent.putExtra("exam_group_id", name.getTag() + "");
                        activity.startActivity(intent);
                    }
                });
            }
            // Opens the same screen with the same extras as a card tap, taking the group id from
            // the name tag when clicked.
            manage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity,exam_subject.class);
                    intent.putExtra("uid", uid);
                    intent.putExtra("batch_id", batch_id);
                    intent.putExtra("exam_group_id", name.getTag() + "");
                    activity.startActivity(intent);
                }
            });
            view_result.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the same extras as the other listeners plus student_id, and starts
                    // StudentExamScore instead of the subject screen.
                    Intent intent=new Intent(activity, StudentExamScore.class);
                    intent.putExtra("uid", uid);
                    intent.putExtra("batch_id", batch_id);
                    intent.putExtra("student_id", student_id);
                    intent.putExtra("exam_group_id", name.getTag() + "");
                    activity.startActivity(intent);

                }
            });
        }
    }
}
