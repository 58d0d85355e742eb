/*
 * Binds a leaderboard from a StudentCompetitionsResult into student_row cards in a RecyclerView.
 * Each card shows the student's rank, name, grade, completed-story count and photo. The current
 * student's card gets a yellow rounded background and every other card a blue one. The result is a
 * public field, so callers can swap it, and notifyDataSetChanged is then needed to rebind.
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
import com.braneria.nahlawanahilarabicreader.data.remote.HttpsTrustManager;
import com.braneria.nahlawanahilarabicreader.model.Student;
import com.braneria.nahlawanahilarabicreader.model.StudentCompetitionsResult;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.rounded_image.RoundedImageView;
import com.squareup.picasso.Picasso;

public class AllTimeLeadersAdapter extends RecyclerView.Adapter<AllTimeLeadersAdapter.AllTimeHolder> {
    Context context;
    Picasso picasso;
    /**
     * May be null, in which case getItemCount reports an empty list. A non-null result must have
     * non-null data and a non-null student list.
     */
    public StudentCompetitionsResult studentCompetitionsResult;

    public AllTimeLeadersAdapter(Context context, StudentCompetitionsResult studentCompetitionsResult) {
        this.context = context;
        this.picasso = Util.getImageLoader(context);
        this.studentCompetitionsResult = studentCompetitionsResult;
    }

    @Override
    public AllTimeHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View row = LayoutInflater.from(context).inflate(R.layout.student_row, viewGroup, false);

        return new AllTimeLeadersAdapter.AllTimeHolder(row);
    }

    @Override
    public void onBindViewHolder(AllTimeHolder holder, int position) {
        // Each row reads straight from the result's student list at the adapter position.
        Student student =studentCompetitionsResult.getData().getStudents().get(position);
        // The coinsTv view is filled with the completed-stories count.
        holder.coinsTv.setText("" + student.getCompletedStories());
        HttpsTrustManager.allowAllSSL(student.getImagePath());

        // The photo is loaded asynchronously by the image loader obtained from Util.
        Util.getImageLoader(context).load(student.getImagePath()).into(holder.studentImageView);
        holder.gradeTv.setText(""+student.getGrade());
        holder.gradeTv.setText(""+student.getGrade());
        // Both branches set the background, so a recycled card never keeps the previous student's
        // highlight.
        if (studentCompetitionsResult.getData().getStudents().get(position).getIsCurrentStudent()){
            holder.studentLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_yellow));
        }
        else {
            holder.studentLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.blue_rounded));
        }
        Picasso.with(context).load(student.getImagePath());
        holder.studentName.setText(student.getStudentName());
        // The rank comes from the student data, not from the row index.
        holder.positionTv.setText("" + student.getPosition());
        holder.positionTv.setText("" + student.getPosition());

    }

    @Override
    public int getItemCount() {
        if (studentCompetitionsResult != null)
            return studentCompetitionsResult.getData().getStudents().size();
        else
            return 0;
    }


    /**
     * Looks up each card's views once, when the row is inflated.
     */
    public class AllTimeHolder extends RecyclerView.ViewHolder {

        TextView studentName, coinsTv, positionTv, gradeTv;
        RoundedImageView studentImageView;
        LinearLayout studentLayout;


        public AllTimeHolder(View itemView) {
            super(itemView);
            positionTv = (TextView) itemView.findViewById(R.id.positionTv);
            studentName = (TextView) itemView.findViewById(R.id.studentName);
            gradeTv = (TextView) itemView.findViewById(R.id.gradeTv);
            coinsTv = (TextView) itemView.findViewById(R.id.coinsTv);
            studentLayout =(LinearLayout) itemView.findViewById(R.id.student_layout);
            studentImageView = (RoundedImageView) itemView.findViewById(R.id.studentImageView);
        }

    }
}
