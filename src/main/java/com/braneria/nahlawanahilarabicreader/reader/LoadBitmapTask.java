package com.braneria.nahlawanahilarabicreader.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.braneria.nahlawanahilarabicreader.MyApp;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * One shared loader of page bitmaps fetched over HTTP and cached by page number. A background
 * thread fills a small queue around cPageNo. getBitmap downloads on the calling thread when
 * nothing comes back from the queue.
 */
public final class LoadBitmapTask implements Runnable {

    private static final String TAG = "LoadBitmapTask";
    public static int numOfPages = 30;
    public static int titleID = 92;
    public static int cPageNo;
    public static Bitmap loadingView;
    static final int SMALL_BG = 0;
    static final int MEDIUM_BG = 1;
    static final int LARGE_BG = 2;
    static final int BG_COUNT = 10;
    private static LoadBitmapTask instance;
    public static OnFinishLoadListener onFinishLoadListener;
    boolean mIsLandscape;
    int mBGSizeIndex;
    boolean mStop;
    Thread mThread;
    Map<Integer, Bitmap> _bitmapCache = Collections.synchronizedMap(new HashMap<Integer, Bitmap>());

    int mQueueMaxSize = 2;
    LinkedList<Bitmap> mQueue = new LinkedList<Bitmap>();

    private LoadBitmapTask(Context context) {
    }

    /**
     * Lazy singleton. The context argument is unused, and calls after the first return the same
     * instance.
     */
    public static LoadBitmapTask get(Context context) {
        if (instance == null) {
            instance = new LoadBitmapTask(context);
        }

        return instance;
    }

    /**
     * Also reports the placeholder's size to the listener, when both the listener and the view are
     * set.
     */
    public Bitmap getLoadingView() {
        if (onFinishLoadListener != null && loadingView != null) {
            onFinishLoadListener.onFinish(loadingView.getWidth(), loadingView.getHeight());
        }
        return loadingView;
    }

