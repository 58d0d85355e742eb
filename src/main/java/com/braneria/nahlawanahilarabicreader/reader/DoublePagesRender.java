/*
 * Renders a book as one or two visible pages through the PageFlip widget. onSurfaceChanged must
 * run first, since it creates mBitmap, the single bitmap drawPage paints every page image into.
 * onDrawFrame fills missing textures, draws according to mDrawCommand and posts the command to
 * mHandler. onEndedDrawing then ends or continues the animation and, after a forward flip, moves
 * the inherited mPageNo and reports it.
 */
package com.braneria.nahlawanahilarabicreader.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.braneria.nahlawanahilarabicreader.ui.activites.login.ReaderActivity;
import com.eschao.android.widget.pageflip.Page;
import com.eschao.android.widget.pageflip.PageFlip;
import com.eschao.android.widget.pageflip.PageFlipState;

import java.util.Timer;
import java.util.TimerTask;

public class DoublePagesRender extends PageRender {

    /**
     * Set when a forward flip is committed and cleared a second later on a Timer thread; while it
     * is set, another finished flip does not change the page.
     */
    boolean isLocked = false;

    public DoublePagesRender(Context context, PageFlip pageFlip,
                             Handler parentHandler, int pageNo, int maxPages, boolean isSinglePage) {
        super(context, pageFlip, parentHandler, pageNo, maxPages, isSinglePage);
    }

    /**
     * Draws a frame, then sends a message to tell PageFlip to
     * draw content if needed.
     */
    @Override
    public void onDrawFrame() {
        // Every drawPage call repaints the shared mBitmap, so each call is followed by its texture
        // setter before the next drawPage runs.
        mPageFlip.deleteUnusedTextures();
        Page page = mPageFlip.getFirstPage();
        Page second = mPageFlip.getSecondPage();
        /*
         * Set first texture for each page independently.
		 */
        if (!page.isFirstTextureSet()) {
            // A left page shows mPageNo and a right page mPageNo + 1: with mPageNo = 4 these are
            // pages 4 and 5.
            int backPageNo = (page.isLeftPage()) ? mPageNo : mPageNo + 1;
            drawPage(backPageNo);
            page.setFirstTexture(mBitmap);
        }
        if (!second.isFirstTextureSet()) {
            int backPageNo = (second.isLeftPage()) ? mPageNo : mPageNo + 1;
            drawPage(backPageNo);
            second.setFirstTexture(mBitmap);
        }

        switch (mDrawCommand) {
            // page ready / page animation
            case 0:
            case 1:
                // In single mode the back texture repeats the page's own image and the second
                // texture is its neighbour. Both conditions test both textures, so if either is
                // missing, both are redrawn. A right page at mPageNo = 4 gets back 5 and second 6.
                if (isSingleMode) {
                    //Back
                    if (!page.isBackTextureSet() || !page.isSecondTextureSet()) {
                        int backPageNo;
                        if (page.isLeftPage()) {
                            backPageNo = mPageNo;
                        } else {
                            backPageNo = mPageNo + 1;
                        }
                        drawPage(backPageNo);
                        page.setBackTexture(mBitmap);
                    }

                    //Second
                    if (!page.isSecondTextureSet() || !page.isBackTextureSet()) {
                        int backPageNo;
                        if (page.isLeftPage()) {
                            backPageNo = mPageNo - 1;
                        } else {
                            backPageNo = mPageNo + 2;
                        }
                        drawPage(backPageNo);
                        page.setSecondTexture(mBitmap);
                    }
                } else {
                    // Double mode steps a whole spread: at mPageNo = 4 a right page backs onto 6
                    // and reveals 7, while a left page backs onto 3 and reveals 2.
                    if (!page.isBackTextureSet()) {
                        int backPageNo;
                        if (page.isLeftPage()) {
                            backPageNo = mPageNo - 1;
                        } else {
                            backPageNo = mPageNo + 2;
                        }
                        drawPage(backPageNo);
                        page.setBackTexture(mBitmap);
                    }

                    if (!page.isSecondTextureSet()) {
                        int backPageNo;
                        if (page.isLeftPage()) {
                            backPageNo = mPageNo - 2;
                        } else {
                            backPageNo = mPageNo + 3;
                        }
                        drawPage(backPageNo);
                        page.setSecondTexture(mBitmap);
                    }
                }
                // Called on every animation frame, not once per flip.
                if (onChangePageListener != null) {
                    onChangePageListener.onPageFlipping();
                }

                mPageFlip.drawFlipFrame();
                break;

            // page idle
            case 2:
                mPageFlip.drawPageFrame();
                break;

            default:
                break;
        }

        // Posted after every frame, carrying the command just drawn in arg1.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = mDrawCommand;
        mHandler.sendMessage(msg);
    }

