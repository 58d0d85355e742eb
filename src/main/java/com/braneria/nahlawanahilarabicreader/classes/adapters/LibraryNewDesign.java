/*
 * Binds a list of Title objects into fixed-width grid cells showing a cover, reading level,
 * completion and free badges and a star rating, and uses a loading row for any title whose ID is
 * -1. Paging is a handshake: binding the last position calls the OnLoadMoreListener once and sets
 * isLoading. The caller must call notifyDataChanged after appending, which clears isLoading so the
 * next end-of-list bind can trigger again, and setMoreDataAvailable(false) stops it. A click on a
 * cell goes to the OnRecyclerItemClick given to the constructor, with the clicked position.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.data.remote.HttpsTrustManager;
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

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class LibraryNewDesign extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so every instance shares it and each constructor call replaces it for all of them;
     * bindData casts it to BaseActivity, so the most recent context passed in must be one.
     */
    static Context context;
    public List<Title> titles;
    OnLoadMoreListener loadMoreListener;
    /**
     * isLoading blocks repeated load-more calls until notifyDataChanged; isMoreDataAvailable
     * starts true so paging is on by default; isFromVideos is set only by the second constructor.
     */
    boolean isLoading = false, isMoreDataAvailable = true, isMyReflection = false, isFromVideos = false;
    Picasso picasso;
    OnRecyclerItemClick mListener;
    OnNetflixItemClick onNetflixItemClick;

    public LibraryNewDesign(Context context, List<Title> relatedItems, OnRecyclerItemClick mListener) {
        this.context = context;
        titles = relatedItems;
        this.mListener = mListener;
        HttpsTrustManager.allowAllSSL();
        picasso = Util.getImageLoader(context);
    }

    /**
     * Same as the first constructor but also records isFromVideos, which makes onBindViewHolder
     * hide each title's rating container.
     */
    public LibraryNewDesign(Context context, List<Title> relatedItems, boolean isFromVideos, OnRecyclerItemClick mListener) {
        this.context = context;
        titles = relatedItems;
        this.mListener = mListener;
        HttpsTrustManager.allowAllSSL();
        this.isFromVideos = isFromVideos;
        picasso = Util.getImageLoader(context);
    }


    /**
     * Marks the entry matching the globally held MyApp.title as completed, but only when
     * MyApp.title itself is completed; the search ignores position, which is used only for the
     * redraw, and -1 skips it. Example: if MyApp.title has ID 7 and is completed, the first entry
     * with ID 7 is flagged and notifyItemChanged(position) refreshes that row.
     */
    public void notifySubject(int position) {
        for (int i = 0; i < titles.size(); i++) {

            if (MyApp.title.getTitleID() == titles.get(i).getTitleID() &&  MyApp.title.isActivitesCompleted()) {
                titles.get(i).setActivitesCompleted(true);
                break;
            }
        }
        if (position != -1)
            notifyItemChanged(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater viewInflater = LayoutInflater.from(context);
        if (viewType == Constants.VIEW_TYPE_Title) {
            View myView = viewInflater.inflate(R.layout.title_item, parent, false);
            // Each title cell gets an equal share of the screen width, e.g. 1080 px over 3 columns
            // gives 360 px, so the column count from Util decides how many cells fit per row.
            myView.getLayoutParams().width = (Util.getScreenWidth(context) / Util.returnNumOfCloumnsInList());
            viewHolder = new PostViewHolder(myView);
        } else {
            View myView = viewInflater.inflate(R.layout.layout_loading_item, parent, false);
            viewHolder = new LoadHolder(myView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Binding the last position (e.g. position 19 of 20 items) fires one load-more request;
        // isLoading stays true until notifyDataChanged, so later binds of that row do not fire
        // again.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        if (getItemViewType(position) == 1) {
            PostViewHolder vi = (PostViewHolder) holder;
            vi.bindData(titles.get(position));
            // The else branch is needed because a recycled holder keeps the previous item's
            // overlay visibility.
            if(titles.get(position).isBlocked()) {
                vi.grayOutBlocked.setVisibility(View.VISIBLE);
            }
            else{
                vi.grayOutBlocked.setVisibility(View.GONE);
            }
            // The bar is display-only; with an average of 0 the rating and count are hidden with
            // INVISIBLE, which keeps their space so cells stay the same height.
            vi.rating.setIsIndicator(true);
            vi.rating.setRating(titles.get(position).getTitleRateAverage());
            if(titles.get(position).getTitleRateAverage()>0){
                vi.rating.setVisibility(View.VISIBLE);
                vi.numRate.setVisibility(View.VISIBLE);
                // The count is shown in parentheses, e.g. 12 ratings appear as "(12)".
                vi.numRate.setText("("+ titles.get(position).getTitleNumberOfRate()+")");
            }
            else{
                vi.rating.setVisibility(View.INVISIBLE);
                vi.numRate.setVisibility(View.INVISIBLE);
            }
        } else {
            LoadHolder vi = (LoadHolder) holder;
            // The loading row's progress bar is hidden, so only the rest of layout_loading_item
            // shows.
            vi.progressBar.setVisibility(View.GONE);
        }

        // Runs after the type-specific binding, so for video lists it has the final say on the
        // rating container.
        if(isFromVideos && holder instanceof PostViewHolder){
            ((PostViewHolder) holder).ratingCont.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // A Title with ID -1 is a placeholder that stands for the loading row; every other ID is a
        // real title.
        if (titles.get(position).getTitleID() == -1)
            return Constants.VIEW_TYPE_LOADING;
        else
            return Constants.VIEW_TYPE_Title;
    }

    @Override
    public int getItemCount() {
        // A null list is replaced by an empty one, so the count is 0 instead of throwing, and
        // later calls in this adapter see a non-null list.
        if (titles == null)
            titles = new ArrayList<>();
        return titles.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        // Pass false once the last page is loaded so reaching the end no longer calls onLoadMore.
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    public void notifyDataChanged() {
        // Clearing isLoading after the refresh re-arms the end-of-list trigger in
        // onBindViewHolder.
        notifyDataSetChanged();
        isLoading = false;
    }

    public void notifyList(List<Title> relatedItems) {
        titles = new ArrayList<>();
        // The adapter keeps the caller's list reference itself, so later changes to that list show
        // after a notify call.
        this.titles = relatedItems;
        notifyDataSetChanged();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Implemented by the owner of the adapter to fetch and append the next page.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Holds one title cell; the whole cell is registered as its own click target.
     */
    class PostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTitle, readingLevelTextView, numRate;
        ImageView itemImage, readingDoneImageView, freeIcon, grayOutBlocked;
        LinearLayout ratingCont;
        MaterialRatingBar rating;

        public PostViewHolder(@NonNull View itemView) {
            super(itemView);
            ratingCont = itemView.findViewById(R.id.ratingCont);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            readingLevelTextView = itemView.findViewById(R.id.readingLevelTextView);
            itemImage = itemView.findViewById(R.id.itemImage);
            readingDoneImageView = itemView.findViewById(R.id.readingDoneImageView);
            itemView.setOnClickListener(this);
            rating = itemView.findViewById(R.id.rating);
            numRate = itemView.findViewById(R.id.numRate);
            freeIcon = itemView.findViewById(R.id.freeIcon);
            grayOutBlocked = itemView.findViewById(R.id.grayoutblocked);
        }


        void bindData(Title goalsItem) {
            try {

                // Reading level shows only when it is non-empty and the BaseActivity's student is
                // not a consumer; if the context is not a BaseActivity the cast throws, the catch
                // below absorbs it, and the rest of the cell stays unbound.
                if (goalsItem.getReadingLevel() != null && !goalsItem.getReadingLevel().equalsIgnoreCase("") && !((BaseActivity) context).student.isConsumer()) {
                    readingLevelTextView.setVisibility(View.VISIBLE);
                } else {
                    readingLevelTextView.setVisibility(View.GONE);
                }

                tvTitle.setVisibility(View.GONE);
                readingLevelTextView.setText(goalsItem.getReadingLevel());
                readingDoneImageView.setVisibility(View.GONE);
                // The tick is reset to GONE first so a recycled cell does not keep it, then shown
                // only for unlocked titles whose activities are completed.
                if (goalsItem.isActivitesCompleted() && !goalsItem.isLocked()) {
                    readingDoneImageView.setVisibility(View.VISIBLE);
                }

                // Guests see the free badge on every unlocked title.
                if (!goalsItem.isLocked() && MyApp.student.isGuest()) {
                    freeIcon.setVisibility(View.VISIBLE);
                } else {
                    freeIcon.setVisibility(View.GONE);
                }



                if(!isMyReflection) {
                    // The cover uses default_book as both placeholder and fallback, is scaled to
                    // the view and has its corners rounded by RoundedTransformation(20, 0); the
                    // callbacks do nothing.
                    picasso.load(goalsItem.getCoverPath()).error(R.drawable.default_book).placeholder(R.drawable.default_book).fit().transform(new RoundedTransformation(20, 0)).into(itemImage, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
                else{
                    picasso.load(goalsItem.getCoverPath()).error(R.drawable.default_book).placeholder(R.drawable.default_book).fit().transform(new RoundedTransformation(20, 0)).into(itemImage, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
            } catch (Exception e) {
                // Exception during binding
            }
        }

        @Override
        public void onClick(View view) {
            // getPosition gives the position this cell was last laid out at, which the listener
            // receives with the clicked view.
            mListener.onItemClick(view, getPosition());
        }
    }
}
