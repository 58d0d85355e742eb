/*
 * Shows the games of one CategoryObj as cards, each with a Picasso-loaded cover and a lock overlay
 * for paid games not yet bought. Binding the last card asks an optional OnLoadMoreListener for
 * more data. Further requests stay blocked until notifyDataChanged clears isLoading, so a caller
 * that appends games must call notifyDataChanged rather than notifyDataSetChanged. Clicks go to an
 * OnRecyclerItemClick, with the outer row index stored in the view tag.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;

import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.model.CategoryObj;
import com.braneria.nahlawanahilarabicreader.model.Game;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public class GamesAdapter extends RecyclerView.Adapter<GamesAdapter.GameViewHolder> {

    /**
     * Set when a load-more request is sent and cleared by notifyDataChanged; it stops repeated
     * requests while the last card is rebound.
     */
    boolean isLoading = false;
    boolean isMoreDataAvailable = true;
    CategoryObj categoryObj;
    /**
     * Index of the category row this list belongs to, not a game position; it is used as the click
     * tag.
     */
    int position = 0;
    playGame playGame;
    private Context mContext;
    OnLoadMoreListener loadMoreListener;
    OnRecyclerItemClick listener;

    public GamesAdapter(Context context, CategoryObj categoryObj, int position, GamesAdapter.playGame playGame, OnRecyclerItemClick onRecyclerItemClick) {
        this.mContext = context;
        this.categoryObj = categoryObj;
        this.playGame = playGame;
        this.position = position;
        this.listener = onRecyclerItemClick;
    }

    @Override
    public GamesAdapter.GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(mContext).inflate(R.layout.game_item, parent, false);

        GamesAdapter.GameViewHolder holder = new GamesAdapter.GameViewHolder(itemView);

        return holder;
    }

    @Override
    public void onBindViewHolder(final GamesAdapter.GameViewHolder holder, final int position) {
        // With 10 games, binding index 9 fires the request once. It stays blocked until
        // notifyDataChanged, and nothing fires after setMoreDataAvailable(false) or when no
        // listener is set.
        if (position >= getItemCount() - 1 &&
                isMoreDataAvailable &&
                !isLoading) {
            if (loadMoreListener != null) {
                isLoading = true;
                loadMoreListener.onLoadMore();
            }
        }
        final Game game = categoryObj.getGames().get(position);

        holder.itemImage.setBackgroundColor(mContext.getResources().getColor(R.color.white_color));

        // A card is locked only when the game costs coins and has not been purchased; a game with
        // 0 coins is always unlocked.
        if (game.getCoins() > 0 && !game.isPurchaseStatus()) {
            holder.lockView.setVisibility(View.VISIBLE);

        } else {
            try {

                holder.lockView.setVisibility(View.GONE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


        try {
            // Covers are capped at 200x200 and only shrunk, never enlarged. The puzzle drawable
            // shows while loading and on failure, and FIT_XY is applied only after a successful
            // load.
            Picasso.with(mContext)
                    .load(categoryObj.getGames().get(position).getCoverPath())
                    .error(R.drawable.puzzle).placeholder(R.drawable.puzzle).resize(200, 200).onlyScaleDown().into(holder.itemImage, new Callback() {
                @Override
                public void onSuccess() {
                    holder.itemImage.setScaleType(ImageView.ScaleType.FIT_XY);
                }

                @Override
                public void onError() {

                }
            });


        } catch (Exception ex) {
            Log.d("ex", ex.getMessage());
        }

    }

    @Override
    public int getItemCount() {
        return categoryObj.getGames().size();
    }

    /**
     * Width in pixels of the default display, read through WindowManager.
     */
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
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
        // Clearing isLoading after the refresh lets the next bind of the new last card request
        // another page.
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Picasso transformation that draws the source through a clamped BitmapShader into a new
     * same-size ARGB_8888 bitmap. The image becomes a rounded rectangle inset by margin pixels on
     * each side, with a transparent area outside it.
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

            // Picasso expects a transformation that returns a new bitmap to recycle the source;
            // the check keeps the returned bitmap from being recycled.
            if (source != output) {
                source.recycle();
            }

            return output;
        }

        @Override
        public String key() {
            // Picasso caches results by this key, so each radius and margin pair is cached
            // separately, e.g. "rounded(r=30, m=0)".
            return "rounded(r=" + radius + ", m=" + margin + ")";
        }
    }

    public interface playGame {
        void onPlayGame(int position, int subPosition);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public class GameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected TextView tvTitle;
        protected ImageView itemImage;
        protected View lockView;

        public GameViewHolder(View view) {
            super(view);

            this.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            this.itemImage = (ImageView) view.findViewById(R.id.itemImage);
            this.lockView = view.findViewById(R.id.lockView);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The tag is the outer category row index while getPosition gives the game's index, so
            // the listener receives both.
            view.setTag(position);
            if (view.getId() != R.id.showMoreTextView) {
                listener.onItemClick(view, getPosition());

            } else if (listener != null) {
                listener.onItemClick(view, getPosition());

            }
        }
    }

}
