/*
 * Shows Option texts as draggable rows for a fill-in-the-gaps exercise. Each bound row is tagged
 * with its position and gets a fresh FillTheGapsDragListener as its drop target. On a long click
 * the row starts a drag that carries the row view itself as local state, which is how the drag
 * listener finds the source list and index. The two public flags switch on the remove icon and the
 * correct/incorrect marker for rows bound afterwards. The options list is held by reference and
 * edited in place by the drag listener.
 */
package com.braneria.nahlawanahilarabicreader.dragdroprecyclerviews;

import android.content.ClipData;
import android.content.Context;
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
import com.braneria.nahlawanahilarabicreader.ui.activites.login.QuizActivity;

import java.util.ArrayList;
import java.util.List;

public class FillTheGapsListAdapter extends RecyclerView.Adapter<FillTheGapsListAdapter.ListViewHolder> {
    /**
     * Read on every bind, so a change shows only on rows bound after it.
     */
    public boolean displayRemoveIcon = false;
    /**
     * When true, rows show a green marker for correct options and a red one otherwise.
     */
    public boolean displayOptionStatus = false;

    private Context context;
    /**
     * Held by reference, not copied; addItem, removeItem and the drag listener all change it in
     * place.
     */
    private List<Option> options;
    private Listener listener;
    /**
     * Called with the tapped view and the holder position when a row's remove icon is clicked.
     */
    OnRecyclerItemClick onRecyclerItemClickListener;

    public FillTheGapsListAdapter(Context context, List<Option> options, Listener listener, OnRecyclerItemClick onRecyclerItemClickListener) {
        this.context = context;
        this.options = options;
        this.listener = listener;
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    /**
     * Does not notify the RecyclerView; the caller has to.
     */
    public void addItem(Option option) {
        options.add(option);
    }

    /**
     * Does not notify either; List.remove throws IndexOutOfBoundsException for a position outside
     * the list.
     */
    public Option removeItem(int position) {
        return options.remove(position);
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_fill_the_gap, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        holder.text.setText(options.get(position).getText());

        // The tag is the only link from a row view back to its index, and the drag listener reads
        // it on both the source and the target rows.
        holder.view.setTag(position);

        if (displayRemoveIcon)
            holder.removeImageView.setVisibility(View.VISIBLE);
        else
            holder.removeImageView.setVisibility(View.GONE);

        // Each row is also a drop target, so dropping onto a row inserts at that row's index.
        holder.view.setOnDragListener(new FillTheGapsDragListener(listener));

        holder.view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The clip data is empty; the payload that matters is the local state v.
                ClipData dragData = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

                // startDragAndDrop exists from API 24 (N); older versions use startDrag with the
                // same arguments.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    v.startDragAndDrop(dragData, shadowBuilder, v, 0);
                } else {
                    v.startDrag(dragData, shadowBuilder, v, 0);

                }
                return true;
            }
        });


        // A dropped option keeps its row but hides its text.
        if (options.get(position).isDroped()) {
            holder.text.setVisibility(View.GONE);
        } else {
            holder.text.setVisibility(View.VISIBLE);
        }

        // The marker is reset first because a recycled holder may still carry the previous row's
        // color and visibility.
        holder.answerStatus.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        holder.answerStatus.setVisibility(View.GONE);
        if (displayOptionStatus) {
            holder.answerStatus.setVisibility(View.VISIBLE);


            if (options.get(position).isCorrectAnswer()) {
                holder.answerStatus.setBackgroundResource(R.drawable.green_button_bg);
                QuizActivity.optionList = new ArrayList<>();
            } else
                holder.answerStatus.setBackgroundResource(R.drawable.red_button_bg);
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
     * Only swaps the reference; the caller notifies afterwards.
     */
    void updateList(List<Option> options) {
        this.options = options;
    }

    /**
     * Lets the owner attach a drop handler to lists or placeholders; returns null when no Listener
     * was given.
     */
    public FillTheGapsDragListener getDragInstance() {
        if (listener != null) {
            return new FillTheGapsDragListener(listener);
        } else {
            return null;
        }
    }

    /**
     * Only the remove icon has this holder as its click listener.
     */
    class ListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView text;
        View view, answerStatus;
        ImageView removeImageView;

        ListViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.optionTextView);
            view = itemView.findViewById(R.id.view);
            answerStatus = itemView.findViewById(R.id.answerStatus);
            removeImageView = itemView.findViewById(R.id.removeImageView);
            removeImageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onRecyclerItemClickListener.onItemClick(v, getPosition());
        }
    }
}
