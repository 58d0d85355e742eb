/*
 * Shows story picture options as draggable tiles that the user reorders into sequence. Each tile
 * loads its image from a URL built from the app's static URL, the story game page path, the story
 * id and the option's order. A long press starts a drag that carries the tile view as local state,
 * and every tile is a drop target through a SortStoryDragListener wrapping the supplied Listener.
 * Callers set isWrongOrder or isCorrectOrder and rebind: wrong mode marks in red each tile whose
 * order differs from its 1-based position, and correct mode marks every tile green. In Arabic each
 * tile is mirrored horizontally.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.data.remote.HttpsTrustManager;
import com.braneria.nahlawanahilarabicreader.dragdroprecyclerviews.Listener;
import com.braneria.nahlawanahilarabicreader.dragdroprecyclerviews.SortStoryDragListener;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.model.Option;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AnswerStoryAdapter extends RecyclerView.Adapter<AnswerStoryAdapter.ListViewHolder> {

    private Context context;
    private List<Option> options;
    private Listener listener;
    /**
     * When set, out-of-place tiles get a red status strip; this flag takes precedence over
     * isCorrectOrder.
     */
    public boolean isWrongOrder=false;
    public boolean isCorrectOrder=false;
    private int storyID;
    public boolean isAnswer=false;
    OnRecyclerItemClick onRecyclerItemClickListener;

    public AnswerStoryAdapter(Context context, int storyID,List<Option> options , Listener listener, OnRecyclerItemClick onRecyclerItemClickListener) {
        this.context = context;
        this.options = options;
        this.isAnswer=false;
        this.listener = listener;
        this.storyID=storyID;
        this.onRecyclerItemClickListener= onRecyclerItemClickListener;
        HttpsTrustManager.allowAllSSL();
    }

    /**
     * Changes the backing list without notifying; callers must notify the adapter before the
     * change shows.
     */
    public void addItem(Option item) {
        options.add(item);
    }

    /**
     * Returns the removed option, also without notifying the adapter.
     */
    public Option removeItem(int index) {
        return options.remove(index);
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_sort_story, parent, false);
        return new ListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {

        // Tags the tile with its position at bind time; the tag stays stale if items move without
        // a rebind.
        holder.view.setTag(position);
        // Options with order -1 get no image request, so the view keeps whatever it last showed.
        if(options.get(position).getOrder() != -1){
            // The URL ends in storyID, "/" and order, so story 12 with order 3 ends in 12/3; the
            // image is resized to 300x300.
            Picasso.with(context).load(MyApp.checkMobileAppUpdateStatusResponse.getData().getStaticUrl() + Constants.BASE_URL_STORY_GAME_PAGE + storyID + "/" + options.get(position).getOrder())
                    .resize(300,300)
                    .into(holder.optionImageView);
        }
        Log.d("isAnser", isAnswer + "");
        holder.view.setOnDragListener(new SortStoryDragListener(listener));
        holder.view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The clip data is empty; the dragged view itself travels as the drag's local
                // state.
                ClipData dragData = ClipData.newPlainText("", "");

                // Instantiate the drag shadow builder.
                View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);

                // Start the drag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // startDragAndDrop exists from API 24. Older devices fall back to startDrag
                    // with the same arguments.
                    v.startDragAndDrop(dragData,  // data to be dragged
                            myShadow,  // drag shadow
                            v,     // local data about the drag and drop operation
                            0         // flags
                    );
                }else
                    v.startDrag(dragData,  // data to be dragged
                            myShadow,  // drag shadow
                            v,     // local data about the drag and drop operation
                            0         // flags
                    );
                // Returning true consumes the long press.
                return true;
            }
        });
        // Resetting first clears any status a recycled tile kept from an earlier bind.
        holder.answerStatus.setVisibility(View.GONE);
        if(isWrongOrder){
            // The tile at position 0 must have order 1; an order of 2 there shows red.
            if(options.get(position).getOrder()!= position+1){
                holder.answerStatus.setVisibility(View.VISIBLE);
                holder.answerStatus.setBackgroundColor(Color.RED);
            }
        }else if(isCorrectOrder){
            holder.answerStatus.setVisibility(View.VISIBLE);
            holder.answerStatus.setBackgroundColor(Color.GREEN);
        }


        // scaleX -1 mirrors the whole tile, image included, when the stored language is Arabic.
        if (Registry.getValue(context, Constants.LANGUAGE, "ar").equals("ar")) {
            holder.view.setScaleX(-1);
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
     * Swaps the list reference without notifying the adapter.
     */
    void updateList(List<Option> items) {
        this.options = items;
    }

    class ListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View view;
        View answerStatus;
        ImageView optionImageView;
        ListViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.view);
            answerStatus = itemView.findViewById(R.id.answerStatus);
            optionImageView = itemView.findViewById(R.id.optionImageView);
        }

        @Override
        public void onClick(View v) {
            onRecyclerItemClickListener.onItemClick(v,getPosition());
        }
    }

    /**
     * Returns a new drag listener on each call, or null when no Listener was supplied.
     */
    public SortStoryDragListener getDragInstance() {
        if (listener != null) {
            return new SortStoryDragListener(listener);
        } else {
            return null;
        }
    }




}
