/*
 * Fills a grid of folder tiles, each with an image and a name, and reports taps by adapter
 * position through ItemClick. For a student who is not a consumer, binding also colors the name
 * black and runs hideVisibeNewFeatuer. That method hides the tile's new-feature badge and, when
 * the icon's tag matches a release version flagged to show new features, schedules the badge to
 * appear one second later with an up-down animation. The scheduled runnable is stored as a tag on
 * the badge view, so a later bind of the same view can cancel it before scheduling another.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.model.FoldersObjs;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import java.util.ArrayList;

public class MyNewFoldersAdapter extends RecyclerView.Adapter<MyNewFoldersAdapter.MyNewFoldersHolder>
{
    ArrayList<FoldersObjs> myFolderObjs;
    ItemClick itemClick;
    Context context;
    /**
     * Records the position passed to the most recent bind.
     */
    int pos = 0;

    public MyNewFoldersAdapter(Context context, ArrayList<FoldersObjs> myFoldersObjs, ItemClick itemClick)
    {
        this.context = context;
        this.myFolderObjs = myFoldersObjs;
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public MyNewFoldersHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.my_folders_row, parent, false);
        return new MyNewFoldersHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyNewFoldersHolder holder, final int pos)
    {
        this.pos = pos;
        // An exception while binding is only logged, so a failing row is left partly bound instead
        // of stopping the list.
        try
        {
            if(!MyApp.getStudent().isConsumer())
            {
                holder.folderName.setText(myFolderObjs.get(pos).getFolderName());
                holder.folderName.setTextColor(Color.BLACK);
                hideVisibeNewFeatuer(holder.folderImage,holder.newFeatuer);
                holder.folderImage.setImageResource(myFolderObjs.get(pos).getResId());
            }
            else
            {
                holder.folderImage.setImageResource(myFolderObjs.get(pos).getResId());
                holder.folderName.setText(myFolderObjs.get(pos).getFolderName());
            }

        }
        catch (Exception ex)
        {
            Log.d("ex",ex.getMessage());
        }

    }

    public void hideVisibeNewFeatuer(ImageView icon, final ImageView newFeatuer)
    {
        // The tag slot keyed by R.id.newFeatuer holds the runnable posted by this view's previous
        // bind. Removing it keeps a badge meant for an earlier item from appearing after the view
        // is recycled.
        Object pending = newFeatuer.getTag(R.id.newFeatuer);
        if (pending instanceof Runnable)
        {
            newFeatuer.removeCallbacks((Runnable) pending);
        }
        // The badge starts hidden and still, so it becomes visible only through a match found
        // below.
        newFeatuer.clearAnimation();
        newFeatuer.setVisibility(View.GONE);
        Runnable show = new Runnable()
        {
            @Override
            public void run()
            {
                newFeatuer.setVisibility(View.VISIBLE);
                Util.upDownAnimationImage(context,newFeatuer);
            }
        };
        newFeatuer.setTag(R.id.newFeatuer, show);
        // The icon's tag is compared as text, ignoring case, with each version entry; a null tag
        // becomes the text "null" through String.valueOf. Each matching entry with its show flag
        // set posts the runnable.
        if (MyApp.getStudent().getNewFeaturesRealeseVersionInfo() != null)
        {
            for(int i=0;i<MyApp.getStudent().getNewFeaturesRealeseVersionInfo().size();i++)
            {
                if(String.valueOf(icon.getTag()).equalsIgnoreCase(MyApp.getStudent().getNewFeaturesRealeseVersionInfo().get(i).getVersion()) &&  MyApp.getStudent().getNewFeaturesRealeseVersionInfo().get(i).isShowNewFeatures())
                {
                    // The badge stays hidden for 1000 ms, then becomes visible and starts its
                    // animation.
                    newFeatuer.postDelayed(show, 1000);
                }
            }
        }

    }

    @Override
    public int getItemCount()
    {
        return myFolderObjs.size();
    }

    public class MyNewFoldersHolder extends RecyclerView.ViewHolder
    {
        ImageView folderImage;
        TextView folderName;
        RelativeLayout con;
        ImageView newFeatuer;

        public MyNewFoldersHolder(View v)
        {
            super(v);

            folderImage = v.findViewById(R.id.folderImage);
            folderName = v.findViewById(R.id.folderName);
            con = v.findViewById(R.id.container);
            newFeatuer = v.findViewById(R.id.newFeatuer);

            // The position is read at tap time, so it reflects moves made since binding.
            // RecyclerView reports NO_POSITION (-1) while the item is being removed.
            v.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    itemClick.onClick(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Receives the tapped tile's adapter position.
     */
    public interface ItemClick
    {
        void onClick(int pos);
    }
}
