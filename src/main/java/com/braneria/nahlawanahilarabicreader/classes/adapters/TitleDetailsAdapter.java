/*
 * Shows a single title's details as one row: a reading or a video view of its level, duration and
 * date, an optional completion date, and a listen icon. The constructor flag picks which fields
 * fill the three shared text views. Clicks on the icon go back to the host through the playAudio
 * callback, which receives the title.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

public class TitleDetailsAdapter extends RecyclerView.Adapter<TitleDetailsAdapter.TitleDetailsHolder> {
    Context context;
    Title title;
    /**
     * Chooses the field set: true shows reading level, total reading duration and reading date;
     * false shows grade, video duration and watching date under video labels.
     */
    boolean isReadingClick;
    /**
     * Supplied by the host; the listen icon's click only forwards the title to it, so any playback
     * happens on the host side.
     */
    playAudio playAudio;
    static MediaPlayer mediaPlayer;
    public   TitleDetailsAdapter(Title title,boolean isReadingClick,Context context,playAudio playAudio){
        this.playAudio=playAudio;
        this.isReadingClick=isReadingClick;
        this.title=title;
        this.context=context;

    }
    @NonNull
    @Override
    public TitleDetailsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row= LayoutInflater.from(context).inflate(R.layout.title_details_row,parent,false);
        return new TitleDetailsHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull TitleDetailsHolder holder, int position) {
        if (isReadingClick){
            holder.readingLevel.setText(context.getResources().getString(R.string.reading_level)+":"+title.getReadingLevel());
            // The total reading duration is stored as text, so it is parsed to an int before
            // Util.timeConversion formats it; a non-numeric value throws NumberFormatException
            // while binding.
            holder.readingDuration.setText(context.getResources().getString(R.string.total_reading_duration)+":"+ Util.timeConversion(context,Integer.parseInt(title.getTotalReadingDuration())));
            holder.date.setText(context.getResources().getString(R.string.reading_date)+":"+title.getReadingDate());
        }else {
            holder.readingLevel.setText(context.getResources().getString(R.string.video_grade)+":"+title.getGrade());
            holder.readingDuration.setText(context.getResources().getString(R.string.video_duration)+":"+ Util.timeConversion(context,title.getDuration()));
            holder.date.setText(context.getResources().getString(R.string.watching_date)+":"+title.getWatchingDate());
        }
        // An empty completion date hides the whole line instead of leaving a bare label; the value
        // must be non-null because isEmpty is called on it directly.
        if (!title.getCompleteActivitiesDate().isEmpty()){
            holder.complietedate.setText(context.getResources().getString(R.string.complete_activites_date)+":"+title.getCompleteActivitiesDate());
        }else {
            holder.complietedate.setVisibility(View.GONE);
        }

        // Without a recording the icon is set to GONE, so the listener attached below receives no
        // clicks.
        if (!title.isHasRecording()){
            holder.listenAudio.setVisibility(View.GONE);
        }

        holder.listenAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio.onPlayClick(title);
            }
        });



    }

    @Override
    public int getItemCount() {
        // Always one row, because the adapter holds exactly one title.
        return 1;
    }

    public class TitleDetailsHolder extends RecyclerView.ViewHolder {
    TextView readingLevel,date,complietedate,readingDuration;
    ImageView listenAudio;

        public TitleDetailsHolder(@NonNull View itemView) {
            super(itemView);
            readingLevel=itemView.findViewById(R.id.reading_level);
            date=itemView.findViewById(R.id.date);
            listenAudio=itemView.findViewById(R.id.listen_record);
            complietedate=itemView.findViewById(R.id.complietedate);
            readingDuration=itemView.findViewById(R.id.readingDuration);

        }
    }
    public interface playAudio{
        void onPlayClick(Title title);
    }
}
