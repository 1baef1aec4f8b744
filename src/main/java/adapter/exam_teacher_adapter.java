/*
 * Lists batches for a teacher in a RecyclerView, each card showing a name and a class teacher, and
 * opens the exam group screen for the tapped batch. A tap on the card and a tap on its manage view
 * both start exam_group with the uid and the batch's id from the model. The view holder attaches a
 * card listener when it is created, but every bind replaces it with a listener that reads the
 * batch id from the list. After the first bind, only the bind-time listeners run.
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
import exams.teacher_exam_model;

import java.util.ArrayList;

import support.FontTypeface;

public class exam_teacher_adapter extends RecyclerView.Adapter<exam_teacher_adapter.viewholder> {
    ArrayList<teacher_exam_model> items;
    Activity activity;
    /**
     * batch_id is only read by the holder's constructor listener; the bind-time listeners take the
     * id from the model instead.
     */
    String uid, batch_id;
    private final FontTypeface typeface;
    private final Typeface headerTypeface;
    private final Typeface subheaderTypeface;
    private final Typeface descriptionTypeface;

    public exam_teacher_adapter(ArrayList<teacher_exam_model> items, Activity activity, String uid) {
        this.items = items;
        this.activity = activity;
        this.uid = uid;
        this.typeface = new FontTypeface(activity);
        this.headerTypeface = typeface.getHeaderTypeface();
        this.subheaderTypeface = typeface.getSubheaderTypeface();
        this.descriptionTypeface = typeface.getDescriptionTypeface();
    }

    @Override
    public exam_teacher_adapter.viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_teacher, parent, false);
        return new exam_teacher_adapter.viewholder(view);
    }

    @Override
    public void onBindViewHolder(exam_teacher_adapter.viewholder holder, final int position) {
        holder.name.setText(items.get(position).getName());
        holder.class_teacher.setText(items.get(position).getClass_teacher());
        holder.name.setTypeface(headerTypeface);
        holder.class_teacher.setTypeface(descriptionTypeface);
        holder.header.setTypeface(subheaderTypeface);
        holder.view.setTypeface(subheaderTypeface);

        // Replaces the listener set in the holder constructor, since a view keeps only one click
        // listener.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, exam_group.class);
                intent.putExtra("uid", uid);
                // The model's id is sent as batch_id, which exam_group receives alongside uid.
                intent.putExtra("batch_id", items.get(position).getId());
                activity.startActivity(intent);
            }
        });

        // The manage view repeats the card's action, so either tap opens the same batch.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, exam_group.class);
                intent.putExtra("uid", uid);
                intent.putExtra("batch_id", items.get(position).getId());
                activity.startActivity(intent);

            }
        });


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class viewholder extends RecyclerView.ViewHolder {
        /**
         * view is the manage control, looked up by R.id.manage.
         */
        TextView name, class_teacher, header, view;
        View root;

        public viewholder(View root) {
            super(root);
            this.root = root;
            name = (TextView) root.findViewById(R.id.name);
            class_teacher = (TextView) root.findViewById(R.id.classteacher);
            header = (TextView) root.findViewById(R.id.header);
            view = (TextView) root.findViewById(R.id.manage);

            // Acts only until the first bind replaces it, and it sends the adapter's batch_id
            // field rather than a model id.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(activity, exam_group.class);
                    intent.putExtra("uid", uid);
                    intent.putExtra("batch_id", batch_id);
                    activity.startActivity(intent);


                }
            });
        }
    }
}
