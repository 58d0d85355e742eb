package com.braneria.nahlawanahilarabicreader.views.dropdownmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The dropdown menu bar of the games and account screens, and the listener its choices are
 * reported to (the chosen row's view and its position).
 */
public class DropdownMenu extends LinearLayout {

    public DropdownMenu(Context context) {
        super(context);
    }

    public DropdownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropdownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnItemSelectListener {
        void onDropDownItemSelect(View view, int position);
    }
}
