/*
 * Shows book titles as cover cards in a RecyclerView, with an extra loading row type and
 * endless-scroll paging. Any row whose title ID is -1 is a loading row; every other row is a card
 * whose width is a fraction of the screen width. Binding the last row calls the load-more listener
 * once, and isLoading blocks further calls until notifyDataChanged or notifList clears it.
 * notifySubject copies the completed-activities state from the global MyApp.title into the
 * matching list entry. Card clicks go to the OnRecyclerItemClick listener with the adapter
 * position.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;

import com.braneria.nahlawanahilarabicreader.listener.OnNetflixItemClick;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.RoundedTransformation;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LibraryTitlesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so every instance shares the context passed to the most recent constructor call;
     * bindData casts it to BaseActivity to read the student.
     */
    static Context context;
    public List<Title> titles;
    Picasso picasso;
    OnRecyclerItemClick mListener;
    /**
     * Paging guards: isLoading stops onLoadMore firing again while a page is in flight, and
     * setMoreDataAvailable(false) turns paging off for good.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    OnLoadMoreListener loadMoreListener;
    boolean isMyReflection = false;
    boolean isVideos = false;

    OnNetflixItemClick onNetflixItemClick;

    /**
     * Finds the first entry whose ID equals MyApp.title's ID and marks it completed, but only if
     * MyApp.title is itself completed. The redraw uses the caller's position, not the index found,
     * and -1 skips the redraw.
     */
    public void notifySubject(int position) {
        for (int i = 0; i < titles.size(); i++) {
            if (MyApp.title.getTitleID() == titles.get(i).getTitleID() && MyApp.title.isActivitesCompleted()) {
                titles.get(i).setActivitesCompleted(true);
                break;
            }
        }
        if (position != -1)
            this.notifyItemChanged(position);
    }

    /**
     * Overloads differ only in which flags and listeners they set; isMyReflection and isVideos
     * stay false and onNetflixItemClick stays null unless the chosen overload sets them.
     */
    public LibraryTitlesAdapter(Context context, List<Title> titles, boolean isMyReflection, OnRecyclerItemClick rListener, OnNetflixItemClick rListener2) {
        this.context = context;
        this.onNetflixItemClick = rListener2;
        this.isMyReflection = isMyReflection;
        this.titles = titles;
        mListener = rListener;
        picasso = Util.getImageLoader(context);

    }

    public LibraryTitlesAdapter(Context context, List<Title> titles, boolean isMyReflection, OnRecyclerItemClick rListener) {
        this.context = context;
        this.isMyReflection = isMyReflection;
        this.titles = titles;
        mListener = rListener;
        picasso = Util.getImageLoader(context);

    }

    public LibraryTitlesAdapter(Context context, List<Title> titles, OnRecyclerItemClick rListener) {
        this.context = context;
        this.titles = titles;
        mListener = rListener;

        picasso = Util.getImageLoader(context);


    }

    public LibraryTitlesAdapter(Context context, List<Title> titles, boolean isMyReflection, boolean isVideos, OnRecyclerItemClick rListener) {
        this.context = context;
        this.isMyReflection = isMyReflection;
        this.titles = titles;
        mListener = rListener;
        this.isVideos = isVideos;
        picasso = Util.getImageLoader(context);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == Constants.VIEW_TYPE_Title) {
            View view = inflater.inflate(R.layout.title_item, parent, false);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // Splits the screen width evenly across the column count, so a 1080 px screen with 3
            // columns gives 360 px cards.
            lp.width = Util.getScreenWidth(context) / (Util.returnNumOfCloumnsInList());
            return new PostViewHolder(view);
        } else
            return new LoadHolder(inflater.inflate(R.layout.layout_loading_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Fires when the last row is bound; with 20 titles, binding position 19 triggers
        // onLoadMore once, and later binds are blocked until isLoading is reset.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Only view type 1 is bound as a title card; every other row is treated as a loading row
        // and its progress bar is hidden.
        if (getItemViewType(position) == 1) {

            PostViewHolder hold = (PostViewHolder) holder;
            hold.bindData(titles.get(position));
            // Set in both branches because holders are recycled, so a blocked overlay must not
            // carry over to an unblocked title.
            if (titles.get(position).isBlocked()) {
                hold.grayOutBlocked.setVisibility(View.VISIBLE);
            } else {
                hold.grayOutBlocked.setVisibility(View.GONE);
            }
        } else {
            LoadHolder hold = (LoadHolder) holder;
            hold.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A title ID of -1 marks a placeholder entry that the caller appends to stand for the
        // loading row.
        if (titles.get(position).getTitleID() == -1) {
            return Constants.VIEW_TYPE_LOADING;
        } else {
            return Constants.VIEW_TYPE_Title;
        }
    }

    @Override
    public int getItemCount() {
        // Replaces a null list with an empty one, so later calls see a non-null list and a count
        // of 0.
        if (titles == null) {
            titles = new ArrayList<>();
        }
        return titles.size();
    }

    /**
     * Replaces the list and then resets isLoading through notifyDataChanged, so the next bind of
     * the last row can request another page.
     */
    public void notifList(ArrayList<Title> titl) {

        titles = titl;
        notifyDataChanged();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * isLoading is cleared only here, which is what reopens paging after a page arrives.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * Unlike notifList, this leaves isLoading unchanged, so paging stays paused if a load was in
     * progress.
     */
    public void notifyList(List<Title> list) {
        titles = new ArrayList<>();
        titles = list;
        notifyDataSetChanged();
    }

    class PostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvTitle, readingLevelTextView, numRate;
        ImageView itemImage, readingDoneImageView, freeIcon, grayOutBlocked;
        RatingBar ratingBar;

        public PostViewHolder(View view) {
            super(view);

            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            readingLevelTextView = (TextView) view.findViewById(R.id.readingLevelTextView);
            itemImage = (ImageView) view.findViewById(R.id.itemImage);
            readingDoneImageView = (ImageView) view.findViewById(R.id.readingDoneImageView);
            grayOutBlocked = (ImageView) view.findViewById(R.id.grayoutblocked);
            ratingBar = (RatingBar) view.findViewById(R.id.rating);
            freeIcon = (ImageView) view.findViewById(R.id.freeIcon);
            numRate = (TextView) view.findViewById(R.id.numRate);


            view.setOnClickListener(this);
        }

        void bindData(final Title item) {

            try {
                // Hides the reading level when it is null, empty, or the student is a consumer.
                // Any exception here, including a failed BaseActivity cast, is caught below and
                // leaves the rest of the card unbound.
                if (item.getReadingLevel() == null || item.getReadingLevel().equalsIgnoreCase("") || ((BaseActivity) context).student.isConsumer()) {
                    readingLevelTextView.setVisibility(View.GONE);
                } else {
                    readingLevelTextView.setVisibility(View.VISIBLE);
                }
                ratingBar.setIsIndicator(true);
                tvTitle.setText(item.getName());
                // The name is set but always hidden; the cover image stands in for the title.
                tvTitle.setVisibility(View.GONE);

                itemImage.setScaleType(ImageView.ScaleType.FIT_XY);
                readingLevelTextView.setText(item.getReadingLevel());

                if (item.isActivitesCompleted()) {
                    readingDoneImageView.setVisibility(View.VISIBLE);
                } else {
                    readingDoneImageView.setVisibility(View.GONE);
                }

                // The free badge shows only to guest students, and only on titles that are not
                // locked.
                if (!item.isLocked() && MyApp.student.isGuest()) {
                    freeIcon.setVisibility(View.VISIBLE);
                } else {
                    freeIcon.setVisibility(View.GONE);
                }
                ratingBar.setRating(item.getTitleRateAverage());


                // INVISIBLE rather than GONE keeps the card layout the same whether or not a title
                // has ratings; a rated title shows its count, such as "(12)".
                if (item.getTitleRateAverage() == 0) {
                    ratingBar.setVisibility(View.INVISIBLE);
                    numRate.setVisibility(View.INVISIBLE);
                } else {
                    ratingBar.setVisibility(View.VISIBLE);
                    numRate.setVisibility(View.VISIBLE);
                    numRate.setText("(" + item.getTitleNumberOfRate() + ")");
                }

                // Both branches load the cover with default_book as placeholder and error image;
                // my-reflection cards get a 30 corner radius instead of 20.
                if (!isMyReflection) {
                    picasso.load(item.getCoverPath())
                            .error(R.drawable.default_book)
                            .placeholder(R.drawable.default_book)
                            .fit()
                            .transform(new RoundedTransformation(20, 0))
                            .into(itemImage, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    // Applies FIT_XY again once the real image arrives.
                                    itemImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                }

                                @Override
                                public void onError() {

                                }
                            });
                } else {
                    picasso.load(item.getCoverPath())
                            .error(R.drawable.default_book)
                            .placeholder(R.drawable.default_book)
                            .fit()
                            .transform(new RoundedTransformation(30, 0))
                            .into(itemImage, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    itemImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                }

                                @Override
                                public void onError() {

                                }
                            });
                }

            } catch (Exception x) {

            }

        }

        @Override
        public void onClick(View v) {
            // Reports the holder's adapter position at the time of the click, not the position it
            // was first bound at.
            mListener.onItemClick(v, getPosition());
        }
    }

    /**
     * Holder for the loading row; binding only hides its progress bar.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

    /**
     * Implemented by the screen that fetches the next page, then hands the result back through
     * notifList.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;

    }
}
