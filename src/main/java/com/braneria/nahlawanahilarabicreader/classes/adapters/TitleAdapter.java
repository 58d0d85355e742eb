/*
 * Shows titles as cover cards sized so that a set number of columns fills the screen width, each
 * with the title name and a done mark once the title's activities are complete. Covers load
 * through the Picasso instance from Util.getImageLoader, with default_book as placeholder and
 * error image and a rounded transformation. Taps on the cover or the frame put cPosition, the
 * value given at construction, on the view's tag and send the view and the row position to the
 * listener. Any exception while binding a row is logged with its index instead of being thrown.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.model.AssesmentResult;
import com.braneria.nahlawanahilarabicreader.model.AssessmentObj;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.RoundedTransformation;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.SingleItemRowHolder> {
    /**
     * Value from the caller that is set as the tapped view's tag, separate from the row position
     * the listener also receives.
     */
    int cPosition = -1;
    AssesmentResult assesmentResult;
    private List<Title> titles;
    private Context mContext;
    OnRecyclerItemClick listener;
    Picasso picasso;
    boolean isAssigment = false;

    public TitleAdapter(Context context, List<Title> titles, int cPosition, OnRecyclerItemClick listener) {
        this.titles = titles;
        this.mContext = context;
        this.listener = listener;
        this.cPosition = cPosition;
        picasso = Util.getImageLoader(context);
    }


    public TitleAdapter(Context context, List<Title> titles, int cPosition, OnRecyclerItemClick listener, boolean isAssigment) {
        this.titles = titles;
        this.mContext = context;
        this.listener = listener;
        this.cPosition = cPosition;
        this.isAssigment = isAssigment;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.netflix_title_item, parent, false);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);

        // Passing parent to inflate, without attaching, gives the view layout params, which this
        // line needs. For example, a 1080-pixel screen with 3 columns gives 360-pixel cells, and
        // integer division drops any remainder.
        v.getLayoutParams().width = Util.getScreenWidth(mContext) / Util.returnNumOfCloumnsInList();
        // Mirror assignment rows for Arabic
        if (Registry.getValue(mContext, Constants.LANGUAGE, "ar").equals("ar") && isAssigment) {
            // The flip is applied once when the holder is created, so it holds for every title
            // later bound to it.
            v.setScaleX(-1);
        }
        return mh;
    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, int i) {

        try {
            Title singleItem = titles.get(i);
            holder.tvTitle.setText(singleItem.getName());
            holder.itemImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            MyApp.getStudent().getGradeID();

            // The mark is hidden first and shown only for completed titles, so a recycled holder
            // never keeps a previous title's mark.
            holder.readingDoneImageView.setVisibility(View.GONE);
            if (singleItem.isActivitesCompleted()) {
                holder.readingDoneImageView.setVisibility(View.VISIBLE);
            }

            MyApp.getStudent().getGradeID();

            // fit() sizes the request to the ImageView's measured bounds, so the load waits until
            // layout has happened, and RoundedTransformation(30, 0) is applied to the result.
            Util.getImageLoader(mContext).load(singleItem.getCoverPath()).error(R.drawable.default_book).placeholder(R.drawable.default_book).fit().transform(new RoundedTransformation(30, 0)).into(holder.itemImage, new Callback() {
                @Override
                public void onSuccess() {

                    // The scale type is set again after a successful load; a failed load leaves it
                    // as set above.
                    holder.itemImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }

                @Override
                public void onError() {

                }
            });

            // When an assessment result with at least one entry is present, its first entry's
            // title replaces the name on every row.
            if (assesmentResult != null && assesmentResult.getData() != null && assesmentResult.getData().size() > 0) {
                holder.tvTitle.setText(assesmentResult.getData().get(0).getTitle());
            }


        } catch (Exception ex) {
            // A failing row stays partly bound and the rest of the list keeps drawing.
            Log.e("TitleAdapter", "Failed to bind title row " + i, ex);
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero cards.
        return (null != titles ? titles.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTitle;
        ImageView itemImage;
        ImageView readingDoneImageView;
        TextView readingLevelTextView;
        ImageView grayoutblocked;
        FrameLayout frameLayout;

        public SingleItemRowHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            itemImage = (ImageView) view.findViewById(R.id.itemImage);
            readingDoneImageView = (ImageView) itemView.findViewById(R.id.readingDoneImageView);
            frameLayout = (FrameLayout) itemView.findViewById(R.id.frameLayout);
            grayoutblocked = (ImageView) itemView.findViewById(R.id.grayoutblocked);
            readingLevelTextView = (TextView) view.findViewById(R.id.readingLevelTextView);

            // Only the cover image and frameLayout take taps; other parts of the row do not.
            itemImage.setOnClickListener(this);
            frameLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener set, taps are ignored.
            if (listener != null) {
                // The tag is written before the call so the listener can read cPosition from the
                // view it receives.
                view.setTag(cPosition);
                listener.onItemClick(view, getPosition());
            }
        }
    }
}
