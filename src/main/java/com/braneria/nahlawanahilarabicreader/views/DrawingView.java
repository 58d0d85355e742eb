package com.braneria.nahlawanahilarabicreader.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Transparent drawing layer laid over a picture. In drawing mode a finger draws with the chosen
 * colour and brush size; in erase mode it wipes strokes away again. In zoom mode, or with neither
 * mode on, touches are left to the views underneath (the zoom view). Strokes are kept in a bitmap
 * of the drawing size.
 */
public class DrawingView extends View {

    Paint drawPaint, canvasPaint;
    Bitmap canvasBitmap;
    Canvas drawCanvas;
    String color = "#000000";
    float brushSize = 10;
    float lastX, lastY;
    boolean drawingMode = false, eraseMode = false, zoomMode = true;

    public DrawingView(Context context) {
        super(context);
        setupDrawing();
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupDrawing();
    }

    public DrawingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupDrawing();
    }

    private void setupDrawing() {
        drawPaint = new Paint();
        drawPaint.setColor(Color.parseColor(color));
        drawPaint.setAntiAlias(true);
        drawPaint.setStrokeWidth(brushSize);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        canvasPaint = new Paint(Paint.DITHER_FLAG);
    }

    /**
     * Sizes the stroke bitmap; strokes drawn so far are kept where they fit.
     */
    public void setDrawingSize(int width, int height) {
        if (width <= 0 || height <= 0)
            return;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (canvasBitmap != null)
            canvas.drawBitmap(canvasBitmap, 0, 0, canvasPaint);
        canvasBitmap = bitmap;
        drawCanvas = canvas;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Without an explicit drawing size the layer is as big as the view.
        if (canvasBitmap == null)
            setDrawingSize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvasBitmap != null)
            canvas.drawBitmap(canvasBitmap, 0, 0, canvasPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomMode || (!drawingMode && !eraseMode) || drawCanvas == null)
            return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The parents (pager, zoom view) must not take over the stroke.
                if (getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(true);
                drawCanvas.drawPoint(x, y, drawPaint);
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    drawCanvas.drawLine(lastX, lastY, event.getHistoricalX(i), event.getHistoricalY(i), drawPaint);
                    lastX = event.getHistoricalX(i);
                    lastY = event.getHistoricalY(i);
                }
                drawCanvas.drawLine(lastX, lastY, x, y, drawPaint);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drawCanvas.drawLine(lastX, lastY, x, y, drawPaint);
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    public void clear() {
        if (canvasBitmap != null)
            canvasBitmap.eraseColor(Color.TRANSPARENT);
        invalidate();
    }

    /**
     * The colour as "#RRGGBB" (or "#AARRGGBB"), the form of the palette entries.
     */
    public void setColor(String color) {
        this.color = color;
        drawPaint.setColor(Color.parseColor(color));
    }

    public String getColor() {
        return color;
    }

    public void setBrushSize(float brushSize) {
        this.brushSize = brushSize;
        drawPaint.setStrokeWidth(brushSize);
    }

    public boolean isDrawingMode() {
        return drawingMode;
    }

    public void setDrawingMode(boolean drawingMode) {
        this.drawingMode = drawingMode;
    }

    public boolean isEraseMode() {
        return eraseMode;
    }

    public void setEraseMode(boolean eraseMode) {
        this.eraseMode = eraseMode;
        // Erasing clears the pixels of the stroke layer, so the picture underneath shows again.
        drawPaint.setXfermode(eraseMode ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
    }

    public void setZoomMode(boolean zoomMode) {
        this.zoomMode = zoomMode;
    }
}
