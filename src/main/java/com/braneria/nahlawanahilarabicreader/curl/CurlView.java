package com.braneria.nahlawanahilarabicreader.curl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Page-curl view: shows the pages of its BitmapProvider one at a time, or two side by side, and
 * turns them with a finger. Dragging from the right half curls the current page away (forward),
 * dragging from the left half brings the previous one back; released past the middle the turn
 * completes, the current index moves by one and the provider hears onChangePage(index).
 * The pages shown and their neighbours are kept as bitmaps fetched from the provider at the page
 * size; setBitmapProvider fetches them again. The pages are drawn by an OpenGL ES 1.0 renderer,
 * the turning page bent around a cylinder; the page state itself lives on the UI thread.
 */
public class CurlView extends GLSurfaceView {

    public static final int SHOW_ONE_PAGE = 1;
    public static final int SHOW_TWO_PAGES = 2;

    private static final int CURL_NONE = 0;
    private static final int CURL_FORWARD = 1;
    private static final int CURL_BACKWARD = 2;

    private BitmapProvider bitmapProvider;
    private SizeChangedObserver sizeChangedObserver;
    private int currentIndex = 0;
    private int viewMode = SHOW_ONE_PAGE;
    private boolean twoPagesLandscape = false;
    private boolean allowLastPageCurl = true;
    private final RectF margins = new RectF();
    private int backgroundColor = Color.WHITE;
    private int viewWidth, viewHeight;

    /**
     * The pages kept, by index: those on screen and their neighbours.
     */
    private final Map<Integer, Bitmap> pages = new HashMap<>();
    private int pagesVersion = 0;
    private int pageWidth, pageHeight;

    private int curlState = CURL_NONE;
    private float curlEdgeX;

    private final CurlRenderer renderer = new CurlRenderer();

    public CurlView(Context context) {
        super(context);
        init();
    }

    public CurlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setBitmapProvider(BitmapProvider bitmapProvider, int index) {
        this.bitmapProvider = bitmapProvider;
        currentIndex = Math.max(index, 0);
        // The provider's pages may have changed: all of them are fetched again.
        pages.clear();
        updatePages();
    }

    public void setSizeChangedObserver(SizeChangedObserver sizeChangedObserver) {
        this.sizeChangedObserver = sizeChangedObserver;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        if (index < 0)
            index = 0;
        if (index != currentIndex) {
            currentIndex = index;
            if (bitmapProvider != null)
                bitmapProvider.onChangePage(currentIndex);
        }
        updatePages();
    }

    public int getViewMode() {
        return viewMode;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        updatePages();
    }

    /**
     * With true, a view wider than tall shows two pages, otherwise one.
     */
    public void set2PagesLandscape(boolean twoPagesLandscape) {
        this.twoPagesLandscape = twoPagesLandscape;
        if (viewWidth > 0 && twoPagesLandscape)
            setViewMode(viewWidth > viewHeight ? SHOW_TWO_PAGES : SHOW_ONE_PAGE);
    }

    /**
     * With false the last page cannot be turned.
     */
    public void setAllowLastPageCurl(boolean allowLastPageCurl) {
        this.allowLastPageCurl = allowLastPageCurl;
    }

    /**
     * Margins around the page area, as fractions of the view's width (left, right) and height
     * (top, bottom).
     */
    public void setMargins(float left, float top, float right, float bottom) {
        margins.set(left, top, right, bottom);
        updatePages();
    }

    /**
     * The colour around the pages (the GL clear colour; the surface keeps no view background).
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        updateFrame();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        if (twoPagesLandscape)
            viewMode = w > h ? SHOW_TWO_PAGES : SHOW_ONE_PAGE;
        if (sizeChangedObserver != null)
            sizeChangedObserver.onSizeChanged(w, h);
        updatePages();
    }

    private int getPageCount() {
        return bitmapProvider == null ? 0 : bitmapProvider.getBitmapCount();
    }

    /**
     * The area of all pages, inside the margins.
     */
    private RectF getPagesRect() {
        return new RectF(viewWidth * margins.left, viewHeight * margins.top,
                viewWidth - viewWidth * margins.right, viewHeight - viewHeight * margins.bottom);
    }

