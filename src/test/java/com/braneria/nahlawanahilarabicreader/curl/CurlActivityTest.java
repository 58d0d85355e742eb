/*
 * Robolectric test of the page-curl screen: after a sign-in it waits until the bitmap provider
 * reports three pages, the first page is in the static bitmap cache and the curl view has a width.
 * It then drags from the right side to the left, checks that the current index moved to 1, and
 * waits for the next page to be added to the cache without the index changing.
 */
package com.braneria.nahlawanahilarabicreader.curl;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.TestMyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The page-curl demo (from its manifest entry) shows the server's title 180 and turns its pages. */
@RunWith(RobolectricTestRunner.class)
public class CurlActivityTest {

    /**
     * Events go to the view's vertical middle at the given x, with the same down and event time,
     * so one helper serves down, move and up.
     */
    private static void touch(CurlView view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
    }

    @Test
    public void draggingThePageTurnsItAndLoadsTheNextOne() {
        TestMyApp.signIn("sara", 3);
        CurlActivity activity = Robolectric.buildActivity(CurlActivity.class).setup().get();
        CurlView curl = activity.findViewById(R.id.curl);
        // A width above zero is needed before touching, since every touch x is worked out from it.
        TestMyApp.await(() -> activity.bitmapProvider.getBitmapCount() == 3 && CurlActivity._bitmapCache.size() == 1 && curl.getWidth() > 0);

        // With a width of 1000 the drag runs from x 900 through 500 to 100, right to left across
        // most of the page, which turns it forward.
        touch(curl, MotionEvent.ACTION_DOWN, curl.getWidth() * 0.9f);
        touch(curl, MotionEvent.ACTION_MOVE, curl.getWidth() * 0.5f);
        touch(curl, MotionEvent.ACTION_UP, curl.getWidth() * 0.1f);
        assertEquals(1, curl.getCurrentIndex());
        // After the turn the next page's bitmap is loaded, growing the cache from one entry to
        // two.
        TestMyApp.await(() -> CurlActivity._bitmapCache.size() == 2);
        // Loading the page after the turn leaves the index at 1.
        assertEquals(1, curl.getCurrentIndex());
    }
}
