/*
 * Shows a vertical list of subjects, each row holding a header (name, icon, color) and its own
 * horizontal list of titles driven by a LibraryDesignTitles adapter created on bind. Each inner
 * adapter is stored in subjectAdapters by row position so notifySubject can later refresh one
 * title inside one row. The outer adapter is also the inner adapters' click listener: it turns a
 * title click into an OnNetflixItemClick call with the title, row and title position, while
 * show-more clicks go to the OnRecyclerItemClick.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.data.remote.HttpsTrustManager;
import com.braneria.nahlawanahilarabicreader.listener.OnNetflixItemClick;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.model.Subject;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LibraryNewDesignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnRecyclerItemClick {

    ArrayList<Subject> subjects = null;
    private final Context mContext;
    LibraryDesignTitles itemListDataAdapter;
    /**
     * Keyed by outer row position; put replaces the entry each time a row is rebound, so it holds
     * the inner adapter made most recently for that row.
     */
    SparseArray<LibraryDesignTitles> subjectAdapters = new SparseArray<>();
    OnRecyclerItemClick listener;
    boolean isFromVideos = false;
    OnNetflixItemClick netflixItemListener;

    /**
     * Holds only the last bound row; each bind overwrites it.
     */
    ItemRowHolder itemRowHolder;

    public LibraryNewDesignAdapter(Context context, ArrayList<Subject> subjects, boolean isFromVideos, OnRecyclerItemClick listener, OnNetflixItemClick netflixItemListener) {
        this.subjects = subjects;
        this.mContext = context;
        this.listener = listener;
        this.isFromVideos = isFromVideos;
        this.netflixItemListener = netflixItemListener;
        HttpsTrustManager.allowAllSSL();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v;
        // Type 1 is a subject row; any other type, such as VIEW_TYPE_LOADING for a subject with ID
        // -1, gets the loading layout.
        if (viewType == 1) {
            v = inflater.inflate(R.layout.subject_item, parent, false);
            viewHolder = new ItemRowHolder(v);
        } else {
            v = inflater.inflate(R.layout.layout_loading_item, parent, false);
            viewHolder = new LoadHolder(v);
        }


        return viewHolder;
    }

    /**
     * position is the outer row; the first title in that subject matching MyApp.title is marked
     * completed, only if MyApp.title is completed. Example: row 2 with a match at index 4 makes
     * that row's inner adapter refresh item 4; with no match or no stored adapter nothing is
     * redrawn.
     */
    public void notifySubject(int position) {
        int itemPos = -1;
        for (int i = 0; i < subjects.get(position).getTitles().size(); i++) {

            if (MyApp.title.getTitleID() == subjects.get(position).getTitles().get(i).getTitleID() && MyApp.title.isActivitesCompleted()) {
                subjects.get(position).getTitles().get(i).setActivitesCompleted(true);
                itemPos = i;
                break;
            }
        }
        LibraryDesignTitles subjectAdapter = subjectAdapters.get(position);
        if (itemPos != -1)
            if (subjectAdapter != null)
                subjectAdapter.notifyItemChanged(itemPos);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        try {

            // The cast fails for a LoadHolder; the exception is caught and printed below, so
            // loading rows keep their inflated layout.
            itemRowHolder = (ItemRowHolder) holder;
            itemRowHolder.subjectBackgroundView.setVisibility(View.VISIBLE);
            itemRowHolder.subjectNameTextView.setText(subjects.get(position).getName());
            // A fresh inner adapter is built on every bind and receives the row position so its
            // clicks can be traced back to this subject.
            itemListDataAdapter = new LibraryDesignTitles(mContext, subjects.get(position).getTitles(), position, isFromVideos, this);
            subjectAdapters.put(position, itemListDataAdapter);

            itemRowHolder.recyclerView.setHasFixedSize(true);
            itemRowHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext,
                    RecyclerView.HORIZONTAL, false));

            itemRowHolder.recyclerView.setAdapter(itemListDataAdapter);

            itemRowHolder.recyclerView.setNestedScrollingEnabled(false);

            Registry.getValue(mContext, Constants.LANGUAGE, "ar").equals("ar");

            itemRowHolder.subjectBackgroundView.setBackgroundColor(mContext.getResources().getColor(R.color.app_color));
            // Show-more starts hidden and the background starts as the app color so recycled rows
            // do not keep another subject's styling; only rows from index 2 with a non-empty name
            // turn them back on.
            itemRowHolder.showMoreTextView.setVisibility(View.GONE);
            // Rows 0 and 1 use fixed bundled icons; later rows load the subject's icon from its
            // path.
            if (position == 0) {
                itemRowHolder.subjectImageView.setImageResource(R.drawable.popular_icon);
            } else if (position == 1) {
                itemRowHolder.subjectImageView.setImageResource(R.drawable.recent_icon);
            } else {
                if (subjects.get(position).getName().length() > 0) {
                    HttpsTrustManager.allowAllSSL(subjects.get(position).getSubjectIconPath());
                    Picasso.with(mContext).load(subjects.get(position).getSubjectIconPath()).fit().into(itemRowHolder.subjectImageView);
                       itemRowHolder.showMoreTextView.setVisibility(View.VISIBLE);
                    // Color.parseColor throws on an invalid code; the catch stops binding there,
                    // leaving the icon and show-more already set.
                    itemRowHolder.subjectBackgroundView.setBackgroundColor(Color.parseColor(subjects.get(position).getColorCode()));
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return (subjects != null ? subjects.size() : 0);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (netflixItemListener != null) {
            // The clicked view's tag must hold the subject row index as an Integer; with tag 3 and
            // position 5 it passes subject 3's sixth title, 3 and 5.
            netflixItemListener.onItemClick(subjects.get((Integer) view.getTag()).getTitles().get(position), (Integer) view.getTag(), position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A subject with ID -1 is a placeholder shown as a loading row.
        if (subjects.get(position).getSubjectID() == -1)
            return Constants.VIEW_TYPE_LOADING;
        else
            return 1;
    }

    static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView subjectNameTextView, showMoreTextView;
        private View subjectBackgroundView;
        private ImageView subjectImageView;
        private RecyclerView recyclerView;

        public ItemRowHolder(View view) {
            super(view);

            this.subjectNameTextView = (TextView) view.findViewById(R.id.subjectNameTextView);
            this.showMoreTextView = (TextView) view.findViewById(R.id.showMoreTextView);
            this.subjectBackgroundView = view.findViewById(R.id.subjectBackgroundView);
            this.subjectImageView = (ImageView) view.findViewById(R.id.subjectImageView);
            this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            showMoreTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Forwards show-more clicks with this row's position so the listener can tell which
            // subject to expand.
            if (listener != null)
                listener.onItemClick(view, this.getPosition());
        }
    }

}
