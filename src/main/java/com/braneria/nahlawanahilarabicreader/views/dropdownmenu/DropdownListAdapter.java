package com.braneria.nahlawanahilarabicreader.views.dropdownmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braneria.nahlawanahilarabicreader.R;

import java.util.List;

/**
 * Rows of a dropdown list: one text row per item, the selected item in the selected colour.
 * getSelectedItemString gives the selected item's text, or the default title when none is
 * selected.
 */
public class DropdownListAdapter extends BaseAdapter {
    private List<DropdownListItem> mList;
    private String mDefaultTitle;
    private Context mContext;
    private int mNormalTextColor = 0xff666666;
    private int mSelectedTextColor = 0xff3971bc;

    public DropdownListAdapter(Context context, String defaultTitle, List<DropdownListItem> list) {
        mContext = context;
        mDefaultTitle = defaultTitle;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public DropdownListItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mList.get(position).getValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null)
            view = LayoutInflater.from(mContext).inflate(R.layout.dropdown_list_jusified, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.dropdown_list_item_text_view);
        DropdownListItem item = getItem(position);
        textView.setText(item.getText());
        textView.setTextColor(item.isSelected() ? mSelectedTextColor : mNormalTextColor);
        return view;
    }

    public String getSelectedItemString() {
        for (DropdownListItem item : mList) {
            if (item.isSelected() && !item.isEmptyItem())
                return item.getText();
        }
        return mDefaultTitle;
    }

    /**
     * Selects only the item at the given position; an out-of-range position clears the selection.
     */
    public void setSelectedItem(int position) {
        for (int i = 0; i < mList.size(); i++)
            mList.get(i).setSelected(i == position);
        notifyDataSetChanged();
    }
}
