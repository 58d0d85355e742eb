/*
 * Builds a vertical list of at most two section rows, each made of a header bar plus a nested grid
 * whose column count comes from Util.returnNumOfCloumnsInList(). getItemCount returns 2 only when
 * both the subjects list and the assessment data are present, and 1 otherwise. getItemViewType
 * returns 1 for every row, so each row is inflated from subject_item into an ItemRowHolder.
 * onBindViewHolder chooses the section from the position and from which data is present, then puts
 * an AssesmentsAdapter or a TitleAdapter into the row's grid. Header text, bar colour and layout
 * direction are set again on every bind.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.model.AssesmentResult;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.ui.fragments.AssesmentStage2Activity;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import java.util.List;

/**
 * Two-section list: row 0 holds the assessments, and the other row holds the assignment titles.
 * Clicks on titles are forwarded to this adapter's listener.
 */
public class AssigmentAssesmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnRecyclerItemClick {

    private final Context mContext;
    /**
     * Listener given to this instance's constructor.
     */
    OnRecyclerItemClick listener;


    List<Title> subjects = null;
    /**
     * Recomputed on each getItemCount call; it holds the last count returned.
     */
    int size = 0;
    boolean isLoading = false;
    boolean isMoreDataAvailable = true;
    AssesmentResult assesmentResult;

