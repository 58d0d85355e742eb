/*
 * Stand-in (not the published library) for the labelled switch com.github.angads25.toggle, which
 * no registry serves: a small working switch that shows its state (a rounded track in the "on" or
 * "off" colour, a knob at the matching end and the label ON/OFF), toggles on click and reports the
 * new state to its OnToggledListener.
 */
package com.github.angads25.toggle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.angads25.toggle.model.ToggleableView;

public class LabeledSwitch extends ToggleableView {

    private int colorOn = Color.parseColor("#44A677");
    private int colorOff = Color.WHITE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public LabeledSwitch(Context context) {
        super(context);
        setClickable(true);
    }

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setColorOn(int colorOn) {
        this.colorOn = colorOn;
        invalidate();
    }

    public void setColorOff(int colorOff) {
        this.colorOff = colorOff;
        invalidate();
    }

    /**
     * The click listener runs first, then the state flips and the toggled listener is told, so a
     * listener set from the click listener already hears this toggle.
     */
    @Override
    public boolean performClick() {
        super.performClick();
        isOn = !isOn;
        invalidate();
        if (onToggledListener != null) {
            onToggledListener.onSwitched(this, isOn);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (64 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        int track = isOn ? colorOn : colorOff;
        int other = isOn ? colorOff : colorOn;

        bounds.set(0, 0, w, h);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(track);
        canvas.drawRoundRect(bounds, radius, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1f, h / 20f));
        paint.setColor(other);
        canvas.drawRoundRect(bounds, radius, radius, paint);

        float knobX = isOn ? w - radius : radius;
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(knobX, radius, radius * 0.8f, paint);

        paint.setTextSize(h * 0.4f);
        paint.setTextAlign(Paint.Align.CENTER);
        float textX = isOn ? (w - 2 * radius) / 2f : 2 * radius + (w - 2 * radius) / 2f;
        float textY = radius - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(isOn ? "ON" : "OFF", textX, textY, paint);
    }
}
