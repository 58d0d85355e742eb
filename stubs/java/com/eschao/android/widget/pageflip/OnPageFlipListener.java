/*
 * Stand-in (not the published library): the listener that the page-flip renderer
 * com.eschao.android.widget.pageflip asks before it starts a flip. No registry serves the library.
 */
package com.eschao.android.widget.pageflip;

public interface OnPageFlipListener {

    /** Whether a forward flip may start from the current page. */
    boolean canFlipForward();

    /** Whether a backward flip may start from the current page. */
    boolean canFlipBackward();
}
