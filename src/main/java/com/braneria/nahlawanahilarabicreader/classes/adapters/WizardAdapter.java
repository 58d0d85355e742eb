/*
 * Supplies three identical rows inflated from the wizrd_toolbar layout, with no data bound to
 * them. Every row uses the same plain holder, so the adapter only controls how many rows appear.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;

public class WizardAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    public WizardAdapter(Context context){
        this.context=context;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row= LayoutInflater.from(context).inflate(R.layout.wizrd_toolbar,parent,false);
        return new WizardViewHolder(row);
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at three and does not depend on any data.
        return 3;
    }

    /**
     * Rows carry no data, so there is nothing to set when one is bound.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    public class WizardViewHolder extends RecyclerView.ViewHolder {
        public WizardViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
