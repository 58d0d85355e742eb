/*
 * Spinner adapter over DropdownListItem entries that inflates a new spiner_row view for both the
 * closed spinner and each drop-down row. Text alignment and arrow side follow the language setting
 * read through Registry, with "ar" as the default: English is left-aligned with the arrow on the
 * right, and Arabic is right-aligned with the arrow on the left. Flags set by the caller change
 * the styling: isCustom adds padding, isRegister switches to a black arrow with 19sp text and zero
 * margins, and isRegisterForm makes the text grey. Each drop-down row built also highlights
 * currentItemSelected, hides the soft keyboard and notifies dropdDownClick.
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

public class ParentDropDown extends BaseAdapter implements SpinnerAdapter {
    private List<DropdownListItem> dropDownList;
    Context activity;
    dropSelectedItemIterface dropSelectedItemIterface;
    /**
     * Every constructor casts the context to Activity, so passing any other Context throws
     * ClassCastException at construction.
     */
    Activity activityContext;
    /**
     * Index highlighted in the drop-down; 0 is never highlighted, so it acts as "nothing chosen".
     * With 2, row 2 turns yellow and all other rows stay transparent.
     */
    public int currentItemSelected = 0;
    boolean isCustom = false;
    /**
     * Set true in getDropDownView when a landscape tablet is detected; nothing here sets it back
     * to false.
     */
    boolean isTablet = false;
    dropdDownClick dropdDownClick;
    public boolean isRegister = false;
    public boolean isRegisterForm = false;

    public ParentDropDown(Context context, List<DropdownListItem> dropDownList, int currentItemSelected, dropSelectedItemIterface h) {
        this.dropDownList = dropDownList;
        this.dropSelectedItemIterface = h;
        this.activity = context;
        this.currentItemSelected = currentItemSelected;
        this.activityContext = (Activity) context;
    }


    public ParentDropDown(Context context, List<DropdownListItem> dropDownList, int currentItemSelected, boolean isCustom) {
        this.dropDownList = dropDownList;
        this.dropdDownClick = dropdDownClick;
        this.activity = context;
        this.currentItemSelected = currentItemSelected;
        this.isCustom = isCustom;
        this.activityContext = (Activity) context;
    }


    /**
     * The handler given here is called from getDropDownView each time a row is built.
     */
    public ParentDropDown(Context context, List<DropdownListItem> dropDownList, int currentItemSelected, dropdDownClick handler) {
        this.dropDownList = dropDownList;
        this.dropdDownClick = handler;
        this.activity = context;
        this.currentItemSelected = currentItemSelected;
        this.activityContext = (Activity) context;
    }

    public ParentDropDown(Context context, List<DropdownListItem> dropDownList, int currentItemSelected) {
        this.dropDownList = dropDownList;
        this.dropdDownClick = dropdDownClick;
        this.activity = context;
        this.currentItemSelected = currentItemSelected;
        this.activityContext = (Activity) context;
    }

    @Override
    public int getCount() {
        return dropDownList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return dropDownList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The row id is the position itself.
        return arg0;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {


        LayoutInflater inflater = LayoutInflater.from(activity);
        // A new view is inflated on every call; the view passed in for reuse is not used.
        View convertView = inflater.inflate(R.layout.spiner_row, parent, false);

        TextView tv;
        tv = (TextView) convertView.findViewById(R.id.m_textview);

        // Example: with currentItemSelected 3, only position 3 is yellow; with 0, no row is
        // highlighted.
        if (currentItemSelected != 0 && currentItemSelected == position) {
            tv.setBackgroundColor(activity.getResources().getColor(R.color.yellow_color));
        } else {
            tv.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        }

        if (Util.isTablet(convertView.getContext()) && !Util.isOrientationPortrait(convertView.getContext())) {
            isTablet = true;
        }

        // The "ar" default means a missing language setting gives right-aligned rows.
        if (Registry.getValue(activity, Constants.LANGUAGE, "ar").equalsIgnoreCase("en")) {
            tv.setGravity(Gravity.LEFT);
        } else {
            tv.setGravity(Gravity.RIGHT);
        }

        tv.setText(dropDownList.get(position).getText());
        tv.setTextColor(Color.parseColor("#000000"));

        // Register-form grey overrides the black set just above.
        if (isRegisterForm) {
            tv.setTextColor(Color.parseColor("#717171"));
        }

        // Building any drop-down row hides the keyboard, so opening the list closes a keyboard
        // left open by a text field.
        Util.hideKeyboard(activityContext);


        // This runs once per row built, not once per opening, so opening the list can call it
        // several times.
        if (dropdDownClick != null) {
            dropdDownClick.onDropDownClick();
        }


        return convertView;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View convertView = inflater.inflate(R.layout.spiner_row, arg2, false);
        TextView tv = (TextView) convertView.findViewById(R.id.m_textview);
        LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.devider);
        // The divider from the shared row layout is made invisible in the closed view.
        ll.setBackgroundColor(Color.TRANSPARENT);

        // Both branches apply the same styling. For "en" the text is left-aligned with the arrow
        // on the right, for "ar" it is right-aligned with the arrow on the left, and for any other
        // language the gravity stays at the layout default with the arrow on the right.
        if (position > 0) {
            if (Registry.getValue(activity, Constants.LANGUAGE, "ar").equalsIgnoreCase("en")) {
                tv.setGravity(Gravity.LEFT);
            }

            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            if (Registry.getValue(activity, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                tv.setGravity(Gravity.RIGHT);
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down, 0, 0, 0);
            }

        } else {

            if (Registry.getValue(activity, Constants.LANGUAGE, "ar").equalsIgnoreCase("en")) {
                tv.setGravity(Gravity.LEFT);
            }

            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            if (Registry.getValue(activity, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
                tv.setGravity(Gravity.RIGHT);
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_down, 0, 0, 0);
            }
        }

        if (isCustom) {
            tv.setPadding(5, 5, 5, 5);
        }


        if (position >= 0) {
            tv.setTextColor(Color.parseColor("#000000"));
        }


        tv.setText(dropDownList.get(position).getText());

        // For a register spinner, the black arrow replaces the plain one on the same side as
        // above, and the text is set to 19sp with zero margins.
        if (isRegister && Registry.getValue(activity, Constants.LANGUAGE, "ar").equalsIgnoreCase("ar")) {
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrowdownblack, 0, 0, 0);
            tv.setTextSize(19);
            setMargins(tv, 0, 0, 0, 0);
        } else if (isRegister && Registry.getValue(activity, Constants.LANGUAGE, "en").equalsIgnoreCase("en")) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrowdownblack, 0);
            tv.setTextSize(19);
            setMargins(tv, 0, 0, 0, 0);
        }
        if (isRegisterForm) {
            tv.setTextColor(Color.parseColor("#717171"));
        }
        return convertView;
    }

    /**
     * The argument is not used; the call only asks the spinner to redraw, and the displayed text
     * still comes from the list.
     */
    public void setText(String str) {
        notifyDataSetChanged();
    }

    /**
     * Changes which row is highlighted the next time drop-down rows are built; the spinner is not
     * notified here.
     */
    public void setCurrentItemSelected(int currentItemSelected) {
        this.currentItemSelected = currentItemSelected;

    }

    /**
     * Margins change only when the view's layout params support margins; otherwise the call does
     * nothing.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof LinearLayout.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }


    /**
     * Fired each time a drop-down row is built.
     */
    public interface dropdDownClick {
        public void onDropDownClick();
    }

    /**
     * Selection listener that receives a chosen item's id and name.
     */
    public interface dropSelectedItemIterface {

        public void onChangeSelectedItem(int selectedItemId, String selectedItemName);
    }


}
