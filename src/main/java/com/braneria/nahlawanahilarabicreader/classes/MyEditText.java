package com.braneria.nahlawanahilarabicreader.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Edit text used by the layouts and the screens in place of EditText.
 */
public class MyEditText extends EditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