    /**
     * The current page's area: the whole page area, or its right half with two pages.
     */
    private RectF getRightRect() {
        RectF rect = getPagesRect();
        if (viewMode == SHOW_TWO_PAGES)
            rect.left = rect.centerX();
        return rect;
    }

    private RectF getLeftRect() {
        RectF rect = getPagesRect();
        rect.right = rect.centerX();
        return rect;
    }

    /**
     * Keeps the bitmaps of the pages on screen and of their neighbours (fetching the missing ones
     * from the provider at the page size) and drops the others.
     */
    private void updatePages() {
        RectF rect = getRightRect();
        int width = (int) rect.width(), height = (int) rect.height();
        if (width != pageWidth || height != pageHeight) {
            pages.clear();
            pageWidth = width;
            pageHeight = height;
        }
        int first = currentIndex - (viewMode == SHOW_TWO_PAGES ? 2 : 1);
        int last = currentIndex + 1;
        boolean changed = pages.keySet().removeIf(i -> i < first || i > last);
        if (bitmapProvider != null && width > 0 && height > 0) {
            int count = getPageCount();
            for (int i = Math.max(first, 0); i <= Math.min(last, count - 1); i++) {
                if (!pages.containsKey(i)) {
                    pages.put(i, bitmapProvider.getBitmap(width, height, i));
                    changed = true;
                }
            }
        }
        if (changed)
            pagesVersion++;
        updateFrame();
    }

    /**
     * Hands the renderer what to draw now: the pages at rest, or the page being turned with its
     * free edge at curlEdgeX.
     */
    private void updateFrame() {
        renderer.setFrame(buildFrame(curlState, curlEdgeX));
        requestRender();
    }

    private Frame buildFrame(int state, float edgeX) {
        Frame frame = new Frame();
        frame.backgroundColor = backgroundColor;
        frame.pages = new HashMap<>(pages);
        frame.pagesVersion = pagesVersion;
        frame.pageCount = getPageCount();
        frame.right = getRightRect();
        boolean twoPages = viewMode == SHOW_TWO_PAGES;
        frame.left = twoPages ? getLeftRect() : null;
        frame.edgeX = edgeX;
        if (state == CURL_FORWARD) {
            frame.leftIndex = twoPages ? currentIndex - 1 : -1;
            frame.rightIndex = currentIndex + 1;
            frame.turningIndex = currentIndex;
        } else if (state == CURL_BACKWARD) {
            frame.leftIndex = twoPages ? currentIndex - 2 : -1;
            frame.rightIndex = currentIndex;
            frame.turningIndex = currentIndex - 1;
        } else {
            frame.leftIndex = twoPages ? currentIndex - 1 : -1;
            frame.rightIndex = currentIndex;
            frame.turningIndex = -1;
        }
        return frame;
    }

    /**
     * The free edge's x when the page lies fully turned over to the left.
     */
    private float getTurnedEdgeX() {
        RectF rect = getRightRect();
        return rect.left - rect.width() + (float) Math.PI * radius(rect);
    }

    /**
     * The radius of the cylinder the turning page is bent around.
     */
    private static float radius(RectF page) {
        return page.width() / 8;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmapProvider == null || viewWidth == 0)
            return false;
        RectF rect = getRightRect();
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                boolean onRight = viewMode == SHOW_TWO_PAGES ? x >= rect.left : x >= rect.centerX();
                int count = getPageCount();
                if (onRight && currentIndex < (allowLastPageCurl ? count : count - 1)) {
                    curlState = CURL_FORWARD;
                    curlEdgeX = rect.right;
                } else if (!onRight && currentIndex > 0) {
                    curlState = CURL_BACKWARD;
                    curlEdgeX = getTurnedEdgeX();
                } else {
                    curlState = CURL_NONE;
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (curlState == CURL_NONE)
                    return false;
                curlEdgeX = Math.max(getTurnedEdgeX(), Math.min(x, rect.right));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (curlState == CURL_NONE)
                    return false;
                curlEdgeX = Math.max(getTurnedEdgeX(), Math.min(x, rect.right));
                finishCurl(event.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
            default:
                return true;
        }
        updateFrame();
        return true;
    }

