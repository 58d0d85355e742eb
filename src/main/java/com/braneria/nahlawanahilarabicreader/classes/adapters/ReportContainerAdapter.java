/*
 * Shows a student's report as one row per title, each row holding its own nested vertical list
 * built by TitleDetailsAdapter, plus icons for whether a recording exists and whether reading is
 * done. Tapping a row toggles that title's expanded flag, stores the tapped position in
 * tempPosition and rebinds every row. Binding opens a row's nested list only when the title is
 * flagged and its position equals tempPosition, so at most one nested list is open at a time. Play
 * taps inside any nested list are forwarded to the playRecording callback given to the
 * constructor.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.model.StudentTitlesReport;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

public class ReportContainerAdapter extends RecyclerView.Adapter<ReportContainerAdapter.ReportHolder> {
    Context context;
    /**
     * Receives the Title whose play control was pressed in any row's nested list; each nested
     * adapter forwards to it without a null check, so it must be set.
     */
    playRecording playRecording;
    boolean isLoading = false, isMoreDataAvailable = true;
    /**
     * Source of every row; getTitle() is read on each bind and count, so changes to that list need
     * notifyDataChanged to show.
     */
    StudentTitlesReport studentTitlesReport;
    LibraryTitlesAdapter.OnLoadMoreListener loadMoreListener;

    public interface playRecording {
        void recordSelected(Title title);

    }

    public ReportContainerAdapter(Context context, StudentTitlesReport studentTitlesReport, playRecording playRecording1) {
        this.studentTitlesReport = studentTitlesReport;
        this.playRecording = playRecording1;
        this.context = context;
    }

    /**
     * Position of the most recently tapped row, -1 before any tap. After tapping row 2 and then
     * row 4, row 2's flag is still true but it binds collapsed because this value is 4.
     */
    int tempPosition = -1;

    @Override
    public ReportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.report_container, parent, false);


        return new ReportHolder(view);
    }

    @Override
    public void onBindViewHolder(ReportHolder holder, int position) {
        // A new layout manager and nested adapter are built on every bind, so a recycled holder
        // never keeps the previous title's nested list.
        holder.child_Rv.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        holder.child_Rv.setLayoutManager(linearLayoutManager);
        // The nested adapter gets only this row's Title and false for its second argument; its
        // play callback just passes the tapped Title upward.
        TitleDetailsAdapter titleDetailsAdapter = new TitleDetailsAdapter(studentTitlesReport.getTitle().get(position), false, context, new TitleDetailsAdapter.playAudio() {
            @Override
            public void onPlayClick(Title title) {
                playRecording.recordSelected(title);
            }
        });
        holder.child_Rv.setAdapter(titleDetailsAdapter);
        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
        // between titles with and without a recording.
        if (!(studentTitlesReport.getTitle().get(position).isHasRecording())) {
            holder.hasRecording.setVisibility(View.INVISIBLE);
        } else {
            holder.hasRecording.setVisibility(View.VISIBLE);
        }
        if (!(studentTitlesReport.getTitle().get(position).isReadingDone())) {
            holder.hasReading.setVisibility(View.INVISIBLE);
        } else {
            holder.hasReading.setVisibility(View.VISIBLE);
        }
        holder.titleName.setText(studentTitlesReport.getTitle().get(position).getName());
        // Both branches run on every bind because a recycled holder may still be expanded from
        // another title; collapsing here resets it.
        if (studentTitlesReport.getTitle().get(position).isExpanded()) {
            if (tempPosition != -1 && tempPosition == position) {
                Util.expand(holder.child_Rv);
                holder.seprate_parent.setVisibility(View.VISIBLE);
            } else {
                Util.collapse(holder.child_Rv);
                holder.seprate_parent.setVisibility(View.GONE);
            }
        } else {

            Util.collapse(holder.child_Rv);
            holder.seprate_parent.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // A null title list gives zero rows instead of failing.
        return studentTitlesReport.getTitle() != null ? studentTitlesReport.getTitle().size() : 0;
    }

    public class ReportHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RecyclerView child_Rv;
        TextView titleName;
        ImageView hasRecording, hasReading;
        LinearLayout seprate_parent;

        public ReportHolder(View itemView) {
            super(itemView);

            titleName = (TextView) itemView.findViewById(R.id.title_name);
            hasRecording = (ImageView) itemView.findViewById(R.id.has_record);
            child_Rv = itemView.findViewById(R.id.child_Rv);
            hasReading = itemView.findViewById(R.id.has_reading);
            seprate_parent = itemView.findViewById(R.id.seprate_parent);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The title's expanded flag is toggled (or set, if another row was tapped last) before
            // the tapped position is stored. Bind then uses that position to tell this row apart
            // from others whose flag is still set.
            if (tempPosition != getPosition() || !studentTitlesReport.getTitle().get(getPosition()).isExpanded()) {
                studentTitlesReport.getTitle().get(getPosition()).setExpanded(true);
            } else {
                studentTitlesReport.getTitle().get(getPosition()).setExpanded(false);
            }
            tempPosition = getPosition();
            // A full rebind is needed because the row that was open before must also redraw
            // collapsed.
            notifyDataChanged();
        }
    }

    /**
     * Rebinds every row and clears isLoading; the row click relies on this to redraw both the old
     * and the new expanded row.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    public void setLoadMoreListener(LibraryTitlesAdapter.OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }


    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
