package com.braneria.nahlawanahilarabicreader.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * Radio button used by the plans screens in place of RadioButton.
 */
public class MyRadioButton extends RadioButton {

    public MyRadioButton(Context context) {
        super(context);
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
