/*
 * Zooms by setting view properties, not by relayout, so children keep their layout positions and
 * only their drawn place changes. mZoom with mOffsetX and mOffsetY is one transform for the whole
 * layout, which applyZoom clamps and turns into each child's scale and translation. Every event
 * reaches the scale detector first.
 */
package com.braneria.nahlawanahilarabicreader.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Layout over the reader that zooms its children with two fingers and, while zoomed, pans them
 * with one. The listener is asked before a zoom starts (it refuses while a page flips) and is told
 * when the zoom goes back to 1. One-finger touches go on to the children and the touch listener
 * while not zoomed, so pages still flip.
 */
public class ReaderZoomView extends FrameLayout {

    /** Static, so the reader screen set last hears every zoom. */
    public static ZoomViewListener listener;

    /**
     * Pinching is clamped to between 1 and 4 times, so the view never shrinks below normal size.
     */
    static final float MAX_ZOOM = 4.0f;

    ScaleGestureDetector mScaleDetector;
    float mZoom = 1.0f;
    /**
     * The offsets place the scaled layout's top-left corner in pixels; applyZoom keeps each
     * between the view size times (1 - mZoom) and 0.
     */
    float mOffsetX;
    float mOffsetY;
    float mLastX;
    float mLastY;
    boolean mMoving;

    public ReaderZoomView(Context context) {
        super(context);
        init(context);
    }

    public ReaderZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // At zoom 1 a listener can veto a pinch by returning false; once zoomed it is not
                // asked, and without a listener every pinch starts.
                if (mZoom == 1.0f && listener != null && !listener.isZoomingMode(true)) {
                    return false;
                }
                if (listener != null) {
                    listener.onZoomStarted(mZoom, mOffsetX, mOffsetY);
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: zoom 3 with scale factor 2 gives 6, clamped to 4; zoom 1, factor 2 and
                // focus x 300 turn offset 0 into 300 - 300 * 2 = -300.
                float zoom = Math.max(1.0f, Math.min(MAX_ZOOM, mZoom * detector.getScaleFactor()));
                // The point under the fingers stays where it is.
                float factor = zoom / mZoom;
                mOffsetX = detector.getFocusX() - (detector.getFocusX() - mOffsetX) * factor;
                mOffsetY = detector.getFocusY() - (detector.getFocusY() - mOffsetY) * factor;
                mZoom = zoom;
                applyZoom();
                if (listener != null) {
                    listener.onZooming(mZoom, mOffsetX, mOffsetY);
                }
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // The lower clamp yields exactly 1.0f, so this catches a pinch back to normal; the
                // listener's return value is ignored.
                if (mZoom == 1.0f && listener != null) {
                    listener.isZoomingMode(false);
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mScaleDetector.onTouchEvent(ev);
        // Pinch events and any with two or more pointers are consumed here and never reach the
        // children; one-finger events still do, even while zoomed.
        if (mScaleDetector.isInProgress() || ev.getPointerCount() > 1) {
            return true;
        }
        if (mZoom > 1.0f) {
            moveView(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /** One finger drags the zoomed children, kept within this view. */
    private void moveView(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                mLastY = ev.getY();
                // mMoving is set only by a DOWN seen while zoomed, so later events of a gesture
                // begun at zoom 1 do not pan.
                mMoving = true;
                if (listener != null) {
                    listener.onMoveToSeeZoom(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMoving) {
                    mOffsetX += ev.getX() - mLastX;
                    mOffsetY += ev.getY() - mLastY;
                    mLastX = ev.getX();
                    mLastY = ev.getY();
                    applyZoom();
                    if (listener != null) {
                        listener.onMoveView(ev);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mMoving) {
                    mMoving = false;
                    if (listener != null) {
                        listener.onMoveToSeeZoom(false);
                    }
                }
                break;
        }
    }

    private void applyZoom() {
        // Example: width 1000 and zoom 2 keep mOffsetX in [-1000, 0], so the 2000-pixel content
        // always covers the view.
        mOffsetX = Math.min(0, Math.max(getWidth() * (1 - mZoom), mOffsetX));
        mOffsetY = Math.min(0, Math.max(getHeight() * (1 - mZoom), mOffsetY));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setPivotX(0);
            child.setPivotY(0);
            child.setScaleX(mZoom);
            child.setScaleY(mZoom);
            // With the pivot at the child's top-left, adding left * (zoom - 1) puts each child
            // where scaling the whole layout about its origin would.
            child.setTranslationX(mOffsetX + child.getLeft() * (mZoom - 1));
            child.setTranslationY(mOffsetY + child.getTop() * (mZoom - 1));
        }
    }

    public interface ZoomViewListener {

        void onMoveToSeeZoom(boolean isMoveZoom);

        void onZooming(float factor, float offsetXPixel, float offsetYPixel);

        void onMoveView(MotionEvent event);

        void onZoomStarted(float factor, float offsetXPixel, float offsetYPixel);

        boolean isZoomingMode(boolean isZoomMode);
    }
}
