/*
 * Shows one row per category from a CategoriesResponse, and each row holds a horizontal nested
 * RecyclerView of that category's games backed by GamesAdapters. onBindViewHolder builds the inner
 * adapter with this adapter as its click listener, so game clicks pass through onItemClick to the
 * outer listener. It then styles the row with the new-feature badge and margins, the color-coded
 * background, the Picasso icon and the name. The subjectBackgroundView field is shared: each
 * holder's constructor sets it, each bind sets it again, and skyAnimation reads it. Tapping a
 * row's show-more text opens GamesFragment for that category.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;

import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.model.CategoriesResponse;
import com.braneria.nahlawanahilarabicreader.model.CategoryObj;
import com.braneria.nahlawanahilarabicreader.ui.activites.login.MainActivity;
import com.braneria.nahlawanahilarabicreader.ui.fragments.GamesFragment;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.squareup.picasso.Picasso;

import java.io.Serializable;

public class GameCategoriesAdapter extends RecyclerView.Adapter<GameCategoriesAdapter.GameCategoriesHolder> implements OnRecyclerItemClick {

    Context context;
    CategoriesResponse categoriesResponse;
    playGame playGame;
    Handler handlerAnimation;
    OnRecyclerItemClick listener;
    Runnable runnableAnimation;
    /**
     * Background view of the row most recently created or bound. onBindViewHolder reassigns it
     * before use, and skyAnimation reads it to size its offset.
     */
    private View subjectBackgroundView;
    /**
     * Holds the new-feature scan result for the row being bound. Because it is a field, every bind
     * resets it to false, so a highlighted row cannot leave it true for the next row.
     */
    boolean isVersionFound = false;


    public GameCategoriesAdapter(Context context, CategoriesResponse categoriesResponse, playGame playGame, OnRecyclerItemClick onRecyclerItemClick) {
        this.context = context;
        this.categoriesResponse = categoriesResponse;
        this.playGame = playGame;
        // Handler bound to the constructing thread's looper; timerAnimation's runnable reposts
        // itself on it.
        handlerAnimation = new Handler();
        this.listener = onRecyclerItemClick;
    }

    /**
     * Moves the image's vertical translation linearly from 0 to the offset over 30 seconds, then
     * restarts, repeating indefinitely.
     */
    public void skyAnimation(ImageView imageView) {
        ValueAnimator imgSkyAnim = ValueAnimator.ofFloat(0f, 1f);
        imgSkyAnim.setRepeatCount(ValueAnimator.INFINITE);
        imgSkyAnim.setInterpolator(new LinearInterpolator());
        imgSkyAnim.setDuration((long) (30000));
        imgSkyAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                // Skips frames until the background view has a height, which also keeps the next
                // line from dividing by zero.
                if (subjectBackgroundView.getHeight() == 0) {
                    return;
                }
                // Integer division makes height/height equal 1, so any nonzero height gives an
                // offset of 11 px. For example, height 300 gives 300/300 + 10 = 11, and at
                // progress 0.5 the image sits 5.5 px down.
                float offset = (float) (subjectBackgroundView.getHeight() / subjectBackgroundView.getHeight() + 10);
                float max = offset * progress;
                imageView.setTranslationY(max);
            }
        });
        imgSkyAnim.start();
    }

    /**
     * Plays dow_up_categories once, then the end listener restarts the same animation on the view,
     * so it keeps repeating.
     */
    public void animateImage(ImageView imageView) {
        final Animation animSlideUp = AnimationUtils.loadAnimation(context,
                R.anim.dow_up_categories);
        final AnimationSet animSet = new AnimationSet(true);

        animSlideUp.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {

            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {
                imageView.startAnimation(animation);
            }
        });
        imageView.startAnimation(animSlideUp);

    }

    public void notifyDataChanged() {
        this.notifyDataSetChanged();
    }

    @Override
    public GameCategoriesHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.categories_title, parent, false);

        return new GameCategoriesHolder(itemView);
    }


    /**
     * Builds a runnable that plays animateImage and re-posts itself on handlerAnimation after 3000
     * ms, so once posted it repeats every three seconds until it is removed.
     */
    public void timerAnimation(ImageView imageView) {
        runnableAnimation = new Runnable() {
            public void run() {
                animateImage(imageView);
                handlerAnimation.postDelayed(runnableAnimation, 3000);
            }
        };
    }

    @Override
    public void onBindViewHolder(final GameCategoriesHolder holder, final int position) {
        final CategoryObj line = categoriesResponse.getData().getCategories().get(position);
        // Use the background view of the row being bound, not of the last created row
        subjectBackgroundView = holder.itemView.findViewById(R.id.subjectBackgroundView);
        try {
            // The inner adapter gets this category's games, this row's index (used as the tag on
            // game clicks) and this adapter as its click listener. Its play callback does nothing.
            GamesAdapters adapters = new GamesAdapters(context, line.getGames(), position, new GameAdapter.playGame() {
                @Override
                public void onPlayGame(int index, int position) {

                }
            }, this);

            holder.recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);

            // Arabic, which is also the default when no language is stored, reverses the
            // horizontal layout so the first game sits at the far end.
            if (Registry.getValue(context, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                layoutManager.setReverseLayout(true);
            }

            holder.recyclerView.setLayoutManager(layoutManager);
            holder.recyclerView.setAdapter(adapters);
            holder.recyclerView.setNestedScrollingEnabled(false);

            isVersionFound = false;
            // Only the category whose ID equals HILIGHT_CATEGORY_GAMES_ID can be highlighted. The
            // first version entry with showNewFeatures set and a version string equal to
            // THREE_TOW_VERSION sets the flag, marks the category object as new and ends the scan.
            if (MyApp.getStudent().getNewFeaturesRealeseVersionInfo() != null) {

                for (int k = 0; k < MyApp.getStudent().getNewFeaturesRealeseVersionInfo().size(); k++) {

                    if (MyApp.getStudent().getNewFeaturesRealeseVersionInfo() != null) {
                        if (line.getCategoryID() == Constants.HILIGHT_CATEGORY_GAMES_ID) {
                            if (MyApp.getStudent().getNewFeaturesRealeseVersionInfo().get(k).isShowNewFeatures()) {
                                if (MyApp.getStudent().getNewFeaturesRealeseVersionInfo().get(k).getVersion().equalsIgnoreCase("" + Constants.THREE_TOW_VERSION)) {
                                    isVersionFound = true;
                                    line.setNewFeatuer(true);
                                    break;
                                }
                            }
                        }
                    }

                }
            }



            // A highlighted row shows the badge and sets the background's top margin to 45 px
            // (layout params are in pixels), with zero side and bottom margins; the badge then
            // loops via animateImage.
            if (isVersionFound) {
                holder.newFeatuerImgView.setVisibility(View.VISIBLE);

                ConstraintLayout.LayoutParams constraintLayoutParam = (ConstraintLayout.LayoutParams) subjectBackgroundView.getLayoutParams();
                constraintLayoutParam.topMargin = 45;
                constraintLayoutParam.leftMargin = 0;
                constraintLayoutParam.rightMargin = 0;
                constraintLayoutParam.bottomMargin = 0;

                holder.newFeatuerImgView.setVisibility(View.VISIBLE);
                subjectBackgroundView.setLayoutParams(constraintLayoutParam);

                animateImage(holder.newFeatuerImgView);
            } else {
                // Rows are recycled, so a row that is not highlighted hides both badge views and
                // restores the margins captured when its holder was created, undoing any earlier
                // highlight.
                holder.newFeatuerImgView.setVisibility(View.GONE);
                holder.newFeatuerView.setVisibility(View.GONE);

                ConstraintLayout.LayoutParams constraintLayoutParam = (ConstraintLayout.LayoutParams) subjectBackgroundView.getLayoutParams();
                constraintLayoutParam.topMargin = holder.defaultTopMargin;
                constraintLayoutParam.leftMargin = holder.defaultLeftMargin;
                constraintLayoutParam.rightMargin = holder.defaultRightMargin;
                constraintLayoutParam.bottomMargin = holder.defaultBottomMargin;
                subjectBackgroundView.setLayoutParams(constraintLayoutParam);
            }


            // App color is the fallback background; it is overwritten below when the category has
            // a non-empty name.
            subjectBackgroundView.setBackgroundColor(context.getResources().getColor(R.color.app_color));

            holder.showMoreTextView.setVisibility(View.GONE);
            // A non-empty name enables the icon, the show-more link and the category color.
            // Color.parseColor throws on a malformed code, and the catch then ends the bind before
            // the name text is set.
            if (categoriesResponse.getData().getCategories().get(position).getCategoryName().length() > 0) {
                Picasso.with(context).load(line.getCategoryIcon()).resize(200, 200).onlyScaleDown().error(R.drawable.puzzle).placeholder(R.drawable.puzzle).into(holder.subjectImageView);
                holder.showMoreTextView.setVisibility(View.VISIBLE);
                int color = Color.parseColor(categoriesResponse.getData().getCategories().get(position).getColorCode());
                subjectBackgroundView.setBackgroundColor(color);
            }

            holder.subjectNameTextView.setText(categoriesResponse.getData().getCategories().get(position).getCategoryName());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return categoriesResponse.getData().getCategories().size();
    }

    @Override
    public void onItemClick(View view, int position) {
        listener.onItemClick(view, position);
    }


    public class GameCategoriesHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView subjectImageView;
        private TextView subjectNameTextView;
        private TextView showMoreTextView;
        private RecyclerView recyclerView;
        private ImageView newFeatuerView;
        ImageView newFeatuerImgView;
        /**
         * Margins read from the freshly inflated layout before any bind changes them; binds use
         * them to restore rows that are not highlighted.
         */
        private int defaultTopMargin, defaultLeftMargin, defaultRightMargin, defaultBottomMargin;


        public GameCategoriesHolder(View itemView) {
            super(itemView);
            subjectNameTextView = (TextView) itemView.findViewById(R.id.subjectNameTextView);
            showMoreTextView = (TextView) itemView.findViewById(R.id.showMoreTextView);
            // Also overwrites the adapter-wide subjectBackgroundView field with this row's view.
            subjectBackgroundView = itemView.findViewById(R.id.subjectBackgroundView);
            ViewGroup.MarginLayoutParams defaultParams = (ViewGroup.MarginLayoutParams) subjectBackgroundView.getLayoutParams();
            defaultTopMargin = defaultParams.topMargin;
            defaultLeftMargin = defaultParams.leftMargin;
            defaultRightMargin = defaultParams.rightMargin;
            defaultBottomMargin = defaultParams.bottomMargin;
            subjectImageView = (ImageView) itemView.findViewById(R.id.subjectImageView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            newFeatuerImgView = (ImageView) itemView.findViewById(R.id.newFeatuer);
            newFeatuerView = (ImageView) itemView.findViewById(R.id.newFeatuer1);
            // Only the show-more text gets this click handler; the row itself has none.
            showMoreTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            view.setTag(getPosition());

            // A click on the show-more text, or any click when no listener is set, opens
            // GamesFragment with the whole category serialized under "category". This path
            // requires the context to be a MainActivity.
            if (listener != null && view.getId() != R.id.showMoreTextView) {
                listener.onItemClick(view, getPosition());
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("category", (Serializable) categoriesResponse.getData().getCategories().get(getPosition()));

                ((MainActivity) context).addNextFragment(new GamesFragment(), bundle);
            }
        }

    }


    public interface playGame {

        void onPlayGame(int index, int position);
    }


    /**
     * Plays the up_down animation once on the given image.
     */
    public void animateView(ImageView imageView0) {
        imageView0.startAnimation(AnimationUtils.loadAnimation(context, R.anim.up_down));
    }

}
