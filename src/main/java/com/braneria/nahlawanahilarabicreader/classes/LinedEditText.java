package com.braneria.nahlawanahilarabicreader.classes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * Edit text drawn like a notebook page: a line under every text line, down to the bottom of the
 * view. It reports the back key that closes the soft keyboard to its BackPressedListener.
 */
public class LinedEditText extends EditText {

    Paint linePaint;
    BackPressedListener backPressedListener;

    public LinedEditText(Context context) {
        super(context);
        init();
    }

    public LinedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LinedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(Color.LTGRAY);
    }

    public void setBackPressedListener(BackPressedListener backPressedListener) {
        this.backPressedListener = backPressedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The lines follow the text's baselines, and go on below the last line at the same spacing
        // so that the empty part of the page is lined too.
        int lineHeight = getLineHeight();
        int count = Math.max(getLineCount(), (getHeight() - getPaddingTop() - getPaddingBottom()) / Math.max(lineHeight, 1));
        int baseline = getLineBounds(0, null);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        for (int i = 0; i < count; i++) {
            canvas.drawLine(left, baseline + 1, right, baseline + 1, linePaint);
            baseline += lineHeight;
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && backPressedListener != null)
            backPressedListener.onImeBack(this);
        return super.onKeyPreIme(keyCode, event);
    }

    public interface BackPressedListener {
        void onImeBack(LinedEditText editText);
    }
}
