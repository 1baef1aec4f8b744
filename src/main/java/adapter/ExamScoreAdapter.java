/*
 * Binds exam score models to a RecyclerView, one card per student showing the name, an optional
 * mark and grade, a remark and a profile picture. onCreateViewHolder inflates the examscore
 * layout, and the holder looks up its views once. onBindViewHolder then fills those views for each
 * position. Fonts are read once in the constructor and applied again on every bind.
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

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.wiwo.hischool.R;

import exams.ExamScoreModel;

import java.util.ArrayList;

import support.FontTypeface;

public class ExamScoreAdapter  extends  RecyclerView.Adapter<ExamScoreAdapter.viewholder> {


    Activity activity;

    ArrayList<ExamScoreModel> items;

    String uid;
    String auth_key;

    private final FontTypeface typeface;
    private final Typeface headerTypeface;
    private final Typeface subheaderTypeface;
    private final Typeface descriptionTypeface;


    /**
     * The items list is held by reference, so the caller can change it and then notify the
     * adapter.
     */
    public ExamScoreAdapter(ArrayList<ExamScoreModel> items, Activity activity, String uid, String auth_key) {
        this.items = items;
        this.activity = activity;
        this.uid = uid;
        this.auth_key = auth_key;


        typeface = new FontTypeface(activity);
        headerTypeface = typeface.getHeaderTypeface();
        subheaderTypeface = typeface.getSubheaderTypeface();
        descriptionTypeface = typeface.getDescriptionTypeface();

    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.examscore, parent, false);
        viewholder holder = new viewholder(view);
        return holder;
    }




    @Override
    public void onBindViewHolder(viewholder holder, final int position) {


        // The model id is stored as the name view's tag, so code holding that view can recover
        // which record it shows.
        holder.name.setTag(items.get(position).getId());
        holder.name.setText(items.get(position).getName());
        // A null mark or grade hides its section, and any other value shows it. Both branches are
        // needed because a recycled holder keeps the visibility of its previous row. For example,
        // row 0 has no mark and its section is set to GONE; row 7 reuses that holder with mark
        // "82" and must set the section VISIBLE again.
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

        // The text is written even when the value is null; in that case the section around it was
        // hidden above.
        holder.mark.setText(items.get(position).getMark());
        holder.grade.setText(items.get(position).getGrade());

        // An empty remark is replaced by the no_remarks string. A null remark would throw here, so
        // the model must supply at least an empty string.
        if (items.get(position).getRemark().isEmpty()) {
            holder.remark.setText(activity.getResources().getString(R.string.no_remarks));
        }else {
            holder.remark.setText(items.get(position).getRemark());
        }

        // Glide loads the picture asynchronously into the circular view and shows profile_head
        // while it loads. dontAnimate skips the transition animation.
        Glide.with(activity).load(items.get(position).getImage())
                .placeholder(R.drawable.profile_head)
                .dontAnimate()
                .into(holder.pic);


        holder.name.setTypeface(headerTypeface);
        holder.mark.setTypeface(descriptionTypeface);
        holder.remark.setTypeface(subheaderTypeface);
        holder.grade.setTypeface(descriptionTypeface);
        holder.mark_header.setTypeface(headerTypeface);
        holder.grade_header.setTypeface(headerTypeface);





    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the findViewById lookups once per inflated row, so binds only set values.
     */
    class viewholder extends RecyclerView.ViewHolder{


        TextView name,mark,grade,remark;
        TextView mark_header,grade_header;
        LinearLayout mark_layout,grade_layout;
        CircularImageView pic;

        public viewholder(View itemView) {
            super(itemView);

            name =(TextView) itemView.findViewById(R.id.name);
            mark = (TextView) itemView.findViewById(R.id.mark);
            grade = (TextView) itemView.findViewById(R.id.grade);
            remark = (TextView) itemView.findViewById(R.id.remark);

            mark_header = (TextView) itemView.findViewById(R.id.mark_header);
            grade_header = (TextView) itemView.findViewById(R.id.grade_header);

            mark_layout =(LinearLayout) itemView.findViewById(R.id.mark_layout);
            grade_layout =(LinearLayout) itemView.findViewById(R.id.grade_layout);

            pic = (CircularImageView) itemView.findViewById(R.id.pic);


        }
    }





}
