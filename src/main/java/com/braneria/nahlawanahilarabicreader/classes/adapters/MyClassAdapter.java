/*
 * Fills a class ranking list with one row per student from MyClass data. Each row shows the
 * student's position, name, grade, completed stories and photo. The current student's row gets a
 * yellow background, and every other row gets a blue one.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.model.MyClass;
import com.braneria.nahlawanahilarabicreader.model.Student;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.rounded_image.RoundedImageView;

public class MyClassAdapter extends RecyclerView.Adapter<MyClassAdapter.MyClassHolder> {

    Context context;
    MyClass myClass;

    public MyClassAdapter(Context context, MyClass myClass) {
        this.context = context;
        this.myClass = myClass;
    }

    @Override
    public MyClassHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyClassHolder holder = new MyClassHolder(LayoutInflater.from(context).inflate(R.layout.student_row, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyClassHolder holder, int position) {
        // Rows index directly into the students list, so the count and the bind both read the same
        // list.
        Student student = myClass.getData().getStudents().get(position);

        // completedStories is shown in the view named coinsTv; the empty-string concatenation
        // turns the number into text.
        holder.coinsTv.setText("" + student.getCompletedStories());
        Util.getImageLoader(context).load(student.getImagePath()).into(holder.studentImageView);

        holder.gradeTv.setText("" + student.getGrade());
        holder.gradeTv.setText("" + student.getGrade());
        // Both branches set a background, because a recycled row could otherwise keep the yellow
        // highlight from another student.
        if (myClass.getData().getStudents().get(position).getIsCurrentStudent()) {
            holder.studentLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_yellow));

        } else
        {
            holder.studentLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.blue_rounded));
        }
        holder.studentName.setText(student.getStudentName());
        holder.positionTv.setText("" + student.getPosition());
        holder.positionTv.setText("" + student.getPosition());


    }

    @Override
    public int getItemCount() {
        // Returns 0 when myClass or its data is null, so the list stays empty until data arrives.
        if (myClass != null && myClass.getData() != null)
            return myClass.getData().getStudents().size();
        return 0;
    }

    public class MyClassHolder extends RecyclerView.ViewHolder {
        RoundedImageView studentImageView;
        LinearLayout studentLayout;
        TextView positionTv, studentName, gradeTv, coinsTv;

        public MyClassHolder(View itemView) {
            super(itemView);
            positionTv = (TextView) itemView.findViewById(R.id.positionTv);
            studentName = (TextView) itemView.findViewById(R.id.studentName);
            gradeTv = (TextView) itemView.findViewById(R.id.gradeTv);
            coinsTv = (TextView) itemView.findViewById(R.id.coinsTv);

            studentLayout = (LinearLayout) itemView.findViewById(R.id.student_layout);
            studentImageView = (RoundedImageView) itemView.findViewById(R.id.studentImageView);

        }
    }
}
