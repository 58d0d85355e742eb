/*
 * Feeds a Spinner with DropdownListItem rows, drawing the closed spinner through getView and the
 * open list through getDropDownView, both from the spiner_row layout. The language stored in
 * Registry, defaulting to "ar", decides text alignment and which side the down arrow sits on.
 * currentItemSelected marks the highlighted row in the open list and can be changed with
 * setCurrentItemSelected, after which setText or notifyDataSetChanged redraws the rows. Every
 * constructor casts the context to Activity, so an Activity must be passed.
 */
package com.braneria.nahlawanahilarabicreader.classes.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.utilities.Constants;
import com.braneria.nahlawanahilarabicreader.utilities.Registry;
import com.braneria.nahlawanahilarabicreader.utilities.Util;
import com.braneria.nahlawanahilarabicreader.views.dropdownmenu.DropdownListItem;

import java.util.List;

public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

    private List<DropdownListItem> dropDownList;
    /**
     * Index of the chosen row; 0 means nothing chosen, so row 0 is never highlighted.
     */
    public int currentItemSelected = 0;
    Activity activityContext;
    Context activity;
    dropdDownClick dropdDownClick;
    boolean isCustom = false;
    dropSelectedItemIterface dropSelectedItemIterface;

    public CustomSpinnerAdapter(Context activity, List<DropdownListItem> dropDownList, int currentItemSelected) {

        this.dropDownList = dropDownList;
        this.dropdDownClick = dropdDownClick;
        this.activity = activity;
        this.currentItemSelected = currentItemSelected;

        // The cast throws ClassCastException for a non-Activity context; the Activity is needed to
        // hide the keyboard while dropdown rows are built.
        activityContext = (Activity) activity;
    }

    public CustomSpinnerAdapter(Context activity, List<DropdownListItem> dropDownList, int currentItemSelected, dropdDownClick dropdDownClick) {

        this.dropDownList = dropDownList;
        this.dropdDownClick = dropdDownClick;
        this.activity = activity;
        this.currentItemSelected = currentItemSelected;

        activityContext = (Activity) activity;
    }

    /**
     * Variant for callers that supply a selection-change callback instead of a click callback.
     */
    public CustomSpinnerAdapter(Context activity, List<DropdownListItem> dropDownList, int currentItemSelected, dropSelectedItemIterface dropSelectedItemIterface) {
        this.dropDownList = dropDownList;
        this.dropSelectedItemIterface = dropSelectedItemIterface;
        this.activity = activity;
        this.currentItemSelected = currentItemSelected;
        activityContext = (Activity) activity;
    }

    public CustomSpinnerAdapter(Context activity, List<DropdownListItem> dropDownList, int currentItemSelected, boolean isCustom) {

        this.dropDownList = dropDownList;
        this.dropdDownClick = dropdDownClick;
        this.activity = activity;
        this.currentItemSelected = currentItemSelected;
        this.isCustom = isCustom;
        activityContext = (Activity) activity;
    }

    @Override
    public int getCount() {
        return dropDownList.size();
    }

    @Override
    public Object getItem(int i) {
        return dropDownList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, matching getItem's direct indexing.
        return i;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup viewGroup) {
        View v = LayoutInflater.from(activity).inflate(R.layout.spiner_row, viewGroup, false);
        TextView textView = v.findViewById(R.id.m_textview);
        // With currentItemSelected 3 only row 3 gets the yellow background and the rest stay
        // transparent; with 0 no row is highlighted.
        if (currentItemSelected != 0 && currentItemSelected == position)
            textView.setBackgroundColor(activity.getResources().getColor(R.color.yellow_color));
        else
            textView.setBackgroundColor(activity.getResources().getColor(R.color.transparent));

        // Any language other than "en", including the "ar" default, aligns the text right.
        if (Registry.getValue(activity, Constants.LANGUAGE, "ar").equalsIgnoreCase("en")) {
            textView.setGravity(Gravity.LEFT);
        } else {
            textView.setGravity(Gravity.RIGHT);
        }

        textView.setText(dropDownList.get(position).getText());
        textView.setTextColor(Color.parseColor("#000000"));
        // This runs as each dropdown row is built, so the keyboard hide and the click callback
        // happen once per row shown rather than once per opening.
        Util.hideKeyboard(activityContext);
        if (dropdDownClick != null) {
            dropdDownClick.onDropDownClick();
        }
        return v;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        View v = LayoutInflater.from(activity).inflate(R.layout.spiner_row, viewGroup, false);
        TextView textView = v.findViewById(R.id.m_textview);
        // The divider is made transparent so the closed spinner shows no separator line.
        LinearLayout devider = v.findViewById(R.id.devider);
        devider.setBackgroundColor(Color.TRANSPARENT);
        // Both branches apply the same rules: English gives left text with the arrow on the right,
        // Arabic gives right text with the arrow on the left, and any other language keeps the
        // arrow on the right with the layout's default gravity.
        if (position > 0) {
            if (Registry.getValue(activity, Constants.LANGUAGE, "ar").equalsIgnoreCase("en")) {
                textView.setGravity(Gravity.LEFT);
            }

            // Arguments are left, top, right, bottom, so this puts the arrow on the right; the
            // Arabic check below replaces it with one on the left.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            if (Registry.getValue(activity, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                textView.setGravity(Gravity.RIGHT);
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down, 0, 0, 0);
            }

        } else {
            if (Registry.getValue(activity, Constants.LANGUAGE, "ar").equalsIgnoreCase("en")) {
                textView.setGravity(Gravity.LEFT);
            }

            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            if (Registry.getValue(activity, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                textView.setGravity(Gravity.RIGHT);
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down, 0, 0, 0);
            }

        }

        // Only rows after the first get black text; row 0 keeps the layout's own color.
        if (position > 0)
            textView.setTextColor(Color.parseColor("#000000"));


        textView.setText(dropDownList.get(position).getText());
        return v;
    }

    /**
     * Only triggers a redraw of every row from the current list and currentItemSelected.
     */
    public void setText(String txt) {
        notifyDataSetChanged();
    }

    public interface dropdDownClick {

        /**
         * Invoked from getDropDownView each time a dropdown row is built.
         */
        void onDropDownClick();
    }

    /**
     * Does not redraw by itself; follow with setText or notifyDataSetChanged so the highlight
     * moves.
     */
    public void setCurrentItemSelected(int currentItemSelected) {
        this.currentItemSelected = currentItemSelected;
    }

    public interface dropSelectedItemIterface {

        /**
         * Carries the chosen position together with its display text.
         */
        void onChangeSelectedItem(int position, String item);
    }
}
