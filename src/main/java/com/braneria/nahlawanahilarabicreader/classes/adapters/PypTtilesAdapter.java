/*
 * Builds a vertical list of subject rows, each holding its own horizontal RecyclerView of titles
 * fed by a new PypsTilesAdapter. Rows whose subject ID is -1 get the loading layout instead.
 * Clicks take two routes. The row's show-more text reports to the OnRecyclerItemClick listener
 * with the row position. A title click comes back through this adapter's own onItemClick, which
 * reads the row index from the clicked view's tag and hands the chosen Title to the
 * OnNetflixItemClick listener.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.listener.OnNetflixItemClick;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.model.PypTitlesResponse;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;

public class PypTtilesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnRecyclerItemClick {


    private final Context mContext;
    OnRecyclerItemClick listener;
    OnNetflixItemClick netflixItemListener;


    PypTitlesResponse pypTitlesResponse;

    /**
     * This field and itemRowHolder are overwritten on every bind, so each refers only to the row
     * bound most recently.
     */
    PypsTilesAdapter itemListDataAdapter;

    ItemRowHolder itemRowHolder;


    public PypTtilesAdapter(Context mContext, PypTitlesResponse pypTitlesResponse,
                            OnRecyclerItemClick listener, OnNetflixItemClick netflixItemClick) {

        this.mContext = mContext;
        this.pypTitlesResponse = pypTitlesResponse;
        this.listener = listener;
        this.netflixItemListener = netflixItemClick;


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final LayoutInflater inflater = LayoutInflater.from(mContext);

        View view;

        // View types come from getItemViewType: 1 means a real subject, and any other value gets
        // the loading layout.
        if (viewType == 1) {
            view = inflater.inflate(R.layout.subject_item, parent, false);
            ItemRowHolder mh = new ItemRowHolder(view);
            return mh;
        } else {
            view = inflater.inflate(R.layout.layout_loading_item, parent, false);
            PypTtilesAdapter.LoadHolder mh = new PypTtilesAdapter.LoadHolder(view);
            return mh;
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        try {
            itemRowHolder = (ItemRowHolder) holder;
            itemRowHolder.subjectBackgroundView.setVisibility(View.VISIBLE);

            // The row position is passed in so the inner adapter can tag clicked views with it.
            // Passing this adapter as its listener routes title clicks to onItemClick below.
            itemListDataAdapter = new PypsTilesAdapter(mContext, pypTitlesResponse.getData().get(position).getTitles(), position, PypTtilesAdapter.this);

            // Each bind sets a new horizontal layout manager and adapter, replacing whatever a
            // recycled row showed before.
            itemRowHolder.recyclerView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            itemRowHolder.recyclerView.setLayoutManager(linearLayoutManager);

            itemRowHolder.recyclerView.setAdapter(itemListDataAdapter);
            itemRowHolder.recyclerView.setNestedScrollingEnabled(false);


            // app_color stays as the background only when none of the branches below replaces it.
            // Color.parseColor expects a form such as "#1E88E5" and throws on anything else, which
            // the catch below takes.
            itemRowHolder.subjectBackgroundView.setBackgroundColor(mContext.getResources().getColor(R.color.app_color));
            // Positions 0 and 1 always show the show-more text and take the subject's color. From
            // position 2 on, both happen only when the name is not empty, so a third subject named
            // "" keeps app_color.
            if (position == 0) {
                itemRowHolder.showMoreTextView.setVisibility(View.VISIBLE);
                itemRowHolder.subjectBackgroundView.setBackgroundColor(Color.parseColor(pypTitlesResponse.getData().get(position).getColorCode()));

            } else if (position == 1) {
                itemRowHolder.showMoreTextView.setVisibility(View.VISIBLE);
                itemRowHolder.subjectBackgroundView.setBackgroundColor(Color.parseColor(pypTitlesResponse.getData().get(position).getColorCode()));

            } else if (pypTitlesResponse.getData().get(position).getName().length() > 0) {
                itemRowHolder.showMoreTextView.setVisibility(View.VISIBLE);
                itemRowHolder.subjectBackgroundView.setBackgroundColor(Color.parseColor(pypTitlesResponse.getData().get(position).getColorCode()));
            }

            itemRowHolder.subjectNameTextView.setText(pypTitlesResponse.getData().get(position).getName());


            itemRowHolder.subjectImageView.setImageResource(R.drawable.book_icon);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return (null != pypTitlesResponse ? pypTitlesResponse.getData().size() : 0);
    }


    /**
     * v is the clicked card from the inner adapter and position is the title's index inside that
     * row. For example, tag 2 with position 5 picks the sixth title of the third subject.
     */
    @Override
    public void onItemClick(View v, int position) {
        // the clicked view's tag holds the row (subject) position
        if (netflixItemListener != null)
            netflixItemListener.onItemClick(pypTitlesResponse.getData().get((Integer) v.getTag()).getTitles().get(position), (Integer) v.getTag(), position);


    }


    public class ItemRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private TextView subjectNameTextView;
        private ImageView subjectImageView;
        private RecyclerView recyclerView;
        private TextView showMoreTextView;
        private View subjectBackgroundView;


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
            // Only showMoreTextView is wired to this handler, so the view passed on is that text.
            // getPosition reports the holder's layout position.
            if (listener != null)
                listener.onItemClick(view, getPosition());

        }
    }


    @Override
    public int getItemViewType(int position) {
        // A subjectID of -1 marks a loading row. It maps to Constants.VIEW_TYPE_LOADING, so
        // onCreateViewHolder inflates the loading layout for it.
        if (pypTitlesResponse.getData().get(position).getSubjectID() != -1) {
            return 1;
        } else {
            return Constants.VIEW_TYPE_LOADING;
        }
    }


    static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(View view) {
            super(view);

        }
    }

}
