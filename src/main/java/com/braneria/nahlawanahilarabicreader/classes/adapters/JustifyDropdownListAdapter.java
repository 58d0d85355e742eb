/*
 * Supplies rows for a dropdown list of DropdownListItem entries, marks the selected one with a
 * check icon and reports its text. setSelectedItem sets the selected flag on at most one item and
 * refreshes the list; getView then draws that item with the check, and getSelectedItemString
 * returns its text, or the default title when no usable item is selected. The check goes on the
 * left when the stored language is ar and on the right otherwise.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.views.dropdownmenu.DropdownListItem;

import java.util.List;

public class JustifyDropdownListAdapter extends BaseAdapter {
    private List<DropdownListItem> mList;
    private String mDefaultTitle;
    private Context mContext;
    /**
     * Both colors start with fixed defaults, but each constructor replaces them with the same
     * black resource, so selected and normal text look alike and only the icon marks a selection.
     */
    private int mNormalTextColor = 0xff666666;
    private int mSelectedTextColor = 0xff3971bc;

    public JustifyDropdownListAdapter(Context context, String defaultTitle, List<DropdownListItem> list) {
        
        mContext = context;
        mDefaultTitle = defaultTitle;
        mList = list;

        mNormalTextColor = context.getResources().getColor(R.color.black);
        mSelectedTextColor = context.getResources().getColor(R.color.black);

    }

    public JustifyDropdownListAdapter(Context context, String defaultTitle, List<DropdownListItem> list
            , View view) {
        mContext = context;
        mDefaultTitle = defaultTitle;
        mList = list;

        mNormalTextColor = context.getResources().getColor(R.color.black);
        mSelectedTextColor = context.getResources().getColor(R.color.black);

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
        // The item's own value is used as its row id.
        return mList.get(position).getValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each call also
        // builds a fresh ViewHolder.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dropdown_list_jusified, parent,
                false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
        viewHolder.bind(getItem(position));

        return view;
    }

    public String getSelectedItemString() {
        for (DropdownListItem dropdownListItem : mList) {
            // An item flagged as empty is skipped even when selected, so selecting it makes this
            // return the default title.
            if (dropdownListItem.isSelected() && !dropdownListItem.isEmptyItem()) {
                return dropdownListItem.getText();
            }
        }

        return mDefaultTitle;
    }

    public void setSelectedItem(int position) {
        // A position outside 0 to size-1 clears every flag, after which getSelectedItemString
        // falls back to the default title.
        for (int counter = 0; counter < mList.size(); counter++) {
            DropdownListItem dropdownListItem = mList.get(counter);
            dropdownListItem.setSelected(position == counter);
        }

        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView mTextView;

        ViewHolder(View view) {
            mTextView = (TextView) view.findViewById(R.id.dropdown_list_item_text_view);
        }

        public void bind(DropdownListItem dropdownListItem) {
            mTextView.setText(dropdownListItem.getText());

            if (dropdownListItem.isSelected()) {
                mTextView.setTextColor(mSelectedTextColor);


                // A missing language setting counts as ar, which puts the check on the left.
                if(Registry.getValue(mContext, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                    mTextView.setCompoundDrawablesWithIntrinsicBounds
                            (mContext.getResources().getDrawable(R.drawable.ic_list_item_checked), null, null, null);
                }else {
                    mTextView.setCompoundDrawablesWithIntrinsicBounds

                            (null, null, mContext.getResources().getDrawable(R.drawable.ic_list_item_checked), null);
                }

            } else {
                mTextView.setTextColor(mNormalTextColor);
                mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }
}
