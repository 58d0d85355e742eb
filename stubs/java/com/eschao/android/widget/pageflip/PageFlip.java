/*
 * Stand-in (not the published library) for the OpenGL page-flip renderer
 * com.eschao.android.widget.pageflip.PageFlip, which no registry serves. It keeps the two pages
 * of the surface (left and right half) with their textures and follows a flip from finger down to
 * its end, reporting the flip state; it draws no OpenGL frame and has no animation, so a
 * released flip ends at the next frame.
 */
package com.eschao.android.widget.pageflip;

public class PageFlip {

    Page mFirstPage;
    Page mSecondPage;
    OnPageFlipListener mListener;
    PageFlipState mFlipState = PageFlipState.END_FLIP;
    /** The state the released flip ends in, taken at the next flip frame. */
    PageFlipState mEndState;
    boolean mAnimating;
    float mStartX;

    public void setListener(OnPageFlipListener listener) {
        mListener = listener;
    }

    /**
     * The surface holds two pages side by side. Pages of the same size keep their textures;
     * otherwise new pages are made and the old textures are freed at the next
     * deleteUnusedTextures.
     */
    public void onSurfaceChanged(int width, int height) {
        if (mFirstPage != null && mFirstPage.width() * 2 == width && mFirstPage.height() == height) {
            return;
        }
        if (mFirstPage != null) {
            mFirstPage.releaseTextures();
            mSecondPage.releaseTextures();
            mFirstPage.deleteUnusedTextures();
            mSecondPage.deleteUnusedTextures();
        }
        float half = width / 2f;
        mFirstPage = new Page(0, half, 0, height, true);
        mSecondPage = new Page(half, width, 0, height, false);
        mFlipState = PageFlipState.END_FLIP;
        mAnimating = false;
    }

    public Page getFirstPage() {
        return mFirstPage;
    }

    public Page getSecondPage() {
        return mSecondPage;
    }

    public PageFlipState getFlipState() {
        return mFlipState;
    }

    /** True from the release of a flip until the frame that ends it. */
    public boolean animating() {
        return mAnimating;
    }

    /** The touched page becomes the first page, the one a flip turns. */
    public void onFingerDown(float x, float y) {
        if (mAnimating || mFirstPage == null) {
            return;
        }
        if (mSecondPage.contains(x)) {
            Page page = mFirstPage;
            mFirstPage = mSecondPage;
            mSecondPage = page;
        }
        mStartX = x;
        mFlipState = PageFlipState.BEGIN_FLIP;
    }

    /**
     * The first move picks the direction: a left page turns forward to the right, a right page
     * forward to the left; the other way is backward. The listener may refuse either, which ends
     * this touch. Returns true while a flip is under way.
     */
    public boolean onFingerMove(float x, float y) {
        if (mAnimating || mFirstPage == null) {
            return false;
        }
        if (mFlipState == PageFlipState.BEGIN_FLIP) {
            float dx = x - mStartX;
            if (dx == 0) {
                return false;
            }
            boolean forward = mFirstPage.isLeftPage() ? dx > 0 : dx < 0;
            if (forward && mListener != null && mListener.canFlipForward()) {
                mFlipState = PageFlipState.FORWARD_FLIP;
            } else if (!forward && mListener != null && mListener.canFlipBackward()) {
                mFlipState = PageFlipState.BACKWARD_FLIP;
            } else {
                mFlipState = PageFlipState.END_FLIP;
            }
        }
        return mFlipState == PageFlipState.FORWARD_FLIP || mFlipState == PageFlipState.BACKWARD_FLIP;
    }

    /**
     * Lets a flip go: it completes when the finger ends up past its start in the flip's
     * direction, else the page goes back. Returns true when a flip was under way.
     */
    public boolean onFingerUp(float x, float y) {
        if (mAnimating || mFirstPage == null) {
            return false;
        }
        if (mFlipState != PageFlipState.FORWARD_FLIP && mFlipState != PageFlipState.BACKWARD_FLIP) {
            mFlipState = PageFlipState.END_FLIP;
            return false;
        }
        boolean forward = mFlipState == PageFlipState.FORWARD_FLIP;
        float towardsEnd = (x - mStartX) * ((mFirstPage.isLeftPage() == forward) ? 1 : -1);
        if (towardsEnd <= 0) {
            mEndState = PageFlipState.END_WITH_RESTORE;
        } else {
            mEndState = forward ? PageFlipState.END_WITH_FORWARD : PageFlipState.END_WITH_BACKWARD;
        }
        mAnimating = true;
        return true;
    }

    /** Draws nothing (no OpenGL here); a released flip ends at this frame. */
    public void drawFlipFrame() {
        if (mAnimating) {
            mAnimating = false;
            mFlipState = mEndState;
        }
    }

    /** Draws nothing (no OpenGL here): the still pages are the first textures of both pages. */
    public void drawPageFrame() {
    }

    public void deleteUnusedTextures() {
        if (mFirstPage != null) {
            mFirstPage.deleteUnusedTextures();
            mSecondPage.deleteUnusedTextures();
        }
    }
}
