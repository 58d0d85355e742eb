/*
 * Lists video thumbnails in a RecyclerView and reports taps back to the host. Each row loads its
 * image with Picasso from the matching VideosList entry. The row's click listener looks up the
 * tapped entry by its current adapter position and passes it to the VideoListener supplied in the
 * constructor.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.model.VideosList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.VideosHolder> {
    Context context;
    /**
     * Held by reference, so the row count and click lookups follow whatever the caller's list
     * contains.
     */
    ArrayList<VideosList>videosLists;
    VideoListener videoListener;
    public VideosAdapter(Context context,ArrayList<VideosList>videosLists,VideoListener videoListener){
        this.context=context;
        this.videosLists=videosLists;
        this.videoListener=videoListener;

    }
    @NonNull
    @Override
    public VideosHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row= LayoutInflater.from(context).inflate(R.layout.videos_row,parent,false);
        return new VideosHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull VideosHolder holder, int position) {
        // Picasso fetches the thumbnail asynchronously and sets it on the row's image view once it
        // arrives.
        Picasso.with(context).load(videosLists.get(position).getThumbnail()).into(holder.img);
    }

    @Override
    public int getItemCount() {
        return videosLists.size();
    }

    public class VideosHolder extends RecyclerView.ViewHolder {
        ImageView img;
        public VideosHolder(@NonNull View itemView) {
            super(itemView);
            img=itemView.findViewById(R.id.img);
            // Attached once per holder rather than on every bind; the position is read at click
            // time so it names the entry currently shown in a recycled row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoListener.onVideoClickListener(videosLists.get(getAdapterPosition()));
                }
            });
        }
    }
    public interface VideoListener{
        void onVideoClickListener(VideosList videosList);
    }
}
