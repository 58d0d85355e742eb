/*
 * Lists strings as tappable rows and gives the row whose index equals currentSelected the
 * class_room_rank background, leaving all other rows transparent. A tap passes the row position to
 * the selectComponent callback. The adapter never moves the highlight itself; currentSelected
 * changes only when a new adapter is constructed.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;

import java.util.ArrayList;

public class CompnentAdapter extends RecyclerView.Adapter<CompnentAdapter.ComponentHolder> {
    ArrayList<String> listComponent;
    Context context;
    /**
     * Static, so all instances share one value and each constructor call overwrites it. A value of
     * -1 highlights no row, since positions start at 0.
     */
    static int currentSelected = -1;
    selectComponent selectComponent;

    public CompnentAdapter(Context context, ArrayList<String> listComponent, int currentSelected, selectComponent selectComponent) {
        this.context = context;
        this.listComponent = listComponent;
        this.currentSelected = currentSelected;
        this.selectComponent = selectComponent;
    }

    @Override
    public ComponentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.component_row, parent, false);
        ComponentHolder componentHolder = new ComponentHolder(v);
        return componentHolder;
    }

    @Override
    public void onBindViewHolder(ComponentHolder holder, int position) {
        holder.componentName.setText(listComponent.get(position));
        // Both colours are set because rows are recycled; without the else branch a reused view
        // would keep an old highlight.
        if (currentSelected == position) {
            holder.currentItemSelected.setBackgroundColor(context.getResources().getColor(R.color.class_room_rank));
        } else {
            holder.currentItemSelected.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
    }

    @Override
    public int getItemCount() {
        return listComponent.size();
    }

    public interface selectComponent {
        void onComponentSelected(int position);
    }

    public class ComponentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView componentName;
        RelativeLayout currentItemSelected;

        public ComponentHolder(View itemView) {
            super(itemView);
            currentItemSelected = itemView.findViewById(R.id.itemelected);
            componentName = itemView.findViewById(R.id.componentName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            selectComponent.onComponentSelected(getPosition());
        }
    }
}
