/*
 * Lists the answer options of one question so that after any tap exactly one of them is selected.
 * Selection lives in each OptionObj's selected flag, not in the views. A tap sets the flag on the
 * tapped option only, then notifyDataSetChanged redraws every row from the flags. After that, the
 * Answer callback gets the chosen option and its index. The adapter changes the caller's own list,
 * so the caller sees the flags change too.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.model.OptionObj;

import java.util.ArrayList;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionHolder> {

    Context context;
    ArrayList<OptionObj> options;
    Answer answer;
    int currentQuestion;

    public QuestionAdapter(Context context, ArrayList<OptionObj> optionObjs, Answer answer) {
        this.context = context;
        this.options = optionObjs;
        this.answer = answer;


    }

    public interface Answer {
        public void onAnswerSelected(OptionObj optionObj, int position);
    }

    @Override
    public QuestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_answers, parent, false);
        QuestionHolder questionHolder = new QuestionHolder(view);


        return questionHolder;
    }

    @Override
    public void onBindViewHolder(final QuestionHolder holder, final int position) {

        // setTextSize with a bare number uses scaled pixels, so 17 follows the user's font size
        // setting.
        holder.ansewrs.setTextSize(17);

        holder.ansewrs.setText(options.get(position).getHtmlBody());


        // On each bind the background comes only from the flag, so a recycled row shows its own
        // option's state.
        if (options.get(position).isSelected()) {
            holder.ansewrs_layout.setBackgroundResource(R.drawable.select_answer_shape);
        } else {
            holder.ansewrs_layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_bg));
        }


        holder.ansewrs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The loop sets only the tapped index to true and clears all others. Tapping index
                // 2 of four options leaves the flags false, false, true, false.
                for (int i = 0; i < options.size(); i++) {

                    if (i == position) {
                        options.get(i).setSelected(true);
                        holder.ansewrs_layout.setBackgroundResource(R.drawable.select_answer_shape);
                    } else {
                        options.get(i).setSelected(false);
                        holder.ansewrs_layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_bg));
                    }

                }


                // The holder changes in the loop touch only this row. Rebinding all rows is what
                // brings the other rows' backgrounds in line with their cleared flags.
                notifyDataSetChanged();

                answer.onAnswerSelected(options.get(position), position);

            }
        });

        // This handler does the same as the one on the text, so tapping the area around the text
        // also selects the answer.
        holder.ansewrs_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < options.size(); i++) {

                    if (i == position) {
                        options.get(i).setSelected(true);
                        holder.ansewrs_layout.setBackgroundResource(R.drawable.select_answer_shape);
                    } else {
                        options.get(i).setSelected(false);
                        holder.ansewrs_layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_bg));
                    }

                }


                notifyDataSetChanged();

                answer.onAnswerSelected(options.get(position), position);

            }
        });

    }

    @Override
    public int getItemCount() {
        return options.size();
    }


    public class QuestionHolder extends RecyclerView.ViewHolder {


        TextView ansewrs;
        LinearLayout ansewrs_layout;


        public QuestionHolder(View itemView) {
            super(itemView);
            ansewrs = (TextView) itemView.findViewById(R.id.ansewrs);
            ansewrs_layout = (LinearLayout) itemView.findViewById(R.id.ansewrs_layout);


        }
    }


}
