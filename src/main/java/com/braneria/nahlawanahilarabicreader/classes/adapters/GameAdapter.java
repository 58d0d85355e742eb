/*
 * Lays out game tiles in a RecyclerView, each one column of the screen wide, with a Picasso-loaded
 * cover rounded by RoundedTransformation and a lock overlay on paid games not yet bought. Binding
 * the last row asks an OnLoadMoreListener for more data; isLoading blocks repeat requests until
 * the host appends items and calls notifyDataChanged, and setMoreDataAvailable(false) stops
 * requests. Taps go to OnRecyclerItemClick with the row's position, and the playGame callback is
 * kept for the host.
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
import com.braneria.nahlawanahilarabicreader.data.remote.HttpsTrustManager;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.model.Game;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class GameAdapter extends RecyclerView.Adapter<GameAdapter.SingleItemRowHolder> {

    OnRecyclerItemClick listener;
    private List<Game> games;
    private Context mContext;
    /**
     * isLoading keeps to one load request at a time; isMoreDataAvailable is switched off by the
     * host once the source has no more games.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    OnLoadMoreListener loadMoreListener;
    /**
     * A caller-supplied value, not a row index; clicks tag the tapped view with it.
     */
    int position = 0;
    /**
     * Set only by the second constructor.
     */
    boolean isLandscape = false;
    playGame playGame;

    public interface playGame {

        void onPlayGame(int position, int gamePosition);

    }

    public GameAdapter(Context context, List<Game> items, int position, playGame playGame, OnRecyclerItemClick listener) {
        this.games = items;
        this.position = position;
        this.mContext = context;
        this.playGame = playGame;
        this.listener = listener;
        HttpsTrustManager.allowAllSSL();
    }

    public GameAdapter(Context context, List<Game> items, int position, boolean isLandscape, playGame playGame, OnRecyclerItemClick listener) {
        this.games = items;
        this.position = position;
        this.mContext = context;
        this.isLandscape = isLandscape;
        this.playGame = playGame;
        this.listener = listener;
        HttpsTrustManager.allowAllSSL();
    }

    public GameAdapter(Context context, List<Game> items, playGame playGame, OnRecyclerItemClick listener) {
        this.games = items;
        this.mContext = context;
        this.playGame = playGame;
        this.listener = listener;
        HttpsTrustManager.allowAllSSL();
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        HttpsTrustManager.allowAllSSL();
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.games_details, viewGroup, false);
        // With a 1080-pixel-wide screen and 3 columns each tile is 360 pixels wide.
        v.getLayoutParams().width = Util.getScreenWidth(mContext) / Util.returnNumOfCloumnsInList();
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int i) {
        // With 20 games, binding index 19 fires this; isLoading is set first so rebinding that row
        // before the load finishes does not ask again.
        if (i >= getItemCount() - 1 && isMoreDataAvailable && !isLoading) {
            // Without a listener isLoading stays false, so a listener set later still gets the
            // next request.
            if (loadMoreListener != null) {
                isLoading = true;
                loadMoreListener.onLoadMore();
            }
        }

        Game game = games.get(i);
        MyApp.getStudent().getGradeID();
        if (game.getGameName() != null) {
            holder.tvTitle.setText(game.getGameName().trim());
        }
        // The title is always hidden, so the tile shows only its image.
        holder.tvTitle.setVisibility(View.GONE);
        // CENTER_INSIDE keeps the placeholder at its own size until the cover loads and onSuccess
        // switches to FIT_XY.
        holder.itemImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        holder.itemImage.setBackgroundColor(mContext.getResources().getColor(R.color.white_color));
        // Holders are reused, so the lock is reset here before a previous game's lock can carry
        // over.
        holder.lockView.setVisibility(View.GONE);
        // A game costing 5 coins that is not purchased shows the lock; a bought game or one
        // costing 0 coins does not.
        if (game.getCoins() > 0) {
            if (game.isPurchaseStatus()) {
                holder.lockView.setVisibility(View.GONE);
            } else
                holder.lockView.setVisibility(View.VISIBLE);
        } else {
            try {
                holder.lockView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        HttpsTrustManager.allowAllSSL(game.getCoverPath());
        // The puzzle drawable serves as both placeholder and error image, so a failed load leaves
        // it showing.
        Picasso.with(mContext).load(game.getCoverPath()).
                error(R.drawable.puzzle).
                placeholder(R.drawable.puzzle).
                fit().transform(new RoundedTransformation(30, 0)).into(holder.itemImage,
                new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.itemImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (null != games ? games.size() : 0);
    }


    public class SingleItemRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        protected TextView tvTitle;
        protected ImageView itemImage;
        protected View lockView;

        public SingleItemRowHolder(View view) {
            super(view);
            this.tvTitle = view.findViewById(R.id.tvTitle);
            this.itemImage = (ImageView) view.findViewById(R.id.itemImage);
            this.lockView = view.findViewById(R.id.lockView);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The tag is the adapter-wide position field, so every row gets the same tag; the
            // row's own index is passed to the listener.
            view.setTag(position);
            if (listener != null) {
                listener.onItemClick(view, getPosition());
            }
        }

    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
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

    public class RoundedTransformation implements Transformation {
        private final int radius;
        private final int margin;

        // radius is the corner radius in pixels
        // margin is the inset of the rounded area in pixels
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
            if (source != output) {
                source.recycle();
            }
            return output;
        }

        @Override
        public String key() {
            // Picasso caches by this key, so different radius or margin values get separate cached
            // bitmaps.
            return "rounded(r=" + radius + ", m=" + margin + ")";
        }
    }

}
