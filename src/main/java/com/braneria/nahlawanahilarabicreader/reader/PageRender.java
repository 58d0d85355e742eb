package com.braneria.nahlawanahilarabicreader.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;

import com.eschao.android.widget.pageflip.OnPageFlipListener;
import com.eschao.android.widget.pageflip.PageFlip;

/**
 * Base of the page renders. PageFlipView calls onSurfaceChanged and onDrawFrame from the GL
 * thread; after each frame the render posts what = 1 with the drawn command to mHandler, and
 * PageFlipView then asks onEndedDrawing whether to draw again. mPageNo is the flip index of the
 * page shown.
 */
public abstract class PageRender implements OnPageFlipListener {

    /** mDrawCommand values: a frame while the finger moves a page, a frame after it let go, the still page. */
    final static int DRAW_MOVING_FRAME = 0;
    final static int DRAW_ANIMATING_FRAME = 1;
    final static int DRAW_FULL_PAGE = 2;

    /** Last flip index of the book. */
    public static int MAX_PAGES;
    /** Static, so every render reports to the screen that set it last. */
    public static OnChangePageListener onChangePageListener;

    int mPageNo;
    int mDrawCommand;
    boolean isSingleMode;
    Bitmap mBitmap;
    Bitmap mBackgroundBitmap;
    Canvas mCanvas;
    Context mContext;
    Handler mHandler;
    PageFlip mPageFlip;

    public PageRender(Context context, PageFlip pageFlip, Handler handler, int pageNo, int maxPages,
                      boolean isSinglePage) {
        mContext = context;
        mPageFlip = pageFlip;
        mHandler = handler;
        mPageNo = pageNo;
        MAX_PAGES = maxPages;
        isSingleMode = isSinglePage;
        mDrawCommand = DRAW_FULL_PAGE;
        mCanvas = new Canvas();
        mPageFlip.setListener(this);
    }

    public int getPageNo() {
        return mPageNo;
    }

    /** The finger moves a page: draw moving frames. */
    public boolean onFingerMove(float x, float y) {
        mDrawCommand = DRAW_MOVING_FRAME;
        return true;
    }

    /** The finger let a page go: draw frames until the flip ends. */
    public boolean onFingerUp(float x, float y) {
        if (mPageFlip.animating()) {
            mDrawCommand = DRAW_ANIMATING_FRAME;
            return true;
        }
        return false;
    }

    public abstract void onDrawFrame();

    public abstract void onSurfaceChanged(int width, int height);

    public abstract boolean onEndedDrawing(int drawCommand);

    public interface OnChangePageListener {

        void onChangePage(int pageNo);

        void onPageFlipping();

        void onEndPageFlipping();
    }
}
