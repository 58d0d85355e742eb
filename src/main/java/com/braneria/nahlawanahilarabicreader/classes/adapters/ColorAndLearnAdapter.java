/*
 * Binds one row per ColorAndLearn group, each with a heading, an icon and a horizontal
 * RecyclerView whose ColoringAdapter shows the group's print-and-do items in netflix mode. The row
 * index is handed to each ColoringAdapter, which tags a tapped item's view with it before calling
 * back into onItemClick here. That method looks up the item by row and position and forwards it to
 * the OnNetflixItemClick listener. The show-more label reports its row position to the
 * OnRecyclerItemClick listener instead.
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

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.listener.OnNetflixItemClick;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.model.ColorAndLearn;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.RoundedTransformation;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ColorAndLearnAdapter extends RecyclerView.Adapter<ColorAndLearnAdapter.ItemRowHolder> implements OnRecyclerItemClick {
    ArrayList<ColorAndLearn> colorAndLearns = null;
    private final Context mContext;
    OnRecyclerItemClick listener;
    OnNetflixItemClick netflixItemListener;

    public ColorAndLearnAdapter(Context mContext, ArrayList<ColorAndLearn> colorAndLearns, OnRecyclerItemClick listener, OnNetflixItemClick netflixItemListener) {
        this.colorAndLearns = colorAndLearns;
        this.mContext = mContext;
        this.listener = listener;
        this.netflixItemListener = netflixItemListener;
    }


    @Override
    public ItemRowHolder onCreateViewHolder(final ViewGroup viewGroup, final int itemType) {
        // Inflates the same subject_item layout for every view type.
        View dashboardLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.subject_item, viewGroup, false);
        return new ItemRowHolder(dashboardLayoutView);
    }


    @Override
    public void onBindViewHolder(final ItemRowHolder itemRowHolder, int i) {
        try {

            // A fresh inner adapter per bind; i lets ColoringAdapter tag clicks with this row, and
            // this adapter receives them.
            ColoringAdapter itemListDataAdapter = new ColoringAdapter(mContext, colorAndLearns.get(i).getPrintAndDoItems(), i,this);
            itemListDataAdapter.setNetflixMode(true);

            itemRowHolder.recyclerView.setHasFixedSize(true);

            itemRowHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

            itemRowHolder.recyclerView.setAdapter(itemListDataAdapter);

            itemRowHolder.recyclerView.setNestedScrollingEnabled(false);

            // Reset on each bind since holders are recycled; only rows with a name switch to
            // show-more and their own color below.
            itemRowHolder.subjectBackgroundView.setVisibility(View.VISIBLE);
            itemRowHolder.subjectBackgroundView.setBackgroundColor(mContext.getResources().getColor(R.color.app_color));
            itemRowHolder.showMoreTextView.setVisibility(View.GONE);

            // Rows with an empty name keep the app color, load no icon and show no show-more
            // label.
            if(colorAndLearns.get(i).getName().length()>0) {
                    // The icon URL is staticUrl + PRINT_AND_DO_ICON_BASE_URL + iconName + ".png",
                    // resized to the image view's current width by 200 px and given rounded
                    // corners of radius 30.
                    Picasso.with(mContext).load(MyApp.checkMobileAppUpdateStatusResponse.getData().getStaticUrl() + Constants.PRINT_AND_DO_ICON_BASE_URL + colorAndLearns.get(i).getIconName() + ".png")
                            .resize(itemRowHolder.subjectImageView.getWidth(), 200)
                            .transform(new RoundedTransformation(30, 0))
                            .into(itemRowHolder.subjectImageView, new Callback() {
                                @Override
                                public void onSuccess() {
                                    // The scale type switches to FIT_XY only once a bitmap
                                    // arrives, so the loaded image is stretched to fill the view;
                                    // on error the scale type is left as it was.
                                    itemRowHolder.subjectImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                }

                                @Override
                                public void onError() {

                                }
                            });

                    itemRowHolder.showMoreTextView.setVisibility(View.VISIBLE);
                    itemRowHolder.subjectBackgroundView.setBackgroundColor(Color.parseColor(colorAndLearns.get(i).getColorCode()));
            }
            // Runs after the color parse, so it is skipped when parseColor throws and the catch
            // takes over.
            itemRowHolder.subjectNameTextView.setText(colorAndLearns.get(i).getName());


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return (null != colorAndLearns ? colorAndLearns.size() : 0);
    }

    @Override
    public void onItemClick(View view, int position) {
        // the view tag holds the row index set by ColoringAdapter
        if (netflixItemListener != null) {
            // Looks up the tapped item by the row index from the tag and by position within that
            // row; only the item is forwarded.
            netflixItemListener.onItemClick(colorAndLearns.get(((Integer) view.getTag())).getPrintAndDoItems().get(position));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position it was created for.
        return position;
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView subjectNameTextView;
        private TextView showMoreTextView;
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

            // Only the show-more label reports clicks from this holder; item taps come through
            // ColoringAdapter.
            showMoreTextView.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Reports the show-more view and this row's adapter position.
                listener.onItemClick(v, getPosition());
            }
        }

    }
}
