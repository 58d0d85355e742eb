/*
 * Feeds book or video titles into a RecyclerView of cover cards, each card sized to a fraction of
 * the screen width. Binding loads the cover through the shared Picasso loader with a default
 * image, shows the rating bar and rating count only for titles rated above zero, and shows a done
 * mark when the title's activities are completed. Taps on the cover or its frame go to
 * OnRecyclerItemClick with the row's position. Before that call, the tapped view is tagged with
 * the cPosition given to the constructor.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;

import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.model.AssesmentResult;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.RoundedTransformation;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LibraryDesignTitles extends RecyclerView.Adapter<LibraryDesignTitles.SingleItemRowHolder> {

    private List<Title> titles;
    private Context mContext;
    OnRecyclerItemClick listener;
    /**
     * Position supplied by the caller, -1 by default; it is only copied onto the clicked view's
     * tag and plays no part in binding.
     */
    int cPosition = -1;
    boolean isAssigment = false;
    /**
     * When true, the rating container is hidden on every bound card.
     */
    boolean isFromVideos = false;
    AssesmentResult assesmentResult;

    Picasso picasso;

    /**
     * The two constructors differ by argument order: this one sets isAssigment and the other sets
     * isFromVideos, and each leaves the other flag false.
     */
    public LibraryDesignTitles(Context mContext, List<Title> titles, int position, OnRecyclerItemClick listener, boolean isAssigment) {
        this.titles = titles;
        this.mContext = mContext;
        this.listener = listener;
        this.cPosition = position;
        this.isAssigment = isAssigment;

        picasso = Util.getImageLoader(mContext);

    }

    public LibraryDesignTitles(Context mContext, List<Title> titles, int position, boolean isFromVideos, OnRecyclerItemClick listener) {
        this.titles = titles;
        this.mContext = mContext;
        this.listener = listener;
        this.cPosition = position;
        this.isFromVideos = isFromVideos;


        picasso = Util.getImageLoader(mContext);

    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.netflix_title_item, viewGroup, false);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);

        int screenWidth = Util.getScreenWidth(mContext);
        // Width is screen width divided by the column count; a 1080 px screen with 3 columns, for
        // example, gives 360 px cards, and integer division drops any remainder.
        v.getLayoutParams().width = screenWidth / Util.returnNumOfCloumnsInList();
        if (Registry.getValue(mContext, Constants.LANGUAGE, "ar").equals("ar")) {

        } else {

        }
        return mh;

    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int position) {

        // Any exception during binding is swallowed without logging, leaving the card partly
        // bound.
        try {
            final Title singleItem = titles.get(position);
            // Display only: the user cannot change the rating from this card.
            holder.ratingBar.setIsIndicator(true);
            holder.ratingBar.setRating(singleItem.getTitleRateAverage());

            if (isFromVideos)
                holder.ratingCont.setVisibility(View.GONE);
           // INVISIBLE rather than GONE keeps the space, so rated and unrated cards stay the same
           // height; for videos the container above is already gone, so this has no visible effect
           // there.
           if (titles.get(position).getTitleRateAverage() > 0) {
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.rateNum.setVisibility(View.VISIBLE);
                holder.rateNum.setText("(" + titles.get(position).getTitleNumberOfRate() + ")");
            }else{
                holder.ratingBar.setVisibility(View.INVISIBLE);
                holder.rateNum.setVisibility(View.INVISIBLE);

            }

            // The title text is always hidden, so the cover image is the card's only label.
            holder.tvTitle.setVisibility(View.GONE);

            int gradeID = MyApp.getStudent().getGradeID();
            // The done mark reflects completed activities and is set on every bind, so a recycled
            // card does not keep a stale mark.
            if (singleItem.isActivitesCompleted())
                holder.readingDoneImageView.setVisibility(View.VISIBLE);
            else
                holder.readingDoneImageView.setVisibility(View.GONE);

            MyApp.getStudent().getGradeID();
            if (!isFromVideos) {
                // The default cover is shown both while loading and on error; fit() waits until
                // the ImageView is measured and then scales the image to its size.
                picasso.load(singleItem.getCoverPath()).error(R.drawable.default_book)
                        .placeholder(R.drawable.default_book).fit()
                        .transform(new RoundedTransformation(20, 0)).into(holder.itemImage);
            } else {
                picasso.load(singleItem.getCoverPath()).error(R.drawable.default_book)
                        .placeholder(R.drawable.default_book).fit()
                        .transform(new RoundedTransformation(20, 0)).into(holder.itemImage);
            }

        } catch (Exception ex) {
        }
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than throwing.
        return (null != titles ? titles.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView grayoutblocked;

        TextView tvTitle, readingLevelTextView, rateNum;


        LinearLayout ratingCont;
        ImageView itemImage;
        ImageView readingDoneImageView;
        RatingBar ratingBar;
        FrameLayout frameLayout;

        public SingleItemRowHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            itemImage = (ImageView) view.findViewById(R.id.itemImage);
            readingDoneImageView = (ImageView) itemView.findViewById(R.id.readingDoneImageView);
            frameLayout = (FrameLayout) itemView.findViewById(R.id.frameLayout);
            grayoutblocked = (ImageView) itemView.findViewById(R.id.grayoutblocked);
            readingLevelTextView = (TextView) view.findViewById(R.id.readingLevelTextView);
            ratingCont = (LinearLayout) view.findViewById(R.id.ratingCont);
            rateNum = (TextView) view.findViewById(R.id.rateNum);

            // The image and the frame share one onClick, so a tap on either counts as a tap on the
            // card.
            itemImage.setOnClickListener(this);
            ratingBar = view.findViewById(R.id.rating);
            frameLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // The tag is set just before the callback, so the listener can read cPosition from
                // view.getTag() along with the row index from getPosition().
                view.setTag(cPosition);
                listener.onItemClick(view, getPosition());
            }
        }
    }

}
