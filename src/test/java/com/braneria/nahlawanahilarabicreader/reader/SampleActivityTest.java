/*
 * Runs SampleActivity's page-flip view under Robolectric with no GL surface by calling the
 * renderer's surface and frame callbacks by hand. It then checks which pages LoadBitmapTask has
 * cached and which page the renderer shows. A content handler is installed once per JVM so that
 * URL content comes back as a stream, as on Android. frame plays the part of the GL thread, and
 * touch sends a touch event and draws a frame after it. Each test first waits for the app's update
 * check to be answered.
 */
package com.braneria.nahlawanahilarabicreader.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.braneria.nahlawanahilarabicreader.MyApp;
import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.TestMyApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;

/** The page-flip sample (from its manifest entry) loads LoadBitmapTask's pages into the renderer and turns them. */
@RunWith(RobolectricTestRunner.class)
public class SampleActivityTest {

    @BeforeClass
    public static void androidContent() {
        // as on Android, URL.getContent() hands back the stream (the JVM would turn an image into an AWT image source)
        try {
            // setContentHandlerFactory may be set only once per JVM and throws an Error on a
            // second call, which the catch below absorbs.
            URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws IOException {
                    return connection.getInputStream();
                }
            });
        } catch (Error alreadySet) {
            // set by an earlier test of this JVM
        }
    }

    /** What the GL thread does: a frame, then the answer the render posts for it. */
    private static void frame(PageFlipView view) {
        // The GL argument is null, because no real surface exists here.
        view.onDrawFrame(null);
        TestMyApp.await(() -> true);
    }

    private static void touch(SampleActivity activity, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Every event uses y = 100, so only x changes; a drag from x = 280 to x = 20 on the
        // 300-wide surface goes right to left.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 100, 0));
        frame(activity.mPageFlipView);
    }

    @Test
    public void theRendererGetsTheFirstPageAndTheNextOneOnAFlip() {
        TestMyApp.await(() -> MyApp.checkMobileAppUpdateStatusResponse.getData() != null);
        SampleActivity activity = Robolectric.buildActivity(SampleActivity.class).setup().get();
        PageFlipView view = activity.findViewById(R.id.pageFlipView);
        view.onSurfaceCreated(null, null);
        // A 300 by 400 surface, so the touch positions used below fall within its width.
        view.onSurfaceChanged(null, 300, 400);
        frame(view);
        assertTrue(view.mPageFlip.getFirstPage().isFirstTextureSet());
        // The bitmap cache is keyed by page number, so entry 1 is the first page.
        assertNotNull(LoadBitmapTask.get(activity)._bitmapCache.get(1));

        touch(activity, MotionEvent.ACTION_DOWN, 280);
        touch(activity, MotionEvent.ACTION_MOVE, 150);
        touch(activity, MotionEvent.ACTION_MOVE, 20);
        touch(activity, MotionEvent.ACTION_UP, 20);
        // The page change follows the frames drawn after the touches, so the test polls for it
        // instead of checking at once.
        TestMyApp.await(() -> view.mPageRender.getPageNo() == 2);
        assertNotNull(LoadBitmapTask.get(activity)._bitmapCache.get(2));
        assertEquals(2, view.mPageRender.getPageNo());
    }

    @Test
    public void leavingTheSampleEndsItsPageLoader() {
        TestMyApp.await(() -> MyApp.checkMobileAppUpdateStatusResponse.getData() != null);
        ActivityController<SampleActivity> sample = Robolectric.buildActivity(SampleActivity.class).setup();
        assertTrue(LoadBitmapTask.get(sample.get()).isRunning());
        sample.pause();
        // Pausing the activity stops the loader that was running after setup.
        assertFalse(LoadBitmapTask.get(sample.get()).isRunning());
    }
}