    /**
     * Pop up a bitmap from queue
     *
     * @param pageNo page number to load
     * @return bitmap of the page, or null if it could not be loaded
     */
    public Bitmap getBitmap(int pageNo) {
        Bitmap b = null;
        // Popping takes one queue entry, but the returned bitmap comes from the cache by pageNo.
        // The loader thread is woken either way so it can refill.
        synchronized (this) {
            if (mQueue.size() > 0) {
                mQueue.pop();
                b = _bitmapCache.get(pageNo);
            }
            // notify to load bitmap
            notify();
        }

        // If failed to get from queue, we load it directly
        if (b == null) {
            Log.d(TAG, "Load bitmap instantly!");
            // Download on a cache miss. A failed decode leaves b null and caches null, so the next
            // call for that page downloads again.
            if (_bitmapCache.get(pageNo) == null) {
                try {
                    // Pages are fetched in reverse order: page p requests file numOfPages + 1 - p.
                    // With 30 pages, page 1 fetches 30 and page 30 fetches 1.
                    b = decodePage(numOfPages + 1 - pageNo);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                _bitmapCache.put(pageNo, b);
            } else {
                b = _bitmapCache.get(pageNo);
            }
        }
        if (onFinishLoadListener != null && b != null) {
            onFinishLoadListener.onFinish(b.getWidth(), b.getHeight());
        }

        // Records the requested page, which the background loader uses as its starting point.
        cPageNo = pageNo;
        return b;
    }

    public boolean isRunning() {
        return mThread != null && mThread.isAlive();
    }

    /**
     * Start to load bitmap in background
     */
    public synchronized void start() {
        // Starts a thread only when no live one exists, so repeated calls do not add loaders.
        if (mThread == null || !mThread.isAlive()) {
            mStop = false;
            mThread = new Thread(this);
            mThread.start();
        }
    }

    /**
     * Waits up to three 500 ms sleeps (1.5 s) for the thread to end, then clears the cache either
     * way.
     */
    public void stop() {
        synchronized (this) {
            mStop = true;
            notify();
        }
        for (int i = 0; i < 3; i++) {
            if (!mThread.isAlive())
                break;
            Log.d(TAG, "Waiting thread to stop ...");
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
        }

        _bitmapCache.clear();
        if (mThread.isAlive()) {
            Log.d(TAG, "Thread is still alive after waited 1.5s!");
        }
    }

    /**
     * Set width and height of bitmap which we want to load
     *
     * @param width  width of bitmap
     * @param height height of bitmap
     */
    public void set(int width, int height, int queueMaxSize) {
        int sizeIndex = SMALL_BG;
        // Size class in either orientation: up to 480x854 is small, up to 800x1280 medium,
        // anything larger large. Example: 720x1280 is medium.
        if ((width <= 480 && height <= 854) || (width <= 854 && height <= 480)) {
            sizeIndex = SMALL_BG;
        } else if ((width <= 800 && height <= 1280) || (height <= 800 && width <= 1280)) {
            sizeIndex = MEDIUM_BG;
        } else {
            sizeIndex = LARGE_BG;
        }
        mIsLandscape = width > height;
        if (queueMaxSize != mQueueMaxSize) {
            mQueueMaxSize = queueMaxSize;
        }

        // Queued bitmaps are dropped only when the size class changes. The loader is then woken to
        // refill.
        if (sizeIndex != mBGSizeIndex) {
            mBGSizeIndex = sizeIndex;
            synchronized (this) {
                cleanQueue();
                notify();
            }
        }
    }

    private void cleanQueue() {
        // Frees the pixel memory of each queued bitmap no longer cached, then empties the queue.
        for (int i = 0; i < mQueue.size(); i++) {
            Bitmap b = mQueue.get(i);
            if (b != null && !_bitmapCache.containsValue(b)) b.recycle();
        }
        mQueue.clear();
    }

    private int getPageNo() {
        return cPageNo;
    }

    private static Bitmap decodePage(int fileNo) throws IOException {
        InputStream in = (InputStream) new URL(
                MyApp.checkMobileAppUpdateStatusResponse.getData().getStaticUrl() +
                        com.braneria.nahlawanahilarabicreader.utilities.Constants.TITLE_PAGES_BASE_URL + titleID + "/" +
                        fileNo).getContent();
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }


    public void run() {
        while (true) {
            synchronized (this) {
                // mStop is checked under the lock on every pass. On stop the queue is emptied and
                // the thread exits.
                if (mStop) {
                    cleanQueue();
                    break;
                }
            }
                // Refills only while below mQueueMaxSize, making mQueueMaxSize attempts starting
                // from cPageNo. The downloads run outside the lock, so getBitmap is not held up
                // by them; only the queue is touched under it.
                if (mQueue.size() < mQueueMaxSize) {
                    int loadPageNo = cPageNo;
                    for (int i = 1; i <= mQueueMaxSize; i++) {
                        Log.d(TAG, "Load Queue:" + (i) + " in background! " + getPageNo());
                        try {
                            boolean willload = false;
                            // Only pages 1 to numOfPages are fetched. If the current page is
                            // cached, a gap i pages back, or else i pages forward, triggers a
                            // load, and loadPageNo moves one page that way per attempt.
                            if (getPageNo() > 0 && getPageNo() <= numOfPages) {
                                if (_bitmapCache.get(getPageNo()) == null) {//We DIDNT Download THIS BEFORE
                                    willload = true;
                                } else {//We cached THIS BEFORE
                                    if (_bitmapCache.get(getPageNo() - i) == null) {//STEP BACK TO DOWNLOAD
                                        loadPageNo = loadPageNo - 1;
                                        willload = true;
                                    } else if (_bitmapCache.get(getPageNo() + i) == null) {//STEP FORWARD TO DOWNLOAD
                                        loadPageNo = loadPageNo + 1;
                                        willload = true;
                                    }
                                }
                                if (willload) {
                                    Bitmap b = decodePage(numOfPages + 1 - loadPageNo);
                                    _bitmapCache.put(loadPageNo, b);
                                } //willload
                            } //numofpages range
                            // Pushes the cache entry for loadPageNo even when nothing was loaded,
                            // so the pushed value may be null.
                            synchronized (this) {
                                mQueue.push(_bitmapCache.get(loadPageNo));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            synchronized (this) {
                try {
                    // Sleeps until getBitmap, set or stop calls notify (a stop asked for during
                    // the downloads is not waited for).
                    if (!mStop)
                        wait();
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * Receives the pixel size of each bitmap handed out.
     */
    public interface OnFinishLoadListener {

        void onFinish(int w, int h);
    }
}
