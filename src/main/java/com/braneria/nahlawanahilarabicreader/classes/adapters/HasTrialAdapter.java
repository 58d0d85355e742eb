/*
 * Shows a single row from the has_trial_row layout with three radio options in a RadioGroup, and
 * clears the background of the options that are not checked each time the checked option changes.
 * The constructor copies the map's keys into a list so a position can index a key, but
 * getItemCount reports one row whatever the map holds, so only position 0 is ever bound. Each bind
 * also sets the row's user text to the white color resource.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.classes.MyRadioButton;
import com.braneria.nahlawanahilarabicreader.model.Plan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HasTrialAdapter extends RecyclerView.Adapter<HasTrialAdapter.HasTrialViewHolder> {

    Map<Integer, List<Plan>> plans;
    Context context;
    ArrayList<Integer> keys;

    public HasTrialAdapter(Context context, Map<Integer, List<Plan>> plans) {
        this.context = context;
        this.plans = plans;
        // The key list follows the map's own iteration order, so position i stands for the i-th
        // key in that order.
        keys = new ArrayList<>(plans.keySet());
    }

    @NonNull
    @Override
    public HasTrialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.has_trial_row, parent, false);
        return new HasTrialViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HasTrialViewHolder holder, int position) {
        holder.one_user_tv.setTextColor(context.getResources().getColor(R.color.white_color));
        plans.get(keys.get(position));

        // A new listener is set on every bind and replaces any listener a recycled holder had. The
        // checked button's own background is never changed here; only the other two are made
        // transparent.
        holder.trialRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(holder.threemonth.isChecked()){
                    holder.oneyear.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    holder.sexmonth.setBackgroundColor(context.getResources().getColor(R.color.transparent));

                }else if(holder.sexmonth.isChecked()){
                    holder.threemonth.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    holder.oneyear.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                }else{
                    holder.threemonth.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    holder.sexmonth.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Fixed at one row, so the size of the plans map never changes how many rows appear.
        return 1;
    }

    /**
     * Looks up the row's views once per inflated row so that binds can reuse them.
     */
    public class HasTrialViewHolder extends RecyclerView.ViewHolder {

        RadioGroup trialRadioGroup;
        MyRadioButton threemonth;
        MyRadioButton sexmonth;
        MyRadioButton oneyear;
        TextView one_user_tv;

        public HasTrialViewHolder(@NonNull View itemView) {
            super(itemView);
            trialRadioGroup = itemView.findViewById(R.id.trialRadioGroup);
            threemonth = itemView.findViewById(R.id.threemonth);
            sexmonth = itemView.findViewById(R.id.sexmonth);
            oneyear = itemView.findViewById(R.id.oneyear);
            one_user_tv = itemView.findViewById(R.id.one_user_tv);
        }
    }
}