    /**
     * Ends a drag: past the middle of the page the turn completes and the index moves at once; the
     * renderer then plays the rest of the turn (or the page falling back) before showing the new
     * state.
     */
    private void finishCurl(boolean release) {
        RectF rect = getRightRect();
        int state = curlState;
        boolean forward = state == CURL_FORWARD;
        boolean complete = release && (forward ? curlEdgeX < rect.centerX() : curlEdgeX > rect.centerX());
        Frame animation = buildFrame(state, curlEdgeX);
        animation.animationFrom = curlEdgeX;
        animation.animationTo = forward == complete ? getTurnedEdgeX() : rect.right;
        animation.animationStart = SystemClock.uptimeMillis();
        curlState = CURL_NONE;
        if (complete) {
            currentIndex += forward ? 1 : -1;
            if (bitmapProvider != null)
                bitmapProvider.onChangePage(currentIndex);
        }
        updatePages();
        animation.pages = new HashMap<>(pages);
        animation.pagesVersion = pagesVersion;
        animation.after = renderer.getFrame();
        renderer.setFrame(animation);
        requestRender();
    }

    /**
     * The pages, by index from 0.
     */
    public interface BitmapProvider {
        Bitmap getBitmap(int width, int height, int index);

        int getBitmapCount();

        /**
         * The current index has changed to index.
         */
        void onChangePage(int index);
    }

    public interface SizeChangedObserver {
        void onSizeChanged(int width, int height);
    }

    /**
     * One state to draw: static pages left and right (an index outside the kept pages draws
     * nothing there), and the page turning over the right one with its free edge at edgeX. A frame
     * with an animation moves the edge from animationFrom to animationTo, then gives way to after.
     */
    static class Frame {
        int backgroundColor;
        Map<Integer, Bitmap> pages;
        int pagesVersion;
        int pageCount;
        RectF left, right;
        int leftIndex, rightIndex, turningIndex;
        float edgeX;
        long animationStart = -1;
        float animationFrom, animationTo;
        Frame after;
    }

    /**
     * Draws frames on the GL thread with OpenGL ES 1.0 in view pixels: each page a textured quad, the turning page
     * as vertical strips wrapped around a cylinder whose axis follows the finger.
     */
    class CurlRenderer implements Renderer {
        private static final long ANIMATION_DURATION = 300;
        private static final int STRIPS = 40;

        private volatile Frame frame;
        private final Map<Integer, int[]> textures = new HashMap<>();
        private final Map<Integer, float[]> textureSizes = new HashMap<>();
        private int texturesVersion = -1;
        private final FloatBuffer vertices = floatBuffer((STRIPS + 1) * 2 * 2);
        private final FloatBuffer texCoords = floatBuffer((STRIPS + 1) * 2 * 2);
        private final FloatBuffer colors = floatBuffer((STRIPS + 1) * 2 * 4);

        private FloatBuffer floatBuffer(int floats) {
            return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }

        synchronized void setFrame(Frame frame) {
            this.frame = frame;
        }

        Frame getFrame() {
            return frame;
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // A new surface has a new context: the old texture names are gone.
            textures.clear();
            textureSizes.clear();
            texturesVersion = -1;
            gl.glDisable(GL10.GL_DEPTH_TEST);
            gl.glEnable(GL10.GL_BLEND);
            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            gl.glViewport(0, 0, width, height);
            gl.glMatrixMode(GL10.GL_PROJECTION);
            gl.glLoadIdentity();
            gl.glOrthof(0, width, height, 0, -1, 1);
            gl.glMatrixMode(GL10.GL_MODELVIEW);
            gl.glLoadIdentity();
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            Frame f = frame;
            if (f == null)
                return;
            float edgeX = f.edgeX;
            if (f.animationStart >= 0) {
                float progress = (SystemClock.uptimeMillis() - f.animationStart) / (float) ANIMATION_DURATION;
                if (progress >= 1 && f.after != null) {
                    // Unless the view has handed over a newer frame meanwhile.
                    synchronized (this) {
                        if (frame == f)
                            frame = f.after;
                    }
                    f = f.after;
                    edgeX = f.edgeX;
                } else {
                    edgeX = f.animationFrom + (f.animationTo - f.animationFrom) * Math.min(progress, 1);
                }
                // The next frame of the animation, or the state after it.
                requestRender();
            }
            syncTextures(gl, f);
            gl.glClearColor(Color.red(f.backgroundColor) / 255f, Color.green(f.backgroundColor) / 255f,
                    Color.blue(f.backgroundColor) / 255f, 1f);
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
            if (f.left != null)
                drawPage(gl, f, f.leftIndex, f.left, Float.NaN);
            drawPage(gl, f, f.rightIndex, f.right, Float.NaN);
            if (f.turningIndex >= 0)
                drawPage(gl, f, f.turningIndex, f.right, edgeX);
        }

