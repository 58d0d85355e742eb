/*
 * Supplies grade rows from a list of GradeModel entries, inflating a fresh row_spinner layout for
 * each position. The first row shows its grade name and every later row shows its grade ID
 * instead, so position 0 acts as the list's leading entry.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.model.GradeModel;

import java.util.ArrayList;

public class CustomArrayAdapter extends BaseAdapter {
    Context context;
    ArrayList<GradeModel> gradeModelArrayList;
    public CustomArrayAdapter(Context context, ArrayList<GradeModel> gradeModelArrayList, Select selectItem){
        this.context = context;
        this.selectItem = selectItem;
        this.gradeModelArrayList = gradeModelArrayList;
    }
    @Override
    public int getCount() {
        return gradeModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return gradeModelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.row_spinner, parent, false);
        TextView textView = v.findViewById(R.id.grade);
        // For a list of three grades this shows the first grade's name, then the IDs of the second
        // and third.
        if (position == 0){
            // The empty-string prefix turns the value into text, so a null name is shown as "null"
            // rather than throwing.
            textView.setText(""+gradeModelArrayList.get(position).getGradeName());
        }else{
            textView.setText(""+gradeModelArrayList.get(position).getGradeID());
        }
        ImageView drop = v.findViewById(R.id.arrow);

       return v;
    }
    Select selectItem;
    /**
     * Callback type through which a host hears which position was chosen.
     */
    public interface Select {
        void onItemSelected(int pos);
    }
}
