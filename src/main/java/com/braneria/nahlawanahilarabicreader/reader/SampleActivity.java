/*
 * Hosts a page-flip view and turns raw touches into finger down, move and up calls on it, while
 * starting and stopping the shared bitmap loader with the activity's resume and pause. onCreate
 * registers the activity as the static PageRender listener, and onDestroy clears that field only
 * if it still points here. The listener callbacks are left empty.
 */
package com.braneria.nahlawanahilarabicreader.reader;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.braneria.nahlawanahilarabicreader.R;

public class SampleActivity extends Activity implements GestureDetector.OnGestureListener ,PageRender.OnChangePageListener {
    PageFlipView mPageFlipView;
    GestureDetector mGestureDetector;
    public static boolean moveToSeeZoom;
    public static boolean zoom;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sample_main);
        mPageFlipView = (PageFlipView)findViewById(R.id.pageFlipView);
        // The detector reports back to this activity's own OnGestureListener methods, so gestures
        // reach onDown and onScroll below.
        mGestureDetector = new GestureDetector(this, this);
        // A static field shared by every render, so the last activity to register replaces any
        // earlier one.
        PageRender.onChangePageListener=this;

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The loader starts before the view resumes, so bitmaps can be asked for from the
            // first frame; onPause stops them in the reverse order.
            LoadBitmapTask.get(this).start();
         mPageFlipView.onResume();
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            mPageFlipView.onPause();
           LoadBitmapTask.get(this).stop();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Compared by identity so that destroying this activity leaves another activity's
        // registration in place.
        if (PageRender.onChangePageListener == this) {
            PageRender.onChangePageListener = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent (MotionEvent ev) {
        // The lift goes straight to the view and is never passed to the detector, because the
        // listener has no callback for the end of a scroll.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            mPageFlipView.onFingerUp(ev.getX(), ev.getY());
            return true;
        }

        return mGestureDetector.onTouchEvent(ev);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true from onDown is what makes the detector go on to deliver onScroll for the
        // same gesture.
        mPageFlipView.onFingerDown(e.getX(), e.getY());
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // Only the current point of e2 is used; the scroll distances are ignored.
        mPageFlipView.onFingerMove(e2.getX(), e2.getY());
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        return false;
    }

    @Override
    public void onPageFlipping() {

    }

    @Override
    public void onEndPageFlipping() {

    }

    @Override
    public void onChangePage(int pageNo) {

    }
}