        private void syncTextures(GL10 gl, Frame f) {
            if (texturesVersion == f.pagesVersion)
                return;
            for (int[] name : textures.values())
                gl.glDeleteTextures(1, name, 0);
            textures.clear();
            textureSizes.clear();
            for (Map.Entry<Integer, Bitmap> page : f.pages.entrySet()) {
                Bitmap bitmap = page.getValue();
                if (bitmap == null || bitmap.isRecycled())
                    continue;
                // GL ES 1.0 wants power-of-two textures: the page sits in the top left corner.
                int width = Integer.highestOneBit(bitmap.getWidth() - 1) << 1;
                int height = Integer.highestOneBit(bitmap.getHeight() - 1) << 1;
                Bitmap texture = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
                new Canvas(texture).drawBitmap(bitmap, 0, 0, null);
                int[] name = new int[1];
                gl.glGenTextures(1, name, 0);
                gl.glBindTexture(GL10.GL_TEXTURE_2D, name[0]);
                gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
                gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
                gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
                gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
                GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, texture, 0);
                texture.recycle();
                textures.put(page.getKey(), name);
                textureSizes.put(page.getKey(), new float[]{bitmap.getWidth() / (float) texture.getWidth(),
                        bitmap.getHeight() / (float) texture.getHeight()});
            }
            texturesVersion = f.pagesVersion;
        }

        /**
         * Draws page index in rect: flat when edgeX is NaN, else curled with its free (right) edge
         * brought to edgeX. Only pages from 0 to pageCount - 1 are drawn; one whose bitmap has not
         * come yet is drawn blank.
         */
        private void drawPage(GL10 gl, Frame f, int index, RectF rect, float edgeX) {
            if (index < 0 || index >= f.pageCount)
                return;
            int[] name = textures.get(index);
            float[] size = textureSizes.get(index);
            float r = radius(rect);
            float foldX = Float.isNaN(edgeX) ? Float.POSITIVE_INFINITY
                    : Math.min((edgeX + rect.right - (float) Math.PI * r) / 2, rect.right);
            vertices.clear();
            texCoords.clear();
            colors.clear();
            for (int i = 0; i <= STRIPS; i++) {
                float u = rect.left + rect.width() * i / STRIPS;
                float d = u - foldX;
                float x, shade;
                if (d <= 0) {
                    x = u;
                    shade = 1f;
                } else if (d < Math.PI * r) {
                    double angle = d / r;
                    x = foldX + (float) (r * Math.sin(angle));
                    // Darker towards the fold's far side, where the back of the page shows.
                    shade = 1f - 0.4f * (float) (angle / Math.PI);
                } else {
                    x = foldX - (d - (float) Math.PI * r);
                    shade = 0.6f;
                }
                float s = size == null ? 0 : size[0] * i / STRIPS;
                float t = size == null ? 0 : size[1];
                vertices.put(x).put(rect.top).put(x).put(rect.bottom);
                texCoords.put(s).put(0).put(s).put(t);
                colors.put(shade).put(shade).put(shade).put(1f).put(shade).put(shade).put(shade).put(1f);
            }
            vertices.position(0);
            texCoords.position(0);
            colors.position(0);
            if (name != null) {
                gl.glEnable(GL10.GL_TEXTURE_2D);
                gl.glBindTexture(GL10.GL_TEXTURE_2D, name[0]);
                gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
                gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
            } else {
                gl.glDisable(GL10.GL_TEXTURE_2D);
            }
            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
            gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
            gl.glColorPointer(4, GL10.GL_FLOAT, 0, colors);
            gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, (STRIPS + 1) * 2);
            gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
            gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        }
    }
}
