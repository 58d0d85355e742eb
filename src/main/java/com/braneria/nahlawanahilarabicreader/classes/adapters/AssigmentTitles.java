/*
 * Feeds a grid of title covers for one assignment. Each cell shows a rounded cover image and, when
 * the title has ratings, a read-only star bar with the number of ratings. One image loader is
 * taken from Util.getImageLoader when the adapter is built and is reused for every cell. A tap is
 * resolved to the title at the holder's current adapter position and reported through
 * TitleListenere with both the Title and its index.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.utilities.RoundedTransformation;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AssigmentTitles extends RecyclerView.Adapter<AssigmentTitles.AssigmetTiltesHolder> {

    Context context;
    ArrayList<Title> titles;

    public interface TitleListenere {
        public void onTitleClickListener(Title title, int position);
    }

    TitleListenere titleListenere;
    Picasso picasso;

    public AssigmentTitles(Context context, ArrayList<Title> titles, TitleListenere titleListener) {
        this.context = context;
        this.titles = titles;
        picasso = Util.getImageLoader(context);
        this.titleListenere = titleListener;
    }

    @Override
    public AssigmetTiltesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.assigment_titles_row, parent, false);
        return new AssigmetTiltesHolder(view);
    }

    @Override
    public void onBindViewHolder(AssigmetTiltesHolder holder, int position) {
        // Indicator mode makes the bar display-only, so the user cannot change the stars.
        holder.rating.setIsIndicator(true);
        // default_book is shown both while the cover loads and if loading fails.
        picasso.load(titles.get(position).getCoverPath()).placeholder(R.drawable.default_book).error(R.drawable.default_book).fit().transform(new RoundedTransformation(20, 0)).into(holder.itemImage);
        holder.tvTitle.setVisibility(View.GONE);
        // The name is set but the view stays hidden, so only the cover and rating show.
        holder.tvTitle.setText(titles.get(position).getName());
        float rate = (float)titles.get(position).getTitleRateAverage();

        // Only a positive average shows the rating; for example, an average of 3.5 with 12 ratings
        // sets the bar to 3.5 and the label to "(12)", while an average of 0 hides both.
        if (rate > 0) {
            holder.rating.setVisibility(View.VISIBLE);
            holder.num_rate.setVisibility(View.VISIBLE);
            holder.rating.setRating(rate);
            holder.num_rate.setText("(" + titles.get(position).getTitleNumberOfRate() + ")");
        } else {
            // INVISIBLE rather than GONE, so the bar and label keep their space in the layout.
            holder.rating.setVisibility(View.INVISIBLE);
            holder.num_rate.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // One cell per title in the list passed to the constructor, read live.
        return titles.size();
    }


    public class AssigmetTiltesHolder extends RecyclerView.ViewHolder {
        ImageView itemImage;
        TextView tvTitle;
        RatingBar rating;
        TextView num_rate;


        public AssigmetTiltesHolder(View view) {
            super(view);


            itemImage = (ImageView) view.findViewById(R.id.itemImage);

            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            rating = (RatingBar) view.findViewById(R.id.rating);
            num_rate = (TextView) view.findViewById(R.id.numRate);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // A holder that is being removed or not yet laid out has no position, so its
                    // tap is ignored instead of indexing the list.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    titleListenere.onTitleClickListener(titles.get(position), position);
                }
            });
        }
    }
}
