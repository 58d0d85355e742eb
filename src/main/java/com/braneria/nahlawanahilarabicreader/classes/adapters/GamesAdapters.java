/*
 * Feeds the horizontal game strip inside each category row, showing a plain list of Game objects
 * as fixed-width cards. Each card has a rounded cover image and a lock overlay for paid games not
 * yet bought. Card width is set at creation from the screen width and column count. Binding the
 * last card can request more data through a load-more listener, gated by isLoading until
 * notifyDataChanged. Clicks go to the OnRecyclerItemClick given at construction, which
 * GameCategoriesAdapter supplies as itself.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;

import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.model.Game;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class GamesAdapters extends RecyclerView.Adapter<GamesAdapters.SingleItemRowHolder> {

    boolean isLoading = false;
    boolean isMoreDataAvailable = true;
    GameAdapter.playGame playGame;
    /**
     * Index of the enclosing category row, attached as the clicked view's tag.
     */
    int position = 0;
    private List<Game> games;
    private Context mContext;
    GameAdapter.OnLoadMoreListener loadMoreListener;
    OnRecyclerItemClick listener;

    public GamesAdapters(Context mContext, List<Game> itemsList, int position, GameAdapter.playGame playGame, OnRecyclerItemClick onRecyclerItemClick) {
        this.games = itemsList;
        this.position = position;
        this.mContext = mContext;
        this.playGame = playGame;
        this.listener = onRecyclerItemClick;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.game_item_categories, viewGroup, false);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        // Each card's width is the screen width divided by Util's column count; e.g. a 1080 px
        // screen with 3 columns gives 360 px cards.
        v.getLayoutParams().width = Util.getScreenWidth(mContext) / Util.returnNumOfCloumnsInList();
        return mh;
    }

    @Override
    public void onBindViewHolder(GamesAdapters.SingleItemRowHolder holder, final int i) {

        // Same load-more gate as GamesAdapter: only the last index fires, once, while isLoading is
        // false and more data is flagged.
        if (i >= getItemCount() - 1 &&
                isMoreDataAvailable &&
                !isLoading) {
            if (loadMoreListener != null) {
                isLoading = true;
                loadMoreListener.onLoadMore();
            }
        }
        Game singleItem = games.get(i);
        int studentGradeID = MyApp.getStudent().getGradeID();
        int itemsGradeId = MyApp.getStudent().getGradeID();

        // The name is filled in but the title is hidden, so cards show only the image.
        holder.tvTitle.setText(singleItem.getGameName().trim());
        holder.tvTitle.setVisibility(View.GONE);
        holder.itemImage.setBackgroundColor(mContext.getResources().getColor(R.color.white_color));
        // Reset first because a recycled holder may still show a previous game's lock. It
        // reappears only for games with coins above 0 that are unpurchased.
        holder.lockView.setVisibility(View.GONE);
        if (singleItem.getCoins() > 0 && !singleItem.isPurchaseStatus()) {
            holder.lockView.setVisibility(View.VISIBLE);

        } else {
            try {

                holder.lockView.setVisibility(View.GONE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // fit() sizes the request to the measured ImageView. The cover then gets 30 px rounded
        // corners with no inset, and both callbacks are empty.
        Picasso.with(mContext)
                .load(singleItem.getCoverPath())
                .error(R.drawable.puzzle)
                .placeholder(R.drawable.puzzle)
                .fit()
                .transform(new GamesAdapters.RoundedTransformation(30, 0))
                .into(holder.itemImage, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                    }
                });

    }

    @Override
    public int getItemCount() {
        // A null list shows no cards instead of failing.
        return (null != games ? games.size() : 0);
    }


    /**********************************
     * Load More Functionality
     *****************************************/

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        // Clearing isLoading after the refresh lets the next last-card bind request again.
        isLoading = false;
    }

    public void setLoadMoreListener(GameAdapter.OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface playGame {
        void onPlayGame(int position, int subPosition);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected TextView tvTitle;
        protected ImageView itemImage;
        protected View lockView;

        public SingleItemRowHolder(View view) {
            super(view);

            this.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            this.itemImage = (ImageView) view.findViewById(R.id.itemImage);
            this.lockView = view.findViewById(R.id.lockView);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            view.setTag(position);
            // Clicks are ignored without a listener. The tag gives the category row and
            // getPosition gives the game index.
            if (listener != null) {
                listener.onItemClick(view, getPosition());

            }
        }
    }

    /**
     * Rounded-corner transformation, as in GamesAdapter: a clamped shader is drawn as an inset
     * rounded rectangle on a new same-size bitmap.
     */
    public class RoundedTransformation implements Transformation {
        private final int radius;
        private final int margin;

        public RoundedTransformation(final int radius, final int margin) {
            this.radius = radius;
            this.margin = margin;
        }

        @Override
        public Bitmap transform(final Bitmap source) {
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

            Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            canvas.drawRoundRect(new RectF(margin, margin, source.getWidth() - margin, source.getHeight() - margin), radius, radius, paint);

            // The source is recycled only when a different bitmap is returned, as Picasso
            // requires.
            if (source != output) {
                source.recycle();
            }

            return output;
        }

        @Override
        public String key() {
            // The cache key varies with radius and margin, so cached covers with different corner
            // shapes are kept apart.
            return "rounded(r=" + radius + ", m=" + margin + ")";
        }
    }

}
