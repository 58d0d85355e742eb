/*
 * Lists assignments, each row showing its name, start and end dates, an envelope icon, and a
 * three-column grid of its titles built by a nested AssigmentTitles adapter. The envelope reflects
 * whether the assignment has a new message. The drawable id in use is kept in the icon's tag so
 * that onViewAttachedToWindow can restart the shake animation when a row with the unread icon
 * comes back into view. Clicking a title reports the assignment position and the title position
 * through ItemClick. Clicking the envelope clears the new-message flag, rebinds the row and then
 * reports the click.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.model.Assigments;
import com.braneria.nahlawanahilarabicreader.model.Title;
import com.braneria.nahlawanahilarabicreader.utilities.Util;

import java.util.ArrayList;

public class AssigmentAdapter extends RecyclerView.Adapter<AssigmentAdapter.AssigmentHolder> {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }


    OnLoadMoreListener loadMoreListener;
    boolean isMoreDataAvailable = false;
    boolean isLoading = false;
    boolean isFlip = false;

    Context context;
    ArrayList<Assigments> assigments;
    ItemClick itemClick;


    public AssigmentAdapter(Context context, boolean isFlip, ArrayList<Assigments> assigments, ItemClick itemClick) {
        this.context = context;

        this.itemClick = itemClick;
        this.assigments = assigments;
        this.isFlip = isFlip;
    }

    /**
     * Refreshes every row, then clears isLoading.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    @Override
    public AssigmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.assigment_row, parent, false);
        return new AssigmentHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(AssigmentHolder holder) {
        // Reads the tag set in onBindViewHolder, so only rows last bound with the unread icon
        // shake again.
        if (getDrawableId(holder.newAssigment) == R.drawable.unread_msg) {

            Util.shakeAnimationImage(context, holder.newAssigment);


        }

    }

    // the drawable id is kept in the view's tag when the image is set
    private int getDrawableId(ImageView view) {
        // The tag must hold an Integer; onBindViewHolder sets one on every bind before the view is
        // attached.
        return (int) view.getTag();
    }

    @Override
    public void onBindViewHolder(final AssigmentHolder itemRowHolder, final int position) {

        // A new three-column layout manager is made for each bind because a LayoutManager can
        // belong to only one RecyclerView at a time.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);

        final Assigments assigment = assigments.get(position);


        // Temporary tag: both branches below replace it with a drawable id. The exception is an
        // assignment with a new message where isAnim() is true; there the tag stays at the
        // position and the icon keeps whatever image the recycled view had.
        itemRowHolder.newAssigment.setTag(position);

        if (assigment.isHasNewMessage()) {
            if (!assigment.isAnim()) {
                // Tag and image are set together so that getDrawableId matches what is displayed.
                itemRowHolder.newAssigment.setTag(R.drawable.unread_msg);
                itemRowHolder.newAssigment.setImageResource(R.drawable.unread_msg);
                Util.shakeAnimationImage(context, itemRowHolder.newAssigment);


            }
        } else {
            itemRowHolder.newAssigment.setTag(R.drawable.env22);

            itemRowHolder.newAssigment.setImageResource(R.drawable.env22);
        }


        // The R.string.assigned label is joined directly to the date, with nothing added between
        // them.
        itemRowHolder.startDate.setText(context.getResources().getString(R.string.assigned) + assigment.getStartDate());
        itemRowHolder.recyclerView.setLayoutManager(gridLayoutManager);

        // Title clicks are reported with this row's position as captured at bind time, together
        // with the title's index inside the nested grid.
        final AssigmentTitles assigmentTitles = new AssigmentTitles(context, assigments.get(position).getTitles(), new AssigmentTitles.TitleListenere() {
            @Override
            public void onTitleClickListener(Title title, int titlePosition) {
                itemClick.titleListener(title, position, titlePosition);
            }
        });

        itemRowHolder.recyclerView.setAdapter(assigmentTitles);

        itemRowHolder.newAssigment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only a click on an unread row swaps the icon and clears the flag;
                // notifyItemChanged then rebinds the row, which sets the env22 tag to match.
                if (assigment.isHasNewMessage()) {
                    itemRowHolder.newAssigment.setImageResource(R.drawable.env22);
                    assigment.setHasNewMessage(false);
                    notifyItemChanged(position);
                }

                // Reported on every click, whether or not there was a new message.
                itemClick.onMessageClick(position);
            }
        });

        itemRowHolder.assigmentName.setText(assigment.getName());
        itemRowHolder.endDate.setText(context.getResources().getString(R.string.enddate) + assigment.getEndDate());
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }


    @Override
    public int getItemCount() {
        // One row per assignment; the list is read live, so changes to it need notifyDataChanged
        // to show.
        return assigments.size();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


    public class AssigmentHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView startDate, assigmentName, endDate;
        ImageView newAssigment;

        public AssigmentHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            startDate = (TextView) view.findViewById(R.id.startDate);
            newAssigment = (ImageView) view.findViewById(R.id.newAssigment);
            assigmentName = (TextView) view.findViewById(R.id.assigmentName);
            endDate = (TextView) view.findViewById(R.id.endDate);
        }
    }


    public interface ItemClick {
        void titleListener(Title title, int position, int titlePosition);

        void onMessageClick(int position);
    }


}
