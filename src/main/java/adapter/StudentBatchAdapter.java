/*
 * Lists a student's batches in a RecyclerView. Each card shows name, course, academic year and
 * status, and a tap on the card or on its manage text opens the exam_group screen for that batch.
 * onCreateViewHolder inflates student_batches, and the holder looks up its views once.
 * onBindViewHolder fills the text, applies fonts read once in the constructor, and attaches two
 * click listeners that build the same Intent. The uid and student_id given to the constructor go
 * into every Intent together with the tapped batch's id.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wiwo.hischool.R;

import exams.exam_group;

import java.util.ArrayList;

import support.FontTypeface;

public class StudentBatchAdapter extends RecyclerView.Adapter<StudentBatchAdapter.viewholder> {

    Activity activity;

    ArrayList<StudentBatchesModel> items;

    String uid;
    String student_id = "";
    String batch_id;

    private final FontTypeface typefaces;
    private final Typeface headerTypeface;
    private final Typeface subheaderTypeface;
    private final Typeface descriptionTypeface;
    private final Typeface tagTypeface;


    /**
     * student_id replaces its empty default here. The items list is held by reference, so the
     * caller must notify the adapter after changing it.
     */
    public StudentBatchAdapter(ArrayList<StudentBatchesModel> items, Activity activity, String uid, String student_id) {
        this.items = items;
        this.activity = activity;
        this.uid = uid;
        this.student_id = student_id;


        typefaces = new FontTypeface(activity);
        headerTypeface = typefaces.getHeaderTypeface();
        subheaderTypeface = typefaces.getSubheaderTypeface();
        descriptionTypeface = typefaces.getDescriptionTypeface();
        tagTypeface = typefaces.getTagTypeface();
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.student_batches, parent, false);
        viewholder holder = new viewholder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(viewholder holder, final int position) {

        holder.name.setText(items.get(position).getName());
        holder.course.setText(items.get(position).getCourse());
        holder.acadamic_year.setText(items.get(position).getAcedamic());
        holder.status.setText(items.get(position).getStatus());

        holder.name.setTypeface(headerTypeface);
        holder.course.setTypeface(descriptionTypeface);
        holder.status.setTypeface(descriptionTypeface);
        holder.acadamic_year.setTypeface(descriptionTypeface);

        holder.course_header.setTypeface(subheaderTypeface);
        holder.status_header.setTypeface(subheaderTypeface);
        holder.acedamic_header.setTypeface(subheaderTypeface);

        holder.view.setTypeface(headerTypeface);


        // The whole card and the manage text both launch exam_group with uid, student_id and
        // batch_id extras. A tap on the manage text goes to its own listener, because setting a
        // listener makes that view clickable.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent returnIntent = new Intent(activity, exam_group.class);
                returnIntent.putExtra("uid", uid);
                returnIntent.putExtra("student_id", student_id);
                // The batch id is read from items at click time using the position captured at
                // bind, so the list must not change between a bind and a tap unless the adapter is
                // notified.
                returnIntent.putExtra("batch_id", items.get(position).getId());
                activity.startActivity(returnIntent);

            }
        });

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent returnIntent = new Intent(activity, exam_group.class);
                returnIntent.putExtra("uid", uid);
                returnIntent.putExtra("student_id", student_id);
                returnIntent.putExtra("batch_id", items.get(position).getId());
                activity.startActivity(returnIntent);

            }
        });


    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    class viewholder extends RecyclerView.ViewHolder{

        View root;
        TextView name, course, status, acadamic_year;
        TextView view;

        TextView course_header;
        TextView acedamic_header;
        TextView status_header;

        public viewholder(View itemView) {
            super(itemView);
            // root keeps the whole item view so the card itself can take clicks.
            this.root=itemView;

            name = (TextView) itemView.findViewById(R.id.name);
            course = (TextView) itemView.findViewById(R.id.course);
            acadamic_year = (TextView) itemView.findViewById(R.id.acedamic_year);
            status = (TextView) itemView.findViewById(R.id.status);

            // view holds the manage text. It uses the header font and opens the same screen as the
            // card.
            view = (TextView) itemView.findViewById(R.id.manage);

            course_header = (TextView) itemView.findViewById(R.id.header_course);
            acedamic_header = (TextView) itemView.findViewById(R.id.header_academic);
            status_header = (TextView) itemView.findViewById(R.id.header_status);
        }
        }


}
