package com.braneria.nahlawanahilarabicreader.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button used by the layouts and the screens in place of Button.
 */
public class MyButton extends Button {

    public MyButton(Context context) {
        super(context);
    }

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
