package com.braneria.nahlawanahilarabicreader.reader;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import com.eschao.android.widget.pageflip.PageFlip;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GL surface showing two pages side by side (the left one is the page shown when one page is
 * shown) and turning them with the finger through PageFlip. prepareReader sets the render, which
 * draws only when asked: a finger move or release, or a render asking for another frame in
 * onEndedDrawing.
 */
public class PageFlipView extends GLSurfaceView implements GLSurfaceView.Renderer {

    PageFlip mPageFlip;
    PageRender mPageRender;
    Handler mHandler;
    boolean mIsDoubleSided;
    /** Finger calls come on the main thread and frames on the GL thread. */
    final Object mDrawLock = new Object();

    public PageFlipView(Context context, boolean isDoubleSided) {
        super(context);
        mIsDoubleSided = isDoubleSided;
        init();
    }

    /** From a layout (only the page-flip sample's): one page at a time of LoadBitmapTask's book. */
    public PageFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        mPageRender = new SinglePageRender(context, mPageFlip, mHandler, 1, LoadBitmapTask.numOfPages);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    private void init() {
        mPageFlip = new PageFlip();
        // Each frame posts what = 1 with the command drawn; the render decides whether to go on.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    synchronized (mDrawLock) {
                        if (mPageRender != null && mPageRender.onEndedDrawing(msg.arg1)) {
                            requestRender();
                        }
                    }
                }
            }
        };
    }

    /** True for two pages a spread, false for one page at a time. */
    public boolean isDoubleSided() {
        return mIsDoubleSided;
    }

    /**
     * Starts the book at flip index pageNo of numOfPages. The render is made here, after the
     * caller has chosen the EGL config, because GLSurfaceView takes no config after its renderer.
     */
    public void prepareReader(Context context, int numOfPages, int pageNo) {
        synchronized (mDrawLock) {
            boolean first = mPageRender == null;
            mPageRender = new DoublePagesRender(context, mPageFlip, mHandler, pageNo, numOfPages, !mIsDoubleSided);
            if (first) {
                setRenderer(this);
                setRenderMode(RENDERMODE_WHEN_DIRTY);
            }
        }
    }

    public void onFingerDown(float x, float y) {
        synchronized (mDrawLock) {
            if (mPageRender != null) {
                mPageFlip.onFingerDown(x, y);
            }
        }
    }

    public void onFingerMove(float x, float y) {
        synchronized (mDrawLock) {
            if (mPageRender != null && mPageFlip.onFingerMove(x, y) && mPageRender.onFingerMove(x, y)) {
                requestRender();
            }
        }
    }

    public void onFingerUp(float x, float y) {
        synchronized (mDrawLock) {
            if (mPageRender != null && mPageFlip.onFingerUp(x, y) && mPageRender.onFingerUp(x, y)) {
                requestRender();
            }
        }
    }

    /** Before prepareReader there is no renderer, so nothing to resume. */
    @Override
    public void onResume() {
        if (mPageRender != null) {
            super.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mPageRender != null) {
            super.onPause();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // PageFlip keeps no GL objects, so there is nothing to create.
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        synchronized (mDrawLock) {
            mPageFlip.onSurfaceChanged(width, height);
            mPageRender.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (mDrawLock) {
            mPageRender.onDrawFrame();
        }
    }
}
