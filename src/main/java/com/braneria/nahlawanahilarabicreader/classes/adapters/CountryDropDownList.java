/*
 * Supplies country rows to a list or spinner from a caller-owned list of CountryList entries,
 * showing each entry's country name in a row_spinner layout. Count, item and id all index straight
 * into that list, so positions must stay below its size.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.model.CountryList;

import java.util.ArrayList;

public class CountryDropDownList extends BaseAdapter {
    Context context;
    ArrayList<CountryList> countryLists;
    /**
     * Built once from the constructor's context and reused for every row.
     */
    private LayoutInflater mInflater;

    public CountryDropDownList(Context context, ArrayList<CountryList> countryLists) {
        this.context = context;
        this.countryLists = countryLists;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return countryLists.size();
    }

    @Override
    public Object getItem(int i) {
        return countryLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so an item's id changes if the list is reordered.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        view = mInflater.inflate(R.layout.row_spinner, viewGroup, false);
        // The row layout's grade TextView is reused here to hold the country name.
        TextView country_name = view.findViewById(R.id.grade);
        country_name.setText(countryLists.get(position).getCountryName());
        return view;
    }
}
