package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.listener.OnRecyclerItemClick;
import com.braneria.nahlawanahilarabicreader.model.Option;

import java.util.List;

/**
 * Lists the answer options of one question. The first tap on any option locks the whole list.
 */
public class MultipleChoiceAdapter extends RecyclerView.Adapter<MultipleChoiceAdapter.SingleItemRowHolder> {
    private List<Option> options;
    private Context mContext;
    /**
     * Shared by all rows. Once set by a tap, further taps are ignored until a caller sets it back
     * to false.
     */
    public boolean isLocked = false;
    OnRecyclerItemClick listener;

    public MultipleChoiceAdapter(Context context, List<Option> options, OnRecyclerItemClick multiChoiceListener) {
        this.options = options;
        this.mContext = context;
        this.listener = multiChoiceListener;
    }

    /**
     * Create new views (invoked by the layout manager)
     */
    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.multiple_choice_item, viewGroup, false);

        return new SingleItemRowHolder(v);
    }

    /**
     * Replace the contents of a view (invoked by the layout manager)
     */
    @Override
    public void onBindViewHolder(SingleItemRowHolder viewHolder, final int position) {
        try {
            final Option option = options.get(position);


            // Numbering is 1-based, e.g. position 0 shows "1. " followed by the option text.
            viewHolder.optionButton.setText((position + 1) + ". " + option.getText());
            // Every bind restores the default background. A recycled or rebound row therefore
            // loses any green or red result colour.
            viewHolder.optionButton.setBackgroundResource(R.drawable.defult_button_bg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Return the size of your dataset (invoked by the layout manager)
     */
    @Override
    public int getItemCount() {
        // A null option list shows no rows.
        return options != null ? options.size() : 0;
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView optionButton;

        /**
         * Provide a reference to the views for each data item
         * Complex data labels may need more than one view per item, and
         * you provide access to all the views for a data item in a view holder
         *
         * @param v view from xml (multiple_choice_item)
         */
        public SingleItemRowHolder(View v) {

            super(v);
            optionButton = (TextView) v.findViewById(R.id.optionButton);
            v.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The listener is called before the row is coloured green for a correct answer or red
            // for a wrong one.
            if (!isLocked) {
                isLocked = true;
                listener.onItemClick(v, getPosition());
                if (options.get(getPosition()).isCorrectAnswer()) {
                    optionButton.setBackgroundResource(R.drawable.green_button_bg);

                } else
                    optionButton.setBackgroundResource(R.drawable.red_button_bg);

            }
        }
    }
}
