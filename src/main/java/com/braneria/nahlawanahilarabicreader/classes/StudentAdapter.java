/*
 * Fills a RecyclerView with one competition's ranking. getItemCount sizes the list from the
 * competition, onCreateViewHolder inflates student_row and keeps its views in a StudentHolder, and
 * onBindViewHolder fills one row from the student at that position. The adapter keeps the caller's
 * CompetitionObj and reads its student list on every count and bind, so the list must not shrink
 * without a notify or get(position) fails.
 */
package com.braneria.nahlawanahilarabicreader.classes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.model.CompetitionObj;
import com.braneria.nahlawanahilarabicreader.model.Student;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.rounded_image.RoundedImageView;

/**
 * Shows the ranking of one competition: one row per student of the competition, with position,
 * picture, name, grade and completed stories. The current student's row is yellow, the others blue.
 * The competition's list is read at bind time, so rows added to it show after a notify.
 */
public class StudentAdapter extends RecyclerView.Adapter<StudentAdapter.StudentHolder> {

    Context context;
    /**
     * It may be null; getItemCount then reports 0, so onBindViewHolder is not reached.
     */
    CompetitionObj competitionObj;

    public StudentAdapter(Context context, CompetitionObj competitionObj) {
        this.context = context;
        this.competitionObj = competitionObj;
    }

    @Override
    public StudentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so that the row's layout parameters are applied.
        return new StudentHolder(LayoutInflater.from(context).inflate(R.layout.student_row, parent, false));
    }

    @Override
    public void onBindViewHolder(StudentHolder holder, int position) {
        Student student = competitionObj.getStudents().get(position);
        // The number is turned into text first, because setText with a bare int would look it up
        // as a string resource ID.
        holder.coinsTv.setText("" + student.getCompletedStories());
        Util.getImageLoader(context).load(student.getImagePath()).into(holder.studentImageView);
        holder.gradeTv.setText("" + student.getGrade());
        // Both branches set the background on every bind because recycled rows would otherwise
        // keep the previous student's colour.
        if (student.getIsCurrentStudent()) {
            holder.studentLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_yellow));
        } else {
            holder.studentLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.blue_rounded));
        }
        holder.studentName.setText(student.getStudentName());
        holder.positionTv.setText("" + student.getPosition());
    }

    @Override
    public int getItemCount() {
        // The competition's student list stays null until setStudents is called.
        if (competitionObj != null && competitionObj.getStudents() != null)
            return competitionObj.getStudents().size();
        return 0;
    }

    public class StudentHolder extends RecyclerView.ViewHolder {
        TextView positionTv, studentName, gradeTv, coinsTv;
        LinearLayout studentLayout;
        RoundedImageView studentImageView;

        /**
         * The views are looked up once per holder, so each bind reuses them instead of searching
         * the row again.
         */
        public StudentHolder(View itemView) {
            super(itemView);
            positionTv = itemView.findViewById(R.id.positionTv);
            studentName = itemView.findViewById(R.id.studentName);
            gradeTv = itemView.findViewById(R.id.gradeTv);
            coinsTv = itemView.findViewById(R.id.coinsTv);
            studentLayout = itemView.findViewById(R.id.student_layout);
            studentImageView = itemView.findViewById(R.id.studentImageView);
        }
    }
}
