/*
 * Binds a horizontal strip of ColorAndLearnItem covers, each sized to a fixed share of the screen
 * width and loaded with Picasso using a default-book placeholder. Taps on a cover or its frame are
 * tagged with the owning row index cPosition and passed to the OnRecyclerItemClick listener, which
 * lets the parent adapter find the item. It also supports paging: binding the last item can ask an
 * OnLoadMoreListener for more. The caller then resets the loading flag through notifyDataChanged
 * and stops paging through setMoreDataAvailable.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.model.ColorAndLearnItem;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.RoundedTransformation;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ColoringAdapter extends RecyclerView.Adapter<ColoringAdapter.SingleItemRowHolder> {
    private List<ColorAndLearnItem> colorAndLearnItems;
    private Context mContext;
    /**
     * isLoading blocks repeat load-more requests until notifyDataChanged clears it;
     * isMoreDataAvailable stays true until the caller turns it off.
     */
    boolean isLoading = false;
    boolean isMoreDataAvailable = true;
    boolean isNetflixMode = false;
    /**
     * Index of the parent row this strip belongs to, written into each clicked view's tag.
     */
    int cPosition = -1;
    OnLoadMoreListener loadMoreListener;
    OnRecyclerItemClick listener;


    public ColoringAdapter(Context context, List<ColorAndLearnItem> colorAndLearnItems, int cPosition,OnRecyclerItemClick listener) {
        this.colorAndLearnItems = colorAndLearnItems;
        this.mContext = context;
        this.listener = listener;
        this.cPosition = cPosition;
    }

    public void setNetflixMode(boolean mode) {
        isNetflixMode = mode;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View dashboardLayoutView;
        if (isNetflixMode){
            dashboardLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.print_learn_row, viewGroup, false);
            // Each cover takes the screen width divided by Util.returnNumOfCloumnsInList(); for
            // example, 1080 px over 3 columns gives 360 px.
            dashboardLayoutView.getLayoutParams().width = getScreenWidth() / (Util.returnNumOfCloumnsInList());
        }
        else{
            dashboardLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.print_learn_row, viewGroup, false);
        }
        // Applied after both branches, so the width rule holds whether or not netflix mode is on.
        dashboardLayoutView.getLayoutParams().width = getScreenWidth() / (Util.returnNumOfCloumnsInList());
        // When the language is "ar" (also the default passed), the whole cell is mirrored
        // horizontally.
        if(Registry.getValue(mContext, Constants.LANGUAGE, "ar").equals("ar")){
            dashboardLayoutView.setScaleX(-1);
        }
        return new SingleItemRowHolder(dashboardLayoutView);
    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int position) {
        // Reaching the last item asks for more once: with 10 items, binding position 9 sets
        // isLoading and calls onLoadMore, and later binds skip this until notifyDataChanged resets
        // the flag. Without a listener, isLoading stays false.
        if ((position >= getItemCount() - 1) && isMoreDataAvailable && !isLoading) {
            if (loadMoreListener != null) {
                isLoading = true;
                loadMoreListener.onLoadMore();
            }
        }

        final ColorAndLearnItem singleItem = colorAndLearnItems.get(position);
        MyApp.getStudent().getGradeID();

        holder.tvTitle.setText(singleItem.getName());
        // The title text is set but kept hidden, so only the cover is shown.
        holder.tvTitle.setVisibility(View.GONE);
        if (Registry.getValue(mContext, Constants.LANGUAGE, "ar").equals("ar")) {
            holder.tvTitle.setScaleX(-1);
        }

        // guests see a "free" badge on unlocked items
        if(singleItem.isLocked()==false && MyApp.student.isGuest()) {
            holder.freeImage.setVisibility(View.VISIBLE);
            if(Registry.getValue(mContext,Constants.LANGUAGE,"ar").equalsIgnoreCase("ar")){
                holder.freeImage.setScaleX(-1);
            }
        }
        else {
            holder.freeImage.setVisibility(View.GONE);
        }

        // Resets the background on each bind, because a recycled holder may still carry the border
        // drawable set by an earlier successful load.
        holder.itemImage.setBackgroundColor(mContext.getResources().getColor(R.color.white_color));
        // Scales covers down to at most 400 x 400 without enlarging small ones, rounds corners by
        // 20, and shows default_book while loading and on failure.
        Picasso.with(mContext).load(colorAndLearnItems.get(position).getCoverPath()).resize(400, 400).onlyScaleDown().transform(new RoundedTransformation(20, 0)).error(R.drawable.default_book)
                .placeholder(R.drawable.default_book).into(holder.itemImage, new Callback() {
            @Override
            public void onSuccess() {
                // On success, the border drawable plus 1 px padding leaves a thin border visible
                // around the cover.
                holder.itemImage.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.image_border));
                holder.itemImage.setPadding(1, 1, 1, 1);
            }

            @Override
            public void onError() {

            }
        });
        holder.rating.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return (null != colorAndLearnItems ? colorAndLearnItems.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvTitle;
        ImageView itemImage, freeImage;
        RatingBar rating;
        FrameLayout frameLayout;

        public SingleItemRowHolder(View view) {
            super(view);

            this.rating = (RatingBar) view.findViewById(R.id.rating);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            this.itemImage = (ImageView) view.findViewById(R.id.itemImage);
            frameLayout = (FrameLayout) itemView.findViewById(R.id.frameLayout);
            // Taps on the image and on the surrounding frame both go to onClick.
            itemImage.setOnClickListener(this);
            freeImage = (ImageView) view.findViewById(R.id.freeIcon);
            frameLayout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // pass the parent row index through the view tag
                v.setTag(cPosition);
                // The position is the item's index inside this strip; the parent adapter combines
                // it with the tagged row index.
                listener.onItemClick(v, getPosition());
            }
        }

    }

    public int getScreenWidth() {
        // Width in pixels of the default display, read from WindowManager on each call.
        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }


    /**
     * Refreshes all cells and clears isLoading, so the next bind of the last item can request
     * another page.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


}