    public AssigmentAssesmentAdapter(final Context context, List<Title> subjects, OnRecyclerItemClick listener, AssesmentResult assesmentResult) {
        this.subjects = subjects;
        this.listener = listener;
        this.mContext = context;
        this.assesmentResult = assesmentResult;
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View view) {
            super(view);
        }
    }


    public class ItemRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView subjectNameTextView;
        private TextView showMoreTextView;
        private View subjectBackgroundView;
        private ImageView subjectImageView;
        private RecyclerView recyclerView;
        LinearLayout linrtl;

        public ItemRowHolder(View view) {
            super(view);
            this.subjectNameTextView = (TextView) view.findViewById(R.id.subjectNameTextView);
            this.showMoreTextView = (TextView) view.findViewById(R.id.showMoreTextView);
            this.subjectBackgroundView = view.findViewById(R.id.subjectBackgroundView);
            this.subjectImageView = (ImageView) view.findViewById(R.id.subjectImageView);
            this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            this.linrtl = (LinearLayout) view.findViewById(R.id.linear);
            // Only the show-more label is clickable here, and onBindViewHolder hides it on every
            // bind.
            this.showMoreTextView.setOnClickListener(this);
        }


        @Override
        public void onClick(final View v) {
            if (listener != null) {
                // Passes the section row's position to the listener.
                listener.onItemClick(v, getPosition());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // getItemViewType always returns 1, so this branch is the one taken.
        if (viewType == 1) {
            View v1 = inflater.inflate(R.layout.subject_item, parent, false);
            viewHolder = new ItemRowHolder(v1);

        } else {
            View v1 = inflater.inflate(R.layout.layout_loading_item, parent, false);
            viewHolder = new BrowseAdapter.LoadHolder(v1);
        }

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        try {
            // The cast holds because every view type creates an ItemRowHolder; any exception
            // during binding is printed, and the row keeps whatever was set before it.
            final ItemRowHolder itemRowHolder = (ItemRowHolder) holder;
            // Each bind gives the nested grid a new layout manager and clears the header text and
            // image, so a recycled holder does not keep the previous section's content.
            itemRowHolder.recyclerView.setHasFixedSize(true);
            itemRowHolder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, Util.returnNumOfCloumnsInList()));
            itemRowHolder.subjectNameTextView.setText("");
            itemRowHolder.subjectImageView.setVisibility(View.GONE);
            itemRowHolder.recyclerView.setNestedScrollingEnabled(false);
            // The stored language defaults to "ar", so rows lay out right to left unless another
            // language is saved; this code only ever sets the direction to RTL.
            if (Registry.getValue(mContext, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                itemRowHolder.linrtl.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
            // first row shows the assessments, the other rows the assignment titles
            if (assesmentResult.getData() != null && position == 0) {

                // With an empty assessment list, row 0 gets no grid and its header stays blank.
                if (assesmentResult.getData().size() > 0) {
                    // position is this outer row's index, which AssesmentsAdapter keeps as
                    // cPosition. The click handler ignores the cell and opens
                    // AssesmentStage2Activity; by then AssesmentsAdapter has already stored the
                    // student's assessment ID.
                    AssesmentsAdapter itemListDataAdapter = new AssesmentsAdapter(mContext, position, new OnRecyclerItemClick() {
                        @Override
                        public void onItemClick(View view, int position) {

                            mContext.startActivity(new Intent(mContext, AssesmentStage2Activity.class));
                        }
                    }, assesmentResult);

                    itemRowHolder.recyclerView.setAdapter(itemListDataAdapter);
                    itemRowHolder.subjectNameTextView.setText(mContext.getResources().getString(R.string.assessment));
                    itemRowHolder.subjectBackgroundView.setVisibility(View.VISIBLE);
                    // Assessments get the red_color header bar, while title sections use
                    // assignment_color.
                    itemRowHolder.subjectBackgroundView.setBackgroundColor(mContext.getResources().getColor(R.color.red_color));
                    itemRowHolder.recyclerView.setNestedScrollingEnabled(false);
                }
            } else if (assesmentResult.getData() != null && subjects.size() > 0) {
                // This adapter is passed as the listener, so title clicks come back through
                // onItemClick and on to this adapter's listener.
                TitleAdapter itemListDataAdapter = new TitleAdapter(mContext, subjects, position, this, true);

                itemRowHolder.subjectBackgroundView.setBackgroundColor(mContext.getResources().getColor(R.color.assignment_color));
                itemRowHolder.subjectBackgroundView.setVisibility(View.VISIBLE);
                itemRowHolder.recyclerView.setAdapter(itemListDataAdapter);
                itemRowHolder.subjectNameTextView.setText(mContext.getResources().getString(R.string.assignment));

            } else if (assesmentResult.getData() == null && subjects.size() > 0) {
                // Reached when there is no assessment data; getItemCount is then 1, so row 0 shows
                // the titles.
                TitleAdapter itemListDataAdapter = new TitleAdapter(mContext, subjects, position, this, true);
                itemRowHolder.subjectBackgroundView.setVisibility(View.VISIBLE);
                itemRowHolder.subjectNameTextView.setText(mContext.getResources().getString(R.string.assignment));
                itemRowHolder.recyclerView.setAdapter(itemListDataAdapter);
                itemRowHolder.subjectBackgroundView.setBackgroundColor(mContext.getResources().getColor(R.color.assignment_color));
                itemRowHolder.subjectImageView.setVisibility(View.GONE);
            }
            // A title row whose subjects list is empty keeps its cleared header and loses its
            // coloured bar. For example, assessment data present with an empty subjects list gives
            // a count of 2, and row 1 falls into this case.
            if ((assesmentResult.getData() != null && position != 0) && (subjects.size() == 0)) {

                itemRowHolder.subjectBackgroundView.setVisibility(View.GONE);
            }

            // The show-more label is hidden on every row, whichever section was chosen.
            itemRowHolder.showMoreTextView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives clicks from the nested TitleAdapter and forwards view and position unchanged;
     * nothing happens when no listener was given.
     */
    @Override
    public void onItemClick(View v, int position) {
        if (listener != null) {
            listener.onItemClick(v, position);
        }
    }


    public interface OnLoadMoreListener {
        public void onLoadMore();
    }


    OnLoadMoreListener loadMoreListener;

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getItemCount() {
        size = 0;
        // Example: non-null subjects and non-null data give 2, with assessments first and titles
        // second; if either is null the count is 1. An empty but non-null subjects list still
        // counts toward 2.
        if (subjects != null && assesmentResult.getData() != null) {
            size = 2;
        } else
            size = 1;
        return size;
    }

    @Override
    public int getItemViewType(int i) {
        // A single view type means every row uses the subject_item layout.
        return 1;
    }
}
