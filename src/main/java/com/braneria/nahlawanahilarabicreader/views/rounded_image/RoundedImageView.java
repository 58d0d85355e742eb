/*
 * Draws the image cut to a circle: onSizeChanged rebuilds a circular path centred in the view with
 * radius half the shorter side, and onDraw clips the canvas to that path around the parent's
 * drawing.
 */
package com.braneria.nahlawanahilarabicreader.views.rounded_image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that shows its picture cut to a circle (the largest circle that fits the view).
 */
public class RoundedImageView extends ImageView {

    private final Path clipPath = new Path();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        // A 200 by 100 view gives centre (100, 50) and radius 50, so the left and right ends of
        // the image are cut off.
        clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring to the saved count drops the clip, so drawing after this view on the shared
        // canvas is not cut.
        canvas.restoreToCount(save);
    }
}