    /**
     * Recreates the page bitmap when the surface size changes
     *
     * @param width  width of render view
     * @param height height of render view
     */
    @Override
    public void onSurfaceChanged(int width, int height) {
        // Frees the old bitmaps' pixel memory; they must not be drawn after this point.
        if (mBackgroundBitmap != null) {
            mBackgroundBitmap.recycle();
        }
        if (mBitmap != null) {
            mBitmap.recycle();
        }

        Page page = mPageFlip.getFirstPage();
        // Sized to a single page and truncated to whole pixels, since each texture holds one page.
        int pageWidth = (int) page.width();
        int pageHeight = (int) page.height();
        mBitmap = Bitmap.createBitmap(pageWidth, pageHeight,
                Bitmap.Config.ARGB_8888);
        mCanvas.setBitmap(mBitmap);
        // LoadBitmapTask picks a size bucket from these values: a 540 x 960 page exceeds 480 x 854
        // but fits 800 x 1280, so it is medium. The queue size becomes 2.
        LoadBitmapTask.get(mContext).set(pageWidth, pageHeight, 2);
    }

    /**
     * Called when ending drawing and should decide if page flipping should be
     * continued or not
     *
     * @param currentDrawCommand current drawing command, it defined in PageFlip
     * @return true if the animation command was handled, false otherwise
     */
    @Override
    public boolean onEndedDrawing(int currentDrawCommand) {
        // Only command 1 is handled here; while PageFlip is still animating, the command stays 1
        // so drawing continues.
        if (currentDrawCommand == 1) {
            if (mPageFlip.animating()) {
                mDrawCommand = 1;
                return true;
            } else {
                // The page changes only when a flip ends forward outside the one-second lock; any
                // other ending goes straight to the idle state.
                if (mPageFlip.getFlipState() == PageFlipState.END_WITH_FORWARD && !isLocked) {
                    Page page = mPageFlip.getFirstPage();
                    Page second = mPageFlip.getSecondPage();

                    second.swapTexturesWithPage(page);
                    isLocked = true;
                    // A left page flips toward lower numbers and a right page toward higher ones:
                    // at mPageNo = 4, double mode gives 2 or 6 and single mode gives 3 or 5.
                    if (page.isLeftPage()) {
                        if (!isSingleMode) {
                            mPageNo -= 2;
                        } else {
                            mPageNo -= 1;
                        }
                    } else {
                        if (!isSingleMode) {
                            mPageNo += 2;
                        } else {
                            mPageNo += 1;
                        }
                    }

                    // Each committed flip creates a new Timer, which clears the lock after 1000 ms
                    // and then cancels itself, ending its thread.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            isLocked = false;
                            timer.cancel();
                        }
                    }, 1000);

                    // Any value outside 0 to MAX_PAGES + 1 becomes MAX_PAGES: with MAX_PAGES = 30,
                    // 32 becomes 30 while 31 stays.
                    if (mPageNo < 0 || mPageNo > MAX_PAGES + 1) {
                        mPageNo = MAX_PAGES;
                    }

                    if (onChangePageListener != null) {
                        onChangePageListener.onChangePage(getPageNo());
                    }
                }
                // Sent on every finished animation, whether or not the page changed.
                if (onChangePageListener != null) {
                    onChangePageListener.onEndPageFlipping();
                }
                mDrawCommand = 2;
                return true;
            }
        }

        return false;
    }

    /**
     * draw page bitmap on canvas
     *
     * @param pageIndex index of page
     */
    private void drawPage(int pageIndex) {
        int width = mCanvas.getWidth();
        int height = mCanvas.getHeight();
        Paint paint = new Paint();
        paint.setFilterBitmap(true);

        // mContext must be a ReaderActivity, or this cast throws ClassCastException.
        Bitmap b = ((ReaderActivity) mContext).getPageBitmap(pageIndex);
        if (b != null) {
            Rect r = new Rect(0, 0, width, height);
            mCanvas.drawBitmap(b, null, r, paint);
        } else {
            Rect r = new Rect(0, 0, width, height);
            // Clearing keeps the texture from reusing the page that the previous drawPage painted.
            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
    }

    /**
     * With MAX_PAGES = 30, a right page can flip at mPageNo 29 but not at 30, and a left page at 2
     * but not at 1.
     */
    @Override
    public boolean canFlipForward() {
        Page page = mPageFlip.getFirstPage();
        if (page.isLeftPage()) {
            if (mPageNo > 1)
                return true;
        } else {
            if ((mPageNo + 1) <= MAX_PAGES) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean canFlipBackward() {
        return false;
    }
}
