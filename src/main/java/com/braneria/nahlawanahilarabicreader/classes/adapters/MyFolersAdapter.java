/*
 * Shows a vertical list of folder groups, each row tinted with the group's color, titled with its
 * name and icon, and holding its own nested grid of folder tiles. Binding a row builds a new
 * MyNewFoldersAdapter over that group's folder objects. A tap on a tile comes back from that
 * adapter as an index, which is turned into the tile's FolderTypes value and passed up through
 * ItemClick. The nested grid has 4 columns, or 6 on a landscape tablet for a student who is not a
 * consumer.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.model.Myfolders;
import com.braneria.nahlawanahilarabicreader.utilities.FolderTypes;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import java.util.ArrayList;

public class MyFolersAdapter extends RecyclerView.Adapter<MyFolersAdapter.MyFoldersHolder>
{
    /**
     * The caller's own list, not a copy; the row count and every bind read it directly.
     */
    ArrayList<Myfolders> myfolders;
    ItemClick itemClick;
    Context context;
    FolderTypes folderTypes;


    public MyFolersAdapter(Context context, ArrayList<Myfolders> myFolders, ItemClick itemClick)
    {
        this.context = context;
        this.itemClick = itemClick;
        this.myfolders = myFolders;
    }

    @NonNull
    @Override
    public MyFoldersHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.my_folders_layout, parent, false);
        return new MyFoldersHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyFoldersHolder holder, int position)
    {
        // Example: a landscape tablet for a non-consumer student gives 6 columns, while a portrait
        // tablet, a phone or any consumer student keeps 4.
        int gridColumns = 4;
        if (Util.isTablet(context) && !MyApp.getStudent().isConsumer() && !Util.isOrientationPortrait(context)) {
            gridColumns = 6;
        }
        // A fresh layout manager and inner adapter are set on every bind, so a recycled row never
        // keeps the previous group's tiles or column count.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, gridColumns);
        holder.typesRv.setLayoutManager(gridLayoutManager);
        holder.subjectBackgroundView.setBackgroundColor(myfolders.get(position).getColorCode());
        holder.typeTv.setText(myfolders.get(position).getName());
        holder.typeImg.setImageResource(myfolders.get(position).getResId());

        MyNewFoldersAdapter myNewFoldersAdapter = new MyNewFoldersAdapter(context, myfolders.get(position).getFoldersObjs(), new MyNewFoldersAdapter.ItemClick() {
            @Override
            public void onClick(int i) {
                // Resolves the tapped tile from the group at the position this row was bound with,
                // using the index the inner adapter reports.
                itemClick.onItemClick(myfolders.get(position).getFoldersObjs().get(i).getFolderTypes());
            }
        });
        holder.typesRv.setAdapter(myNewFoldersAdapter);


    }

    @Override
    public int getItemCount()
    {
        return myfolders.size();
    }

    public class MyFoldersHolder extends RecyclerView.ViewHolder
    {
        ImageView typeImg;
        RelativeLayout subjectBackgroundView;
        TextView typeTv;
        RecyclerView typesRv;

        public MyFoldersHolder(View v)
        {
            super(v);

            subjectBackgroundView = v.findViewById(R.id.subjectBackgroundView);
            typeTv = v.findViewById(R.id.typeTv);
            typeImg = v.findViewById(R.id.typeImg);
            typesRv = v.findViewById(R.id.typesRv);

            v.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                }
            });


        }
    }


    /**
     * Receives the FolderTypes of the tile tapped in any group's grid.
     */
    public interface ItemClick
    {
        void onItemClick(FolderTypes folderType);
    }
}
