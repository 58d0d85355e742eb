/*
 * Feeds a list of AgeObj items to a spinner-style widget through BaseAdapter, inflating
 * row_spinner for each position and filling its text view from the item.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.model.AgeObj;

import java.util.ArrayList;

public class AgeAdapter extends BaseAdapter {

    Context context;
    ArrayList<AgeObj>ageModel;

    public AgeAdapter(Context context, ArrayList<AgeObj> ageModel) {
        this.context = context;
        this.ageModel = ageModel;
    }

    @Override
    public int getCount() {
        return ageModel.size();
    }

    @Override
    public Object getItem(int position) {
        return ageModel.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // A fresh row is inflated on every call; the recycled view passed in is overwritten, not
        // reused.
        view = LayoutInflater.from(context).inflate(R.layout.row_spinner, viewGroup,
                false);

        TextView ageValue = (TextView) view.findViewById(R.id.grade);
        // Position 0 shows getAgeName() and every later position shows getValue(). Both are turned
        // into strings by concatenating them with an empty string.
        if(position == 0){
            ageValue.setText(""+ageModel.get(position).getAgeName());
        }else {
            ageValue.setText(""+ageModel.get(position).getValue());
        }
        return view;
    }
}
