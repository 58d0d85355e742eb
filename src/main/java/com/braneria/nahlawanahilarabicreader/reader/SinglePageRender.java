/*
 * Renders one page at a time with the page-flip library. Each frame draws the needed page bitmap
 * onto the shared canvas, hands it to the flip page as a texture, draws a flip or a static frame,
 * and posts message 1 with the current draw command. onEndedDrawing then picks the next command: 1
 * while the flip animates, 2 after it ends. isAllowed and isLocked control when mPageNo moves,
 * forward at the end of a flip and backward at its start.
 */
package com.braneria.nahlawanahilarabicreader.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.braneria.nahlawanahilarabicreader.ui.activites.login.ReaderActivity;
import com.eschao.android.widget.pageflip.Page;
import com.eschao.android.widget.pageflip.PageFlip;
import com.eschao.android.widget.pageflip.PageFlipState;

/**
 * Single page render implement
 *
 */
public class SinglePageRender extends PageRender{

    /**
     * Set when a forward flip loads the next page's texture; onEndedDrawing advances mPageNo only
     * while it is set, then clears it.
     */
    boolean isAllowed=false;
    /**
     * Stops a backward flip from lowering mPageNo again on later frames; it is cleared only when
     * command 2 redraws a missing first texture.
     */
    boolean isLocked=false;
    public SinglePageRender(Context context, PageFlip pageFlip, Handler handler,
                            int width, int height) {
        super(context, pageFlip, handler, width, height, true);
    }

    @Override
    public void onDrawFrame() {
        mPageFlip.deleteUnusedTextures();

        Page page = mPageFlip.getFirstPage();
        // Called on every frame, for every command, not only while a page is turning.
        if(onChangePageListener!=null)
        onChangePageListener.onPageFlipping();
        switch (mDrawCommand) {
            case 0:
            case 1:

                if (mPageFlip.getFlipState() == PageFlipState.FORWARD_FLIP) {
                    if (!page.isSecondTextureSet())
                    {
                        // The page after mPageNo goes on the back texture; mPageNo itself only
                        // rises when the flip ends.
                        drawPage(mPageNo + 1);
                        isAllowed=true;
                        page.setSecondTexture(mBitmap);
                    }
                } else {
                    // The number is lowered here, at the start of the flip: on page 5, the first
                    // frame draws page 4 as the front texture and sets isLocked.
                    if (!page.isFirstTextureSet()||!isLocked) {
                        isLocked=true;
                        drawPage(--mPageNo);
                        isAllowed=true;
                        page.setFirstTexture(mBitmap);
                    }
                }

                mPageFlip.drawFlipFrame();
                break;
            case 2:
                // The page is redrawn only when its texture is gone, for example after
                // deleteUnusedTextures.
                if (!page.isFirstTextureSet()) {
                    drawPage(mPageNo);
                    page.setFirstTexture(mBitmap);
                    isLocked=false;
                }

                mPageFlip.drawPageFrame();
                break;
            default:
                break;
        }

        // Posted after every frame, including the default case that draws nothing.
        Message m = Message.obtain();
        m.what = 1;
        m.arg1 = mDrawCommand;
        mHandler.sendMessage(m);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        try {
            if (mBackgroundBitmap != null)
                mBackgroundBitmap.recycle();
            if (mBitmap != null)
                mBitmap.recycle();

            Page page = mPageFlip.getFirstPage();
            // Sized to the library's first page and bound to the canvas, so drawPage fills exactly
            // one page texture.
            mBitmap = Bitmap.createBitmap((int) page.width(), (int) page.height(), Bitmap.Config.ARGB_8888);
            mCanvas.setBitmap(mBitmap);
        }catch (Exception ex){

        }

    }

    @Override
    public boolean onEndedDrawing(int drawCommand) {
        // Only command 1 changes state; any other command returns false.
        if (drawCommand == 1) {
            if (mPageFlip.animating()) {
                mDrawCommand = 1;
                return true;
            }

            PageFlipState state = mPageFlip.getFlipState();

            if (state == PageFlipState.END_WITH_FORWARD) {
                // The back texture, which holds the next page, becomes the front, so the new page
                // shows without a redraw.
                mPageFlip.getFirstPage().setFirstTextureWithSecond();
                if(isAllowed)
                mPageNo++;
                isAllowed=false;
                Log.d("mPageNo++",""+mPageNo);
                if(onChangePageListener!=null)
                onChangePageListener.onChangePage(getPageNo());
            }

            // Every other end state, such as a finished backward flip, also goes to the static
            // command 2.
            mDrawCommand = 2;
            return true;
        }
        return false;
    }

    /**
     * Draw page
     *
     * @param index     page index
     */
    private void drawPage(int index) {
        int width=mCanvas.getWidth();
        int height=mCanvas.getHeight();
        final Paint paint = new Paint();
        paint.setFilterBitmap(true);
        // The reader's pages, else (the page-flip sample) LoadBitmapTask's. A null page clears the canvas to transparent.
        final Bitmap bitmap=mContext instanceof ReaderActivity ? ((ReaderActivity)mContext).getPageBitmap(index) : LoadBitmapTask.get(mContext).getBitmap(index);
        if(bitmap!=null) {

            // The bitmap is stretched over the whole canvas whatever its aspect ratio.
            Rect dst = new Rect(0, 0, width, height);
            mCanvas.drawBitmap(bitmap, null, dst, paint);
        }
        else{
            mCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }
    }

    @Override
    public boolean canFlipForward() {
        return (mPageNo < MAX_PAGES);
    }

    @Override
    public boolean canFlipBackward() {

        if(mPageNo>1){
            // The current front texture is copied to the back before allowing the flip, while
            // onDrawFrame loads the lower page as the front.
            mPageFlip.getFirstPage().setSecondTextureWithFirst();
        }
        return (mPageNo > 1);
    }
}
