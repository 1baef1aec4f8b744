/*
 * Shows one student's scores in a RecyclerView, one studentscore row per exam score model with
 * subject name, status, an optional mark and grade, and a remark. onCreateViewHolder inflates the
 * row, and the holder looks up its views once. onBindViewHolder fills those views from the model
 * at that position and applies fonts that the constructor reads once. There is no picture, and the
 * model's name is written into the subject view.
 */
package adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wiwo.hischool.R;

import exams.ExamScoreModel;

import java.util.ArrayList;

import support.FontTypeface;

public class StudentScoreAdapter extends RecyclerView.Adapter<StudentScoreAdapter.viewholder> {


    Activity activity;

    ArrayList<ExamScoreModel> items;

    private final FontTypeface typefaces;
    private final Typeface headerTypeface;
    private final Typeface subheaderTypeface;
    private final Typeface descriptionTypeface;
    private final Typeface tagTypeface;

    /**
     * The activity is used for the fonts and for the no_remarks string; the items list is held by
     * reference.
     */
    public StudentScoreAdapter(ArrayList<ExamScoreModel> items, Activity activity) {
        this.items = items;
        this.activity = activity;

        typefaces = new FontTypeface(activity);
        headerTypeface = typefaces.getHeaderTypeface();
        subheaderTypeface = typefaces.getSubheaderTypeface();
        descriptionTypeface = typefaces.getDescriptionTypeface();
        tagTypeface = typefaces.getTagTypeface();

    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.studentscore, parent, false);
        viewholder holder = new viewholder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(viewholder holder, final int position) {


        holder.name.setText(items.get(position).getName());
        holder.status.setText(items.get(position).getStatus());
        // A null mark or grade hides its section, and any other value shows it. Both branches are
        // needed because recycled holders keep their earlier visibility. For example, a holder
        // that had grade null and was set to GONE must be set VISIBLE again when it is rebound to
        // a row whose grade is "A".
        if(items.get(position).getMark()==null){
            holder.mark_layout.setVisibility(View.GONE);
        }else {
            holder.mark_layout.setVisibility(View.VISIBLE);
        }
        if(items.get(position).getGrade()==null){
            holder.grade_layout.setVisibility(View.GONE);
        }else {
            holder.grade_layout.setVisibility(View.VISIBLE);
        }

        // The text is set even when the value is null; in that case the section was hidden just
        // above.
        holder.mark.setText(items.get(position).getMark());
        holder.grade.setText(items.get(position).getGrade());

        // An empty remark shows the no_remarks string instead. The remark must not be null, or
        // isEmpty throws.
        if (items.get(position).getRemark().isEmpty()) {
            holder.remark.setText(activity.getResources().getString(R.string.no_remarks));
        }else {
            holder.remark.setText(items.get(position).getRemark());
        }


        // Only the name uses the header font. Every other value and header, including the status
        // header, uses the description font.
        holder.name.setTypeface(headerTypeface);
        holder.mark.setTypeface(descriptionTypeface);
        holder.remark.setTypeface(descriptionTypeface);
        holder.grade.setTypeface(descriptionTypeface);
        holder.status.setTypeface(descriptionTypeface);

        holder.mark_header.setTypeface(descriptionTypeface);
        holder.grade_header.setTypeface(descriptionTypeface);
        holder.status_header.setTypeface(descriptionTypeface);





    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    class viewholder extends RecyclerView.ViewHolder{


        TextView name, mark, grade, remark, status;
        TextView mark_header, grade_header;
        TextView status_header;
        LinearLayout mark_layout, grade_layout;

        public viewholder(View itemView) {
            super(itemView);
            // The name field is bound to the subject view, so the model's name appears as the
            // subject.
            name = (TextView) itemView.findViewById(R.id.subject);
            mark = (TextView) itemView.findViewById(R.id.mark);
            grade = (TextView) itemView.findViewById(R.id.grade);
            remark = (TextView) itemView.findViewById(R.id.remark);
            status = (TextView) itemView.findViewById(R.id.status);

            mark_header = (TextView) itemView.findViewById(R.id.mark_header);
            grade_header = (TextView) itemView.findViewById(R.id.grade_header);

            mark_layout = (LinearLayout) itemView.findViewById(R.id.mark_layout);
            grade_layout = (LinearLayout) itemView.findViewById(R.id.grade_layout);

            status_header =(TextView) itemView.findViewById(R.id.status_header);
        }
        }

}
