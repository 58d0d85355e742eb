/*
 * Fills one horizontal row of title covers for a single subject, sizing each card so a set number
 * of cards fits the screen width. Each bind shows or hides a reading level, a completed mark, a
 * free badge and a rating, based on the Title and the current student. It also loads the cover
 * through the Picasso instance taken once in the constructor. A tap on the cover or its frame tags
 * the view with the row's index in the parent list and passes the title's index to the
 * OnRecyclerItemClick listener, which can then resolve both.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.model.AssesmentResult;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.BaseActivity;
import com.braneria.nahlawanahilarabicreader.utilities.RoundedTransformation;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PypsTilesAdapter extends RecyclerView.Adapter<PypsTilesAdapter.SingleItemRowHolder> {
    AssesmentResult assesmentResult;

    private List<Title> titles;
    private Context mContext;
    OnRecyclerItemClick listener;
    Picasso picasso;
    /**
     * Index of this row in the parent list. It stays -1 until the constructor sets it, and it is
     * copied into the tag of each clicked view.
     */
    int cPosition = -1;
    boolean isAssigment = false;

    public PypsTilesAdapter(Context context, List<Title> titles, int currentPosition, OnRecyclerItemClick listener) {
        this.titles = titles;
        this.mContext = context;
        this.listener = listener;
        this.cPosition = currentPosition;
        picasso = Util.getImageLoader(mContext);

    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.title_item, parent, false);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        // Each card's width is a fixed share of the screen, not of the parent. With a 1080-pixel
        // screen and 3 columns, every card is 360 pixels wide.
        v.getLayoutParams().width = Util.getScreenWidth(mContext) / Util.returnNumOfCloumnsInList();
        return mh;
    }


    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int i) {
        try {

            Title singleItem = titles.get(i);

            // The reading level shows only when it is non-empty and the student is not a consumer.
            // The cast means mContext must be a BaseActivity, or the catch below ends the bind.
            if (singleItem.getReadingLevel() != null && !singleItem.getReadingLevel().equalsIgnoreCase("") && !((BaseActivity) mContext).student.isConsumer()) {
                holder.readingLevelTextView.setText(singleItem.getReadingLevel());
                holder.readingLevelTextView.setVisibility(View.VISIBLE);
            } else {
                holder.readingLevelTextView.setVisibility(View.GONE);
            }


            // The title text is filled in but kept GONE, so the card shows only the cover.
            holder.tvTitle.setVisibility(View.GONE);
            holder.tvTitle.setText(singleItem.getName());
            holder.itemImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            MyApp.getStudent().getGradeID();
            // Visibility is reset to GONE first because the holder may be recycled from a
            // completed title.
            holder.readingDoneImageView.setVisibility(View.GONE);
            if (singleItem.isActivitesCompleted()) {
                holder.readingDoneImageView.setVisibility(View.VISIBLE);
            }
            MyApp.getStudent().getGradeID();
            // The free badge appears only for a guest looking at an unlocked title. Every other
            // case hides it.
            if (!titles.get(i).isLocked() && MyApp.student.isGuest()) {
                holder.freeIcon.setVisibility(View.VISIBLE);
            }else {
                holder.freeIcon.setVisibility(View.GONE);
            }
            // Picasso refuses an empty path string, so an empty cover path is passed as null
            // instead, and default_book stays in place.
            picasso.load(TextUtils.isEmpty(singleItem.getCoverPath()) ? null : singleItem.getCoverPath())
                    .error(R.drawable.default_book)
                    .placeholder(R.drawable.default_book)
                    .fit()
                    .transform(new RoundedTransformation(30, 0))
                    .into(holder.itemImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.itemImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }

                        @Override
                        public void onError() {

                        }
                    });

            // The rating is shown only for an average above zero. An average of 4.5 from 12 rates
            // shows 4.5 stars and "(12)". INVISIBLE rather than GONE keeps the space, so cards
            // line up.
            if (singleItem.getTitleRateAverage() > 0) {
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.ratingBar.setRating(singleItem.getTitleRateAverage());
                holder.numRate.setVisibility(View.VISIBLE);
                holder.numRate.setText("(" + singleItem.getTitleNumberOfRate() + ")");
            } else {
                holder.ratingBar.setVisibility(View.INVISIBLE);
                holder.numRate.setVisibility(View.INVISIBLE);
            }


            // the rating bar is display-only
            holder.ratingBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }

            });


            if (assesmentResult.getData().size() > 0) {
                holder.tvTitle.setText(assesmentResult.getData().get(0).getTitle());
            }
        } catch (Exception e) {

        }

    }


    @Override
    public int getItemCount() {
        // A null title list yields zero cards.
        return (null != titles ? titles.size() : 0);
    }


    public class SingleItemRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvTitle;
        ImageView itemImage;
        ImageView readingDoneImageView;
        FrameLayout frameLayout;
        ImageView grayoutblocked;
        RatingBar ratingBar;
        TextView numRate;
        ImageView freeIcon;
        TextView readingLevelTextView;


        public SingleItemRowHolder(View view) {
            super(view);

            this.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            this.itemImage = (ImageView) view.findViewById(R.id.itemImage);
            this.readingDoneImageView = (ImageView) itemView.findViewById(R.id.readingDoneImageView);
            this.frameLayout = (FrameLayout) itemView.findViewById(R.id.frameLayout);
            this.grayoutblocked = (ImageView) itemView.findViewById(R.id.grayoutblocked);
            this.ratingBar = (RatingBar) view.findViewById(R.id.rating);
            this.numRate = (TextView) view.findViewById(R.id.numRate);
            this.freeIcon = (ImageView) view.findViewById(R.id.freeIcon);
            this.readingLevelTextView = (TextView) view.findViewById(R.id.readingLevelTextView);


            // The cover and the frame share one handler, so a tap on either gives the same
            // callback.
            itemImage.setOnClickListener(this);
            frameLayout.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // The tag carries cPosition to the parent, which reads it as the subject index.
                // getPosition gives the title's index inside this row.
                view.setTag(cPosition);
                listener.onItemClick(view, getPosition());
            }
        }
    }
}
