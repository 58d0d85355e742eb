/*
 * Binds a list of CompetitionObj entries into a RecyclerView, using two row layouts chosen by
 * whether each competition has ended. getItemViewType maps ended entries to
 * Constants.ENDED_COMPETITION and the rest to 0, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder casts the holder using the same isEnded test, so these three must stay in
 * agreement for the casts to succeed. Ended rows show the current student's rank and completed
 * stories, while open rows show reading levels, classes, dates and a teacher message. User actions
 * return through JoinInterface: the join button calls onJoinClick, and a tap on an open row calls
 * onCompetitionSelected.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.model.CompetitionObj;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import java.util.ArrayList;

public class JoinedCompAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Receives the join and selection callbacks, and is called directly from click handlers, so it
     * must be non-null for taps to do anything.
     */
    JoinInterface joinInterface;
    /**
     * Backing list, read by index in every bind, type and count call and again at click time, so
     * its current contents at that moment decide what a callback receives.
     */
    public ArrayList<CompetitionObj> competiotionResult;
    /**
     * Bind only acts on this when it is false, and then it hides the join button on open rows; the
     * three-argument constructor leaves it false.
     */
    boolean isJoin = false;

    public JoinedCompAdapter(Context context, ArrayList<CompetitionObj> result, JoinInterface joinInterface) {
        this.joinInterface = joinInterface;
        this.context = context;
        this.competiotionResult = result;
    }

    /**
     * Same as the three-argument form, but passing true stops bind from hiding the join button,
     * which then keeps whatever visibility the layout gives it.
     */
    public JoinedCompAdapter(Context context, ArrayList<CompetitionObj> result, boolean isJoin, JoinInterface joinInterface) {
        this.joinInterface = joinInterface;
        this.context = context;
        this.isJoin=isJoin;
        this.competiotionResult = result;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == Constants.ENDED_COMPETITION) {//its Ended
            return new EndedCompetitionsHolder(LayoutInflater.from(context).inflate(R.layout.ended_competitions_row, parent, false));

        } else {//if NOt Ended

            return new JoinedHolder(LayoutInflater.from(context).inflate(R.layout.avilable_competions_row, parent, false));

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            if (position >= 0) {//avoid any Exception
                // Must use the same isEnded test as getItemViewType, or the holder cast below
                // fails and lands in the catch.
                if (competiotionResult.get(position).isEnded()) {//Ended
                    EndedCompetitionsHolder endedholder = (EndedCompetitionsHolder) holder;
                    // The loop does not stop at the first match, so if several students are
                    // flagged as current, the last one's rank and count are shown. If none is
                    // flagged, these two fields stay empty.
                    endedholder.position.setText("");
                    endedholder.knowledgePower.setText("");
                    for (int i = 0; i < competiotionResult.get(position).getStudents().size(); i++) {
                        if (competiotionResult.get(position).getStudents().get(i).getIsCurrentStudent()) {
                            endedholder.position.setText("" + competiotionResult.get(position).getStudents().get(i).getPosition());
                            endedholder.knowledgePower.setText("" + competiotionResult.get(position).getStudents().get(i).getCompletedStories());
                        }
                    }

                    // Cleared first because the row may be recycled and the loop below writes into
                    // this view once per reading level.
                    endedholder.readinglevel.setText("");
                    endedholder.competitionsName.setText(competiotionResult.get(position).getName());
                    // With no levels the view is hidden and the loop below does nothing, so the
                    // row shows only name and dates.
                    if (competiotionResult.get(position).getReadingLevels().size() == 0)
                        endedholder.readinglevel.setVisibility(View.GONE);
                    else
                        endedholder.readinglevel.setVisibility(View.VISIBLE);


                    String readinglevels = "";
                    for (int i = 0; i < competiotionResult.get(position).getReadingLevels().size(); i++) {
                        readinglevels = readinglevels + " " + competiotionResult.get(position).getReadingLevels().get(i) + " ";
                        // Only the first level carries the reading-level label as its prefix;
                        // later ones get a single space, e.g. levels [A, B] give one call with the
                        // label and A, then one with a space and B.
                        if (i == 0)
                            Util.spannableMessageBorder(context, context.getResources().getString(R.string.reading_level), competiotionResult.get(position).getReadingLevels().get(i) + " ", endedholder.readinglevel);
                        else
                            Util.spannableMessageBorder(context, " ", competiotionResult.get(position).getReadingLevels().get(i) + " ", endedholder.readinglevel);
                    }

                    // The language defaults to ar when nothing is stored; the two branches differ
                    // only in the spacing after the end-date label, three spaces for en and one
                    // otherwise.
                    if (Registry.getValue(context, Constants.LANGUAGE, "ar").equals("en")) {
                        endedholder.startDatelable.setText(context.getResources().getString(R.string.start_date) + ": ");
                        endedholder.startDateValues.setText(competiotionResult.get(position).getFromDate());


                        endedholder.endDateLable.setText(context.getResources().getString(R.string.end_date) + ":   ");
                        endedholder.endDateValues.setText(competiotionResult.get(position).getToDate());

                    } else {

                        endedholder.startDatelable.setText(context.getResources().getString(R.string.start_date) + ": ");
                        endedholder.startDateValues.setText(competiotionResult.get(position).getFromDate());


                        endedholder.endDateLable.setText(context.getResources().getString(R.string.end_date) + ": ");
                        endedholder.endDateValues.setText(competiotionResult.get(position).getToDate());

                    }


                } else {//Not Ended

                    // Reached only for entries that are not ended, which getItemViewType typed 0,
                    // so this matches the JoinedHolder built in onCreateViewHolder.
                    JoinedHolder joinedholder = (JoinedHolder) holder;
                    // When isJoin is true the button's visibility is not touched here.
                    if(isJoin==false)
                    {

                        joinedholder.join.setVisibility(View.GONE);
                    }
                    joinedholder.competitionsName.setTextColor(context.getResources().getColor(R.color.yellow_color));
                    joinedholder.message.setTextColor(context.getResources().getColor(R.color.white_color));

                    joinedholder.message.setTextColor(context.getResources().getColor(R.color.white_color));
                    // Both are cleared because the loops below write into them once per entry,
                    // just as in the ended branch.
                    joinedholder.readinglevel.setText("");
                    joinedholder.classs.setText("");
                    joinedholder.readinglevel.setTextColor(context.getResources().getColor(R.color.app_color));
                    joinedholder.startEndDate.setTextColor(context.getResources().getColor(R.color.white_color));
                    joinedholder.classs.setTextColor(context.getResources().getColor(R.color.app_color));

                    if (competiotionResult.get(position).getReadingLevels().size() == 0)
                        joinedholder.readinglevel.setVisibility(View.GONE);
                    else
                        joinedholder.readinglevel.setVisibility(View.VISIBLE);
                    // Classes follow the same hide-when-empty rule as reading levels.
                    if (competiotionResult.get(position).getClasses().size() == 0)
                        joinedholder.classs.setVisibility(View.GONE);
                    else
                        joinedholder.classs.setVisibility(View.VISIBLE);

                    String readinglevels = "";
                    for (int i = 0; i < competiotionResult.get(position).getReadingLevels().size(); i++) {
                        readinglevels = readinglevels + " " + competiotionResult.get(position).getReadingLevels().get(i) + " ";
                        if (i == 0) {

                            Util.spannableMessageBorder(context, context.getResources().getString(R.string.reading_level), competiotionResult.get(position).getReadingLevels().get(i) + " ", joinedholder.readinglevel);
                        } else
                            Util.spannableMessageBorder(context, " ", competiotionResult.get(position).getReadingLevels().get(i) + " ", joinedholder.readinglevel);
                    }

                    // Same prefix pattern as reading levels: the classs label goes on the first
                    // entry only and a space on each later one.
                    for (int i = 0; i < competiotionResult.get(position).getClasses().size(); i++) {
                        if (i == 0)
                            Util.spannableMessageBorder(context, context.getResources().getString(R.string.classs), competiotionResult.get(position).getClasses().get(i) + " ", joinedholder.classs);
                        else
                            Util.spannableMessageBorder(context, " ", competiotionResult.get(position).getClasses().get(i) + " ", joinedholder.classs);
                    }

                    joinedholder.competitionsName.setText("" + competiotionResult.get(position).getName());
                    if (Registry.getValue(context, Constants.LANGUAGE, "ar").equals("en")) {
                        joinedholder.startDatelable.setText(context.getResources().getString(R.string.start_date) + ": ");
                        joinedholder.startDateValues.setText(competiotionResult.get(position).getFromDate());


                        joinedholder.endDateLable.setText(context.getResources().getString(R.string.end_date) + ":   ");
                        joinedholder.endDateValues.setText(competiotionResult.get(position).getToDate());

                    } else {

                        joinedholder.startDatelable.setText(context.getResources().getString(R.string.start_date) + ": ");
                        joinedholder.startDateValues.setText(competiotionResult.get(position).getFromDate());


                        joinedholder.endDateLable.setText(context.getResources().getString(R.string.end_date) + ": ");
                        joinedholder.endDateValues.setText(competiotionResult.get(position).getToDate());

                    }


                    // The teacher's comment, prefixed with the message_teacher label, is shown in
                    // the startEndDate view, not in message.
                    String startEnddateobj = context.getResources().getString(R.string.message_teacher) + " " + competiotionResult.get(position).getComment();

                    joinedholder.startEndDate.setText(startEnddateobj);

                    // Each bind installs a listener that captures this position; the entry is
                    // looked up only when tapped, so it reflects the list's contents at that time.
                    joinedholder.join.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            joinInterface.onJoinClick(competiotionResult.get(position));

                        }
                    });
                    joinedholder.join.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            joinInterface.onJoinClick(competiotionResult.get(position));

                        }
                    });


                }
            }
        } catch (Exception ex) {
            // Failures are logged at debug level under the tag ex, and the row keeps whatever was
            // set before the error.
            Log.d("ex", ex.getMessage());
        }

    }

    @Override
    public int getItemCount() {
        // Read without a null check, so the list passed to a constructor must not be null.
        return competiotionResult.size();
    }

    @Override
    public int getItemViewType(int position) {
        boolean isEnded = false;

        if (position >= 0)//avoid any Exception
        {
            try {
                isEnded = competiotionResult.get(position).isEnded();
            } catch (Exception ex) {
                Log.d("ex", ex.getMessage());
            }
            if (isEnded)
                return Constants.ENDED_COMPETITION;
            else
                return 0;
        } else
            return 0;

    }

    /**
     * Row for finished competitions; it has no join button and no click listener, so it raises no
     * callbacks.
     */
    public class EndedCompetitionsHolder extends RecyclerView.ViewHolder {
        TextView competitionsName, startEndDate, position, knowledgePower, readinglevel, endDateLable, startDatelable, endDateValues, startDateValues;

        public EndedCompetitionsHolder(View view) {
            super(view);
            competitionsName = (TextView) view.findViewById(R.id.competitionsName);
            readinglevel = (TextView) view.findViewById(R.id.readinglevel);
            startEndDate = (TextView) view.findViewById(R.id.start_enddate);
            position = (TextView) view.findViewById(R.id.position);
            knowledgePower = (TextView) view.findViewById(R.id.knowledgePower);

            endDateLable = (TextView) view.findViewById(R.id.enddate_lable);
            startDatelable = (TextView) view.findViewById(R.id.startdate_lable);
            endDateValues = (TextView) view.findViewById(R.id.enddate_values);
            startDateValues = (TextView) view.findViewById(R.id.startdate_values);

        }

    }


    /**
     * Row for open competitions: the whole row view is its own click target for selection,
     * separate from the join button listener set in bind.
     */
    public class JoinedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView competitionsName, startEndDate, message, readinglevel, classs, endDateValues, startDateValues, endDateLable, startDatelable;
        Button join;
        RelativeLayout join_layout;

        public JoinedHolder(View view) {
            super(view);
            competitionsName = (TextView) view.findViewById(R.id.competitionsName);
            join = (Button) view.findViewById(R.id.join);
            readinglevel = (TextView) view.findViewById(R.id.readinglevel);
            startEndDate = (TextView) view.findViewById(R.id.start_enddate);
            classs = (TextView) view.findViewById(R.id.classs);
            message = (TextView) view.findViewById(R.id.message);
            join_layout = (RelativeLayout) view.findViewById(R.id.join_layout);

            endDateLable = (TextView) view.findViewById(R.id.enddate_lable);
            startDatelable = (TextView) view.findViewById(R.id.startdate_lable);
            endDateValues = (TextView) view.findViewById(R.id.enddate_values);
            startDateValues = (TextView) view.findViewById(R.id.startdate_values);
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // getPosition() gives the holder's position when tapped, and that index is looked up
            // in the list at that moment.
            joinInterface.onCompetitionSelected(competiotionResult.get(getPosition()));
        }
    }


    /**
     * Callbacks to the host: onJoinClick comes from the join button, and onCompetitionSelected
     * from a tap elsewhere on an open row.
     */
    public interface JoinInterface {
        void onJoinClick(CompetitionObj competiotionObj);

        void onCompetitionSelected(CompetitionObj competiotionObj);
    }


}
