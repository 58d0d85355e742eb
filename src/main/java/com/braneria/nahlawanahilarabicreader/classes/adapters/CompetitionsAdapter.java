/*
 * Fills a RecyclerView with one of three row kinds. Ended competitions show the current student's
 * rank and knowledge power. Open competitions show reading levels, classes, dates and a teacher
 * message. Ranked students show name, grade, position and photo. Which list feeds the rows depends
 * on the mode value pos, on whether avilableCompetitions holds competitions, and on
 * isRankingStudent; getItemCount, getItemViewType and onBindViewHolder each work this out again
 * from the same shared fields. getItemViewType picks the holder that onCreateViewHolder inflates,
 * and onBindViewHolder casts to a holder class, so the two must agree for every row. User actions
 * go out through JoinInterface, from the join button and from row taps.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.model.CompetiotionResult;
import com.braneria.nahlawanahilarabicreader.model.CompetitionObj;
import com.braneria.nahlawanahilarabicreader.model.Student;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.rounded_image.RoundedImageView;
import com.squareup.picasso.Picasso;

public class CompetitionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Supplies ended and not-ended competition rows whenever the mode-1 open-list branch does not
     * apply, and is the list that row taps index in mode 0.
     */
    public CompetiotionResult competiotionResult;
    /**
     * Supplies the open competitions of mode 1 and, through getRankStudent, the ranked students.
     * getItemCount reads getCompetiotins().size() on it in every mode, so it and that list must be
     * non-null even when only competiotionResult is shown.
     */
    public CompetiotionResult avilableCompetitions;
    JoinInterface joinInterface;
    Context context;
    /**
     * Screen mode; only the values 0 and 1 are tested. In mode 0 row taps report a selection; in
     * mode 1 entries of avilableCompetitions are listed with a join button.
     */
    public int pos = 0;
    boolean isAvilable = false;
    /**
     * When true, and the mode-1 open list does not apply, the rows are the students from
     * avilableCompetitions.getRankStudent().
     */
    boolean isRankingStudent = false;

    /**
     * Stores the given references as they are. After their lists change, call notifiyDatachanged
     * so that counts, types and bindings are worked out again.
     */
    public CompetitionsAdapter(Context context, CompetiotionResult competiotionResult,
                               CompetiotionResult avilableCompetitions, int pos, boolean isAvilable, boolean isRankingStudent,
                               JoinInterface joinInterface) {
        this.context = context;
        this.competiotionResult = competiotionResult;
        this.joinInterface = joinInterface;
        this.pos = pos;
        this.isAvilable = isAvilable;
        this.avilableCompetitions = avilableCompetitions;
        this.isRankingStudent = isRankingStudent;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Maps the type from getItemViewType to a layout. 20 gives a ranked-student row,
        // ENDED_COMPETITION an ended row, and every other value, AVILABLE_COMPETITIONS included,
        // an open-competition row.
        if (viewType == 20)
            return new CompetitionsViewHolder(LayoutInflater.from(context).inflate(R.layout.student_row, parent, false));
        else if (viewType == Constants.ENDED_COMPETITION)
            return new EndedCompetitionsHolder(LayoutInflater.from(context).inflate(R.layout.ended_competitions_row, parent, false));
        else
            return new AvilableCompetitionsHolder(LayoutInflater.from(context).inflate(R.layout.avilable_competions_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Mode 1 with open competitions: every row is read from avilableCompetitions, but the
        // joined test looks only at entry 0, so either all rows take this branch or none does. The
        // second clause of getItemViewType makes the same test, which is what makes the cast below
        // valid.
        if ((avilableCompetitions.getCompetiotins().size() > 0) && (pos == 1) && !avilableCompetitions.getCompetiotins().get(0).isJoined()) {
            AvilableCompetitionsHolder avilableCompetitionsHolder = (AvilableCompetitionsHolder) holder;
            // Colours are set on every bind because holders are recycled between branches that
            // colour the same views differently.
            avilableCompetitionsHolder.competitionsName.setTextColor(context.getResources().getColor(R.color.yellow_color));
            avilableCompetitionsHolder.message.setTextColor(context.getResources().getColor(R.color.white_color));
            avilableCompetitionsHolder.message.setTextColor(context.getResources().getColor(R.color.white_color));
            // Both views are cleared before the per-item helper calls below, so a recycled row
            // starts without the previous competition's levels or classes.
            avilableCompetitionsHolder.readinglevel.setText("");
            avilableCompetitionsHolder.classs.setText("");
            avilableCompetitionsHolder.readinglevel.setTextColor(context.getResources().getColor(R.color.app_color));
            avilableCompetitionsHolder.startEndDate.setTextColor(context.getResources().getColor(R.color.white_color));
            avilableCompetitionsHolder.classs.setTextColor(context.getResources().getColor(R.color.app_color));

            // An empty list hides the view, so no label is shown without values.
            if (avilableCompetitions.getCompetiotins().get(position).getReadingLevels().size() == 0) {
                avilableCompetitionsHolder.readinglevel.setVisibility(View.GONE);
            } else {
                avilableCompetitionsHolder.readinglevel.setVisibility(View.VISIBLE);
            }

            if (avilableCompetitions.getCompetiotins().get(position).getClasses().size() == 0) {
                avilableCompetitionsHolder.classs.setVisibility(View.GONE);
            } else {
                avilableCompetitionsHolder.classs.setVisibility(View.VISIBLE);
            }
            String readingData = "";
            // The first level is passed with the localized reading_level label as prefix, and each
            // later one with a single space. For two levels this makes one call with the label and
            // the first level, then one with " " and the second level, both aimed at readinglevel.
            for (int i = 0; i < avilableCompetitions.getCompetiotins().get(position).getReadingLevels().size(); i++) {
                readingData += " " + avilableCompetitions.getCompetiotins().get(position).getReadingLevels().get(i) + " ";
                if (i == 0) {
                    Util.spannableMessageBorder(context, context.getResources().getString(R.string.reading_level), avilableCompetitions.getCompetiotins().get(position).getReadingLevels().get(i) + " ", avilableCompetitionsHolder.readinglevel);
                } else {
                    Util.spannableMessageBorder(context, " ", avilableCompetitions.getCompetiotins().get(position).getReadingLevels().get(i) + " ", avilableCompetitionsHolder.readinglevel);
                }
            }
            // Classes follow the same pattern, with the classs label only before the first entry.
            for (int i = 0; i < avilableCompetitions.getCompetiotins().get(position).getClasses().size(); i++) {

                if (i == 0) {
                    Util.spannableMessageBorder(context, context.getResources().getString(R.string.classs), avilableCompetitions.getCompetiotins().get(position).getClasses().get(i) + " ", avilableCompetitionsHolder.classs);
                } else {
                    Util.spannableMessageBorder(context, " ", avilableCompetitions.getCompetiotins().get(position).getClasses().get(i) + " ", avilableCompetitionsHolder.classs);

                }
            }
            // Concatenating "" means a null name shows as the text "null" rather than passing null
            // to setText.
            avilableCompetitionsHolder.competitionsName.setText(avilableCompetitions.getCompetiotins().get(position).getName() + "");

            // The language defaults to "ar" when no value is stored. Both branches write the same
            // texts, except that under "en" the end-date label has three spaces after the colon
            // instead of one.
            if (Registry.getValue(context, Constants.LANGUAGE, "ar").equals("en")) {
                avilableCompetitionsHolder.startDatelable.setText(context.getResources().getString(R.string.start_date) + ": ");
                avilableCompetitionsHolder.startDateValues.setText(avilableCompetitions.getCompetiotins().get(position).getFromDate());
                avilableCompetitionsHolder.endDateLable.setText(context.getResources().getString(R.string.end_date) + ":   ");
                avilableCompetitionsHolder.endDateValues.setText(avilableCompetitions.getCompetiotins().get(position).getToDate());
            } else {
                avilableCompetitionsHolder.startDatelable.setText(context.getResources().getString(R.string.start_date) + ": ");
                avilableCompetitionsHolder.startDateValues.setText(avilableCompetitions.getCompetiotins().get(position).getFromDate());
                avilableCompetitionsHolder.endDateLable.setText(context.getResources().getString(R.string.end_date) + ": ");
                avilableCompetitionsHolder.endDateValues.setText(avilableCompetitions.getCompetiotins().get(position).getToDate());
            }
            // Despite its name, startEndDate holds the teacher-message label followed by the
            // competition comment; a null comment prints as "null".
            avilableCompetitionsHolder.startEndDate.setText(context.getResources().getString(R.string.message_teacher) + " " + avilableCompetitions.getCompetiotins().get(position).getComment());
            // The listener is replaced on every bind and captures the position it was bound at, so
            // a click reports the competition at that index of avilableCompetitions.
            avilableCompetitionsHolder.join.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinInterface.onJoinClick(avilableCompetitions.getCompetiotins().get(position));
                }
            });

        } else {
            // Outside the mode-1 open list, rows come from competiotionResult unless
            // isRankingStudent asks for ranked students.
            if (!isRankingStudent) {
                // With an empty competiotionResult nothing is written, and the holder keeps
                // whatever it showed before.
                if (competiotionResult.getCompetiotins().size() > 0) {
                    // isEnded chooses the ended layout. The cast relies on getItemViewType having
                    // returned ENDED_COMPETITION for the same row.
                    if (competiotionResult.getCompetiotins().get(position).isEnded()) {
                        EndedCompetitionsHolder endedCompetitionsHolder = (EndedCompetitionsHolder) holder;
                        // Only the entry flagged as the current student fills rank and knowledge
                        // power. If several are flagged the last one wins; if none is, both views
                        // are left empty.
                        endedCompetitionsHolder.position.setText("");
                        endedCompetitionsHolder.knowledgePower.setText("");
                        for (int i = 0; i < competiotionResult.competiotins.get(position).getStudents().size(); i++) {
                            if (competiotionResult.competiotins.get(position).getStudents().get(i).getIsCurrentStudent()) {
                                endedCompetitionsHolder.position.setText(competiotionResult.getCompetiotins().get(position).getStudents().get(i).getPosition() + "");
                                endedCompetitionsHolder.knowledgePower.setText(competiotionResult.getCompetiotins().get(position).getStudents().get(i).getKnowledgePower() + "");
                            }
                        }
                        // Cleared for the same recycling reason as the open rows; ended rows have
                        // no classes view.
                        endedCompetitionsHolder.readinglevel.setText("");
                        endedCompetitionsHolder.competitionsName.setText(competiotionResult.getCompetiotins().get(position).getName());
                        if (competiotionResult.getCompetiotins().get(position).getReadingLevels().size() == 0) {
                            endedCompetitionsHolder.readinglevel.setVisibility(View.GONE);
                        } else {
                            endedCompetitionsHolder.readinglevel.setVisibility(View.VISIBLE);
                        }
                        String readingData = "";
                        String readabledata = "";
                        // Reading levels use the same label-then-space sequence as the open rows.
                        for (int i = 0; i < competiotionResult.getCompetiotins().get(position).getReadingLevels().size(); i++) {
                            readingData += " " + competiotionResult.getCompetiotins().get(position).getReadingLevels().get(i) + " ";
                            readabledata += " " + competiotionResult.getCompetiotins().get(position).getReadingLevels().get(i) + " ";
                            if (i == 0) {
                                Util.spannableMessageBorder(context, context.getResources().getString(R.string.reading_level), competiotionResult.getCompetiotins().get(position).getReadingLevels().get(i) + " ", endedCompetitionsHolder.readinglevel);
                            } else {
                                Util.spannableMessageBorder(context, " ", competiotionResult.getCompetiotins().get(position).getReadingLevels().get(i) + " ", endedCompetitionsHolder.readinglevel);
                            }
                        }
                        // Same date labels and language handling as the open rows. startEndDate is
                        // not written for ended rows, so no teacher message appears.
                        if (Registry.getValue(context, Constants.LANGUAGE, "ar").equals("en")) {
                            ((EndedCompetitionsHolder) holder).startDatelable.setText(context.getResources().getString(R.string.start_date) + ": ");
                            ((EndedCompetitionsHolder) holder).startDateValues.setText(competiotionResult.getCompetiotins().get(position).getFromDate());
                            ((EndedCompetitionsHolder) holder).endDateLable.setText(context.getResources().getString(R.string.end_date) + ":   ");
                            ((EndedCompetitionsHolder) holder).endDateValues.setText(competiotionResult.getCompetiotins().get(position).getToDate());
                        } else {
                            ((EndedCompetitionsHolder) holder).startDatelable.setText(context.getResources().getString(R.string.start_date) + ": ");
                            ((EndedCompetitionsHolder) holder).startDateValues.setText(competiotionResult.getCompetiotins().get(position).getFromDate());
                            ((EndedCompetitionsHolder) holder).endDateLable.setText(context.getResources().getString(R.string.end_date) + ": ");
                            ((EndedCompetitionsHolder) holder).endDateValues.setText(competiotionResult.getCompetiotins().get(position).getToDate());
                        }

                    } else {
                        // Not-ended competitions from competiotionResult reuse the open layout
                        // with the join button hidden. Their only interaction is the row tap
                        // handled by AvilableCompetitionsHolder.
                        AvilableCompetitionsHolder avilableCompetitionsHolder = (AvilableCompetitionsHolder) holder;
                        ((AvilableCompetitionsHolder) holder).join.setVisibility(View.GONE);
                        // Views with no levels or no classes are hidden, as in the mode-1 branch.
                        if (competiotionResult.getCompetiotins().get(position).getReadingLevels().size() == 0) {
                            ((AvilableCompetitionsHolder) holder).readinglevel.setVisibility(View.GONE);
                        } else {
                            ((AvilableCompetitionsHolder) holder).readinglevel.setVisibility(View.VISIBLE);
                        }
                        if (competiotionResult.getCompetiotins().get(position).getClasses().size() == 0) {
                            ((AvilableCompetitionsHolder) holder).classs.setVisibility(View.GONE);
                        } else {
                            ((AvilableCompetitionsHolder) holder).classs.setVisibility(View.VISIBLE);
                        }
                        // Colours are reset here for the same recycling reason as in the mode-1
                        // branch.
                        avilableCompetitionsHolder.competitionsName.setTextColor(context.getResources().getColor(R.color.yellow_color));
                        ((AvilableCompetitionsHolder) holder).readinglevel.setText("");
                        ((AvilableCompetitionsHolder) holder).classs.setText("");
                        ((AvilableCompetitionsHolder) holder).readinglevel.setTextColor(context.getResources().getColor(R.color.app_color));
                        ((AvilableCompetitionsHolder) holder).classs.setTextColor(context.getResources().getColor(R.color.app_color));
                        ((AvilableCompetitionsHolder) holder).startEndDate.setTextColor(context.getResources().getColor(R.color.white_color));
                        ((AvilableCompetitionsHolder) holder).message.setTextColor(context.getResources().getColor(R.color.white_color));

                        String readingData = "";
                        // Inside this loop the classs colour switches between white and app_color
                        // per level. The classes view is set to app_color again after both loops,
                        // so that colour is the one shown.
                        for (int i = 0; i < competiotionResult.getCompetiotins().get(position).getReadingLevels().size(); i++) {
                            readingData += " " + competiotionResult.getCompetiotins().get(position).getReadingLevels().get(i) + " ";
                            if (i == 0) {
                                ((AvilableCompetitionsHolder) holder).classs.setTextColor(context.getResources().getColor(R.color.white_color));
                                Util.spannableMessageBorder(context, context.getResources().getString(R.string.reading_level), competiotionResult.getCompetiotins().get(position).getReadingLevels().get(i) + " ", ((AvilableCompetitionsHolder) holder).readinglevel);
                            } else {
                                ((AvilableCompetitionsHolder) holder).classs.setTextColor(context.getResources().getColor(R.color.app_color));
                                Util.spannableMessageBorder(context, " ", competiotionResult.getCompetiotins().get(position).getReadingLevels().get(i) + " ", ((AvilableCompetitionsHolder) holder).readinglevel);

                            }
                        }
                        // Classes get the classs label before the first entry and a space before
                        // each later one.
                        for (int i = 0; i < competiotionResult.getCompetiotins().get(position).getClasses().size(); i++) {
                            if (i == 0) {

                                Util.spannableMessageBorder(context, context.getResources().getString(R.string.classs), competiotionResult.getCompetiotins().get(position).getClasses().get(i) + " ", ((AvilableCompetitionsHolder) holder).classs);
                            } else {
                                Util.spannableMessageBorder(context, " ", competiotionResult.getCompetiotins().get(position).getClasses().get(i) + " ", ((AvilableCompetitionsHolder) holder).classs);
                            }
                        }
                        ((AvilableCompetitionsHolder) holder).classs.setTextColor(context.getResources().getColor(R.color.app_color));
                        ((AvilableCompetitionsHolder) holder).competitionsName.setText(competiotionResult.getCompetiotins().get(position).getName() + "");
                        // The dates and the teacher message are written as in the mode-1 branch,
                        // with the same "ar" default and end-date spacing.
                        if (Registry.getValue(context, Constants.LANGUAGE, "ar").equals("en")) {
                            ((AvilableCompetitionsHolder) holder).startDatelable.setText(context.getResources().getString(R.string.start_date) + ": ");
                            ((AvilableCompetitionsHolder) holder).startDateValues.setText(competiotionResult.getCompetiotins().get(position).getFromDate());
                            ((AvilableCompetitionsHolder) holder).endDateLable.setText(context.getResources().getString(R.string.end_date) + ":   ");
                            ((AvilableCompetitionsHolder) holder).endDateValues.setText(competiotionResult.getCompetiotins().get(position).getToDate());
                        } else {
                            ((AvilableCompetitionsHolder) holder).startDatelable.setText(context.getResources().getString(R.string.start_date) + ": ");
                            ((AvilableCompetitionsHolder) holder).startDateValues.setText(competiotionResult.getCompetiotins().get(position).getFromDate());
                            ((AvilableCompetitionsHolder) holder).endDateLable.setText(context.getResources().getString(R.string.end_date) + ": ");
                            ((AvilableCompetitionsHolder) holder).endDateValues.setText(competiotionResult.getCompetiotins().get(position).getToDate());
                        }
                        ((AvilableCompetitionsHolder) holder).startEndDate.setText(context.getResources().getString(R.string.message_teacher) + " " + competiotionResult.getCompetiotins().get(position).getComment());
                    }
                }

            } else {
                // Ranked-student rows index getRankStudent() directly by adapter position;
                // getItemCount returns that list's size in this mode.
                Student st = avilableCompetitions.getRankStudent().get(position);
                CompetitionsViewHolder competitionsViewHolder = (CompetitionsViewHolder) holder;
                ((CompetitionsViewHolder) holder).coinsTv.setText(st.getKnowledgePower()+"");
                // Picasso loads the student's image path into the rounded image view, off the main
                // thread.
                Picasso.with(context).load(st.getImagePath()).into(((CompetitionsViewHolder) holder).studentImageView);
                ((CompetitionsViewHolder) holder).gradeTv.setText(st.getGrade() + "");
                ((CompetitionsViewHolder) holder).gradeTv.setText(st.getGrade() + "");
                Picasso.with(context).load(st.getImagePath());

                ((CompetitionsViewHolder) holder).studentName.setText(st.getStudentName());
                ((CompetitionsViewHolder) holder).positionTv.setText(st.getPosition() + "");
                ((CompetitionsViewHolder) holder).positionTv.setText(st.getPosition() + "");
                // The row gets a yellow background when its student is flagged as current and a
                // blue one otherwise. Both cases are set because holders are recycled. Each pass
                // checks this row's student, so the outcome equals a single check.
                for (int i = 0; i < avilableCompetitions.getRankStudent().size(); i++) {
                    if (avilableCompetitions.getRankStudent().get(position).getIsCurrentStudent()) {
                        ((CompetitionsViewHolder) holder).studentLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_yellow));
                    } else {
                        ((CompetitionsViewHolder) holder).studentLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.blue_rounded));
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Must agree with the list onBindViewHolder indexes. Example: pos 1 with three open
        // competitions returns 3 even when isRankingStudent is true. With ranking on and pos 0 it
        // returns the ranked-student count; otherwise it returns the size of competiotionResult.
        if ((avilableCompetitions.getCompetiotins().size() > 0) && (pos == 1)) {
            return avilableCompetitions.getCompetiotins().size();

        } else if (isRankingStudent) {
            return avilableCompetitions.getRankStudent().size();

        } else {

            Log.d("ex", competiotionResult.getCompetiotins().size() + "");
            return competiotionResult.getCompetiotins().size();

        }
    }

    /**
     * Public wrapper for notifyDataSetChanged, which recounts, retypes and rebinds every row after
     * the shared results change.
     */
    public void notifiyDatachanged() {
        notifyDataSetChanged();
    }


    // 30: ended competition row, 10: available competition row, 20: ranked student row
    @Override
    public int getItemViewType(int position) {
        // Ended rows are produced for pos 0, and for pos 1 when competiotionResult rows are shown.
        if ((competiotionResult.getCompetiotins().size() > 0) && (pos == 0 || (pos == 1 && avilableCompetitions.getCompetiotins().size() == 0 && !isRankingStudent)) && competiotionResult.getCompetiotins().get(position).isEnded() && competiotionResult.getCompetiotins().size() > 0) {
            // Ended entries of competiotionResult in mode 0, or in mode 1 when there are no open
            // competitions and no ranking, get the ended layout.
            return Constants.ENDED_COMPETITION;

        } else if ((competiotionResult.getCompetiotins().size() > 0) && pos == 0 && !competiotionResult.getCompetiotins().get(position).isJoined() || (avilableCompetitions.getCompetiotins().size() > 0) && (pos == 1) && !avilableCompetitions.getCompetiotins().get(0).isJoined() || ((competiotionResult.getCompetiotins().size() > 0) && (pos == 1)) && !competiotionResult.getCompetiotins().get(position).isJoined() && competiotionResult.getCompetiotins().get(position).isEnded()) {
            // && binds tighter than ||, so this test has three alternatives. The first is mode 0
            // with the entry not joined. The second is mode 1 with open competitions whose first
            // entry is not joined, which matches the first bind branch. The third is mode 1 with
            // the entry ended but not joined.
            return Constants.AVILABLE_COMPETITIONS;
        } else if (competiotionResult.getCompetiotins().size() == 0 && (pos == 0) && (avilableCompetitions.getCompetiotins().size() > 0)) {
            // Reached in mode 0 when competiotionResult is empty but avilableCompetitions has
            // entries.
            return Constants.AVILABLE_COMPETITIONS;
        } else if ((competiotionResult.getCompetiotins().size() > 0) && (pos == 0 || (pos == 1 && avilableCompetitions.getCompetiotins().size() == 0 && !isRankingStudent)) && (avilableCompetitions.getCompetiotins().size() == 0 || !isRankingStudent)) {
            // Catches competiotionResult rows left over from the tests above, for example a joined
            // competition that has not ended, in mode 0. When isRankingStudent is set and open
            // competitions exist this clause fails, and the row becomes type 20.
            return Constants.AVILABLE_COMPETITIONS;
        } else {
            // 20 is the ranked-student type that onCreateViewHolder inflates as student_row.
            return 20;
        }
    }

    /**
     * Open-competition row. Being an inner class, it reads the adapter's pos, competiotionResult
     * and joinInterface.
     */
    public class AvilableCompetitionsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView startEndDate;
        TextView classs;
        TextView readinglevel;
        Button join;
        TextView competitionsName;
        TextView message;
        RelativeLayout join_layout;
        TextView endDateLable, startDatelable, endDateValues, startDateValues;

        public AvilableCompetitionsHolder(View itemView) {
            super(itemView);
            competitionsName = itemView.findViewById(R.id.competitionsName);
            join = itemView.findViewById(R.id.join);
            readinglevel = itemView.findViewById(R.id.readinglevel);
            startEndDate = itemView.findViewById(R.id.start_enddate);
            classs = itemView.findViewById(R.id.classs);
            message = itemView.findViewById(R.id.message);
            join_layout = itemView.findViewById(R.id.join_layout);
            endDateLable = itemView.findViewById(R.id.enddate_lable);
            startDatelable = itemView.findViewById(R.id.startdate_lable);
            endDateValues = itemView.findViewById(R.id.enddate_values);
            startDateValues = itemView.findViewById(R.id.startdate_values);
            // The whole row is clickable, apart from the join button that onBindViewHolder wires
            // up.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // A row tap reports a selection only in mode 0, and it indexes competiotionResult by
            // the holder's current position.
            if (pos == 0)
                joinInterface.onCompetitionSelected(competiotionResult.getCompetiotins().get(getPosition()));
        }
    }

    /**
     * Ended-competition row; it has no click handling.
     */
    public class EndedCompetitionsHolder extends RecyclerView.ViewHolder {

        TextView startEndDate;
        TextView readinglevel;
        TextView competitionsName;
        TextView position;
        TextView knowledgePower;
        TextView endDateLable, startDatelable, endDateValues, startDateValues;

        public EndedCompetitionsHolder(View itemView) {
            super(itemView);
            competitionsName = itemView.findViewById(R.id.competitionsName);
            readinglevel = itemView.findViewById(R.id.readinglevel);
            startEndDate = itemView.findViewById(R.id.start_enddate);
            position = itemView.findViewById(R.id.position);
            knowledgePower = itemView.findViewById(R.id.knowledgePower);
            endDateLable = itemView.findViewById(R.id.enddate_lable);
            startDatelable = itemView.findViewById(R.id.startdate_lable);
            endDateValues = itemView.findViewById(R.id.enddate_values);
            startDateValues = itemView.findViewById(R.id.startdate_values);
        }
    }

    /**
     * Ranked-student row, with a background that shows whether the student is flagged as current.
     */
    public class CompetitionsViewHolder extends RecyclerView.ViewHolder {

        TextView positionTv;
        LinearLayout studentLayout;
        TextView studentName;
        TextView gradeTv;
        TextView coinsTv;
        RoundedImageView studentImageView;

        public CompetitionsViewHolder(View itemView) {
            super(itemView);
            positionTv = itemView.findViewById(R.id.positionTv);
            studentName = itemView.findViewById(R.id.studentName);
            gradeTv = itemView.findViewById(R.id.gradeTv);
            coinsTv = itemView.findViewById(R.id.coinsTv);
            studentLayout = itemView.findViewById(R.id.student_layout);
            studentImageView = itemView.findViewById(R.id.studentImageView);
        }
    }

    /**
     * Callbacks to the hosting screen. onJoinClick comes from the join button of mode-1 open rows;
     * onCompetitionSelected comes from tapping an open-layout row in mode 0.
     */
    public interface JoinInterface {
        void onJoinClick(CompetitionObj competitionsDataModel);

        void onCompetitionSelected(CompetitionObj competitionsDataModel);
    }
}
