package com.braneria.nahlawanahilarabicreader.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame that zooms its content: in zoom mode two fingers pinch the content between 1x and 4x
 * around the fingers, and one finger pans it while it is zoomed in. Out of zoom mode the touches
 * go to the children (e.g. a drawing layer), which see them in their own, zoomed, coordinates.
 * The static listener hears about the gestures; onMoveToSeeZoom(true) means a zoomed page is
 * being moved (a pager around it must not swipe), false that the gesture has ended.
 */
public class ZoomView extends FrameLayout {

    public static ZoomViewListener listener;

    private static final float MAX_ZOOM = 4f;

    float zoom = 1f;
    float panX = 0f, panY = 0f;
    float lastX, lastY;
    boolean zoomMode = true;
    ScaleGestureDetector scaleDetector;

    public ZoomView(Context context) {
        super(context);
        init(context);
    }

    public ZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                if (listener != null)
                    listener.onZoomStarted(detector.getFocusX(), detector.getFocusY(), zoom);
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(zoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                if (listener != null)
                    listener.onZooming(detector.getFocusX(), detector.getFocusY(), zoom);
                return true;
            }
        });
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoomMode(boolean zoomMode) {
        this.zoomMode = zoomMode;
        if (listener != null)
            listener.isZoomingMode(zoomMode);
    }

    /**
     * Zooms to the given factor (kept between 1 and MAX_ZOOM) so that the content point under
     * (focusX, focusY) stays where it is.
     */
    private void zoomTo(float newZoom, float focusX, float focusY) {
        newZoom = Math.max(1f, Math.min(newZoom, MAX_ZOOM));
        float contentX = (focusX - panX) / zoom;
        float contentY = (focusY - panY) / zoom;
        zoom = newZoom;
        panTo(focusX - contentX * zoom, focusY - contentY * zoom);
    }

    /**
     * Moves the zoomed content, never further than its edges.
     */
    private void panTo(float x, float y) {
        panX = Math.max(getWidth() - getWidth() * zoom, Math.min(x, 0f));
        panY = Math.max(getHeight() - getHeight() * zoom, Math.min(y, 0f));
        applyToChildren();
    }

    /**
     * A frame point q is shown at pan + q * zoom: each child is scaled from its own top left
     * corner and moved to match.
     */
    private void applyToChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setPivotX(0f);
            child.setPivotY(0f);
            child.setScaleX(zoom);
            child.setScaleY(zoom);
            child.setTranslationX(panX + child.getLeft() * (zoom - 1f));
            child.setTranslationY(panY + child.getTop() * (zoom - 1f));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        panTo(panX, panY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // In zoom mode every gesture is a zoom or a pan; otherwise the children get the touches.
        return zoomMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomMode)
            return false;
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                if (zoom > 1f) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (listener != null)
                        listener.onMoveToSeeZoom(true);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null)
                    listener.onMoveToSeeZoom(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && zoom > 1f) {
                    panTo(panX + event.getX() - lastX, panY + event.getY() - lastY);
                    if (listener != null)
                        listener.onMoveView(event);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // Panning goes on with the finger that stays down.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null)
                    listener.onMoveToSeeZoom(false);
                break;
        }
        return true;
    }

    public interface ZoomViewListener {
        void onZoomStarted(float x, float y, float zoom);

        void onZooming(float x, float y, float zoom);

        void onMoveView(MotionEvent event);

        void onMoveToSeeZoom(boolean isZooming);

        void isZoomingMode(boolean isZoomingMode);
    }
}
