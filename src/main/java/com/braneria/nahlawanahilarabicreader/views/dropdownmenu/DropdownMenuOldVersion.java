package com.braneria.nahlawanahilarabicreader.views.dropdownmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.braneria.nahlawanahilarabicreader.R;

import java.util.ArrayList;

/**
 * Dropdown of the library and colouring screens. add() fills it: a header showing the selected
 * item (or the title while isFirstOpen is set) which, tapped, drops the list down under the given
 * view. Choosing a row selects it, closes the list and reports its index to the item listener. A
 * listener that is also an OnMenuOpenListener hears each opening.
 */
public class DropdownMenuOldVersion extends LinearLayout {

    /**
     * True until the menu has been opened or chosen from: the header shows the title meanwhile.
     * Callers clear it to have the header show the selected item from the start.
     */
    public boolean isFirstOpen = true;

    String title = "";
    TextView headerView;
    View downView;
    ListPopupWindow listPopupWindow;
    DropdownListAdapter adapter;
    OnItemSelectListener onItemSelectListener;
    int selectedIndex = -1;

    public DropdownMenuOldVersion(Context context) {
        super(context);
    }

    public DropdownMenuOldVersion(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropdownMenuOldVersion(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the menu's list with items, selecting the item at selectedIndex (none if out of
     * range); the list drops down under downView (this menu when null).
     */
    public void add(String title, ArrayList<DropdownListItem> items, DropdownMenuOldVersion downView, int selectedIndex, OnItemSelectListener onItemSelectListener) {
        this.title = title;
        this.downView = downView != null ? downView : this;
        this.onItemSelectListener = onItemSelectListener;
        this.selectedIndex = selectedIndex >= 0 && selectedIndex < items.size() ? selectedIndex : -1;
        if (listPopupWindow != null && listPopupWindow.isShowing())
            listPopupWindow.dismiss();
        adapter = new DropdownListAdapter(getContext(), title, items);
        adapter.setSelectedItem(this.selectedIndex);

        removeAllViews();
        headerView = new TextView(getContext());
        headerView.setGravity(Gravity.CENTER_VERTICAL);
        headerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        headerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                open();
            }
        });
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateHeader();
    }

    private void updateHeader() {
        headerView.setText(isFirstOpen ? title : adapter.getSelectedItemString());
    }

    private void open() {
        isFirstOpen = false;
        if (onItemSelectListener instanceof OnMenuOpenListener)
            ((OnMenuOpenListener) onItemSelectListener).onOpen(downView, selectedIndex);
        listPopupWindow = new ListPopupWindow(getContext());
        listPopupWindow.setAnchorView(downView);
        listPopupWindow.setAdapter(adapter);
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(position);
            }
        });
        listPopupWindow.show();
        if (selectedIndex >= 0)
            listPopupWindow.setSelection(selectedIndex);
    }

    private void choose(int position) {
        selectedIndex = position;
        adapter.setSelectedItem(position);
        isFirstOpen = false;
        updateHeader();
        listPopupWindow.dismiss();
        if (onItemSelectListener != null)
            onItemSelectListener.onDropDownItemSelect(position);
    }

    public interface OnItemSelectListener {
        void onDropDownItemSelect(int index);
    }

    public interface OnMenuOpenListener {
        void onOpen(View downView, int listIdx);
    }
}
