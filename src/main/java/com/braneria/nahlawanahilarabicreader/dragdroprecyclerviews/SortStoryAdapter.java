/*
 * Shows story picture options as draggable rows for putting a story in order. Each bound row is
 * tagged with its position and becomes a SortStoryDragListener drop target. On a long click the
 * row starts a drag that carries the row view as local state, from which the drag listener reads
 * the source list and index. In the answer list each row is numbered by position, in Arabic digits
 * when the saved language is "ar". After checking, the owner sets isWrongOrder or isCorrectOrder
 * and rebinds the rows to mark them red or green.
 */
package com.braneria.nahlawanahilarabicreader.dragdroprecyclerviews;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.model.Option;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SortStoryAdapter extends RecyclerView.Adapter<SortStoryAdapter.ListViewHolder> {
    /**
     * isWrongOrder marks only misplaced rows red. isCorrectOrder is consulted only when
     * isWrongOrder is false and marks every row green. isAnswer turns on position numbering.
     */
    public boolean isWrongOrder = false, isCorrectOrder = false, isAnswer = false;

    private Context context;
    /**
     * Held by reference; the drag listener edits it in place and may hand this adapter another
     * adapter's list through updateList.
     */
    private List<Option> options;
    private Listener listener;
    private int storyID;
    /**
     * Comes from Util.getImageLoader and is used to load each row's picture.
     */
    Picasso picasso;
    OnRecyclerItemClick onRecyclerItemClickListener;

    public SortStoryAdapter(Context context, int storyID, List<Option> options, boolean isAnswer, Listener listener, OnRecyclerItemClick onRecyclerItemClickListener) {
        this.context = context;
        this.options = options;
        this.isAnswer = isAnswer;
        this.listener = listener;
        this.storyID = storyID;
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
        picasso = Util.getImageLoader(context);
    }

    public Option removeItem(int position) {
        return options.remove(position);
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_sort_story, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        // The drag listener reads this tag to find the row's index on both the source and the
        // target side.
        holder.view.setTag(position);

        // For a null entry the holder keeps whatever it showed when last bound: no new image,
        // listeners or status.
        if (options.get(position) != null) {
            // Pictures are scaled to 200 by 200 pixels.
            picasso.load(options.get(position).getImagePath()).resize(200, 200).into(holder.optionImageView);

            if (isAnswer) {
                /*========== Get App Language ===========*/
                String lang = Registry.getValue(context, Constants.LANGUAGE, "ar");
                // Numbers are 1-based: the row at position 0 shows 1.
                if (lang.equalsIgnoreCase("ar"))
                    holder.optionTv.setText(Util.convertNumberEnglishToArabic((position + 1) + "", context));
                else
                    holder.optionTv.setText((position + 1) + "");
            }

            // Each row is a drop target, so a drop onto it fills or swaps that slot.
            holder.view.setOnDragListener(new SortStoryDragListener(listener));

            holder.view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipData dragData = ClipData.newPlainText("", "");
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

                    // startDragAndDrop exists from API 24 (N); older versions use startDrag with
                    // the same arguments.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        v.startDragAndDrop(dragData, shadowBuilder, v, 0);
                    } else {
                        v.startDrag(dragData, shadowBuilder, v, 0);

                    }
                    return true;
                }
            });

            // The marker is hidden first so that recycled holders do not keep an old color.
            holder.answerStatus.setVisibility(View.GONE);
            if (isWrongOrder) {
                // An option is misplaced when its order differs from its 1-based position. For
                // example, at position 1 (numbered 2) an option with order 3 turns red, while one
                // with order 2 does not.
                if (options.get(position).getOrder() != (position + 1)) {
                    holder.answerStatus.setVisibility(View.VISIBLE);
                    holder.answerStatus.setBackgroundColor(Color.RED);
                }
            } else if (isCorrectOrder) {
                holder.answerStatus.setVisibility(View.VISIBLE);
                holder.answerStatus.setBackgroundColor(Color.GREEN);
            }
        }
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public List<Option> getOptions() {
        return options;
    }

    /**
     * Only swaps the reference; the caller must notify afterwards.
     */
    void updateList(List<Option> options) {
        this.options = options;
    }

    /**
     * Returns null when no Listener was given.
     */
    public SortStoryDragListener getDragInstance() {
        return listener != null ? new SortStoryDragListener(listener) : null;
    }

    /**
     * Holds one row's drag area, status marker, picture and number label.
     */
    class ListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView optionTv;
        View view;
        View answerStatus;
        ImageView optionImageView;

        ListViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.view);
            answerStatus = itemView.findViewById(R.id.answerStatus);
            optionImageView = itemView.findViewById(R.id.optionImageView);
            optionTv = itemView.findViewById(R.id.optionTv);
        }

        @Override
        public void onClick(View v) {
            onRecyclerItemClickListener.onItemClick(v, getPosition());
        }
    }
}
