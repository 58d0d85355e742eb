/*
 * Supplies items for a spinner that shows DropdownListItem text. The closed view carries a
 * down-arrow icon, and the open drop-down list highlights the current selection. Text alignment
 * and the arrow's side follow the language stored in Registry, which defaults to "ar": English
 * aligns left, and Arabic aligns right with the arrow moved to the left. Each drop-down row that
 * is built also hides the keyboard and, when a dropdDownClick callback exists, notifies it, so the
 * callback fires once per row drawn. Every constructor casts the context to Activity, so it must
 * be one.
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

public class AgesGradesAdapter extends BaseAdapter implements SpinnerAdapter {

    Context activity;
    private List<DropdownListItem> dropDownList;
    public interface dropdDownClick{
        void onDropDownClick();
    }
    dropdDownClick dropdDownClick;
    Activity activityContext;
    dropSelectedItemIterface dropSelectedItemIterface;
    /**
     * Index highlighted in yellow in the drop-down. A value of 0 means nothing is highlighted, so
     * position 0 is never highlighted.
     */
    public int currentItemSelected=0;
    boolean isCustom=false;
    public AgesGradesAdapter(Context activity, List<DropdownListItem> dropDownList, int currentItemSelected, dropdDownClick dropdDownClick){
        this.dropDownList=dropDownList;
        this.dropdDownClick=dropdDownClick;
        this.activity=activity;
        this.currentItemSelected=currentItemSelected;
        // Throws ClassCastException when the context is not an Activity.
        activityContext=(Activity)activity;
    }
    /**
     * This variant stores a selection-change callback instead of a drop-down callback.
     * dropdDownClick stays null, so drop-down rows notify nobody.
     */
    public AgesGradesAdapter(Context activity, List<DropdownListItem> dropDownList, int currentItemSelected, dropSelectedItemIterface dropSelectedItemIterface){
        this.dropDownList=dropDownList;
        this.dropSelectedItemIterface=dropSelectedItemIterface;
        this.activity=activity;
        this.currentItemSelected=currentItemSelected;
        activityContext=(Activity)activity;
    }
    /**
     * No callback is supplied here, so dropdDownClick stays null and getDropDownView skips the
     * notification.
     */
    public AgesGradesAdapter(Context activity, List<DropdownListItem> dropDownList, int currentItemSelected){
        this.dropDownList=dropDownList;
        this.dropdDownClick=dropdDownClick;

        this.activity=activity;
        this.currentItemSelected=currentItemSelected;
        activityContext=(Activity)activity;
    }

    public AgesGradesAdapter(Context activity, List<DropdownListItem> dropDownList, int currentItemSelected,boolean isCustom){
        this.dropDownList=dropDownList;
        this.dropdDownClick=dropdDownClick;
        this.activity=activity;
        this.currentItemSelected=currentItemSelected;
        this.isCustom=isCustom;
        activityContext=(Activity)activity;
    }
    @Override
    public int getCount() {
        return dropDownList.size();
    }

    @Override
    public Object getItem(int position) {
        return dropDownList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        View view = convertView;
        view = LayoutInflater.from(activity).inflate(R.layout.spiner_row, parent,false);
        final TextView tv = (TextView) view.findViewById(R.id.m_textview);
        // With currentItemSelected 3, only row 3 gets the yellow background; with 0, every row is
        // transparent.
        if (currentItemSelected != 0 && currentItemSelected == position) {
            tv.setBackgroundColor(activity.getResources().getColor(R.color.yellow_color));
        } else {
            tv.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        }

        // Any stored language other than "en", including the "ar" default, right-aligns the text.
        if(Registry.getValue(activity, Constants.LANGUAGE, "ar").equalsIgnoreCase("en")){
            tv.setGravity(Gravity.LEFT);
        }else {
            tv.setGravity(Gravity.RIGHT);
        }
        tv.setText(dropDownList.get(position).getText());
        tv.setTextColor(Color.parseColor("#000000"));
        // Runs for each drop-down row built, so opening the list hides the soft keyboard.
        Util.hideKeyboard(activityContext);
        if(dropdDownClick!=null)
        dropdDownClick.onDropDownClick();

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        LinearLayout devider = new LinearLayout(activity);
        devider.setOrientation(LinearLayout.VERTICAL);
        view = LayoutInflater.from(activity).inflate(R.layout.spiner_row, parent,false);
        final TextView tv = (TextView) view.findViewById(R.id.m_textview);
        LinearLayout tempDevider=(LinearLayout)view.findViewById(R.id.devider);
        // Colour 0 is fully transparent, so the divider is invisible in the closed view.
        tempDevider.setBackgroundColor(0);

        // Both branches apply the same rules. English aligns left with the arrow on the right;
        // Arabic aligns right with the arrow at the start. Any other language keeps the default
        // gravity and the right-hand arrow.
        if(position>0) {
            if (Registry.getValue(activity, Constants.LANGUAGE, "ar").equalsIgnoreCase("en")) {
                tv.setGravity(Gravity.LEFT);
            }
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            if (Registry.getValue(activity, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                tv.setGravity(Gravity.RIGHT);
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down, 0, 0, 0);
            }
        }
        else {
            if (Registry.getValue(activity, Constants.LANGUAGE, "ar").equalsIgnoreCase("en")) {
                tv.setGravity(Gravity.LEFT);
            }
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            if (Registry.getValue(activity, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                tv.setGravity(Gravity.RIGHT);
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down, 0, 0, 0);
            }
        }


        if(position >= 0){
            tv.setTextColor(Color.parseColor("#000000"));
        }
        tv.setText(dropDownList.get(position).getText());

        return view;
    }

    /**
     * Ignores its argument and only asks the spinner to redraw with the current list and
     * selection.
     */
    public void setText(String text){
        notifyDataSetChanged();
    }

    /**
     * Callback for a selection change, carrying the position and its text; this class only stores
     * it.
     */
    public interface dropSelectedItemIterface{
        void onChangeSelectedItem(int position, String selectedItem);
    }

    /**
     * Does not redraw on its own; call notifyDataSetChanged or setText afterwards to move the
     * highlight.
     */
    public void setCurrentItemSelected(int currentItemSelected) {
        this.currentItemSelected = currentItemSelected;
    }
}
