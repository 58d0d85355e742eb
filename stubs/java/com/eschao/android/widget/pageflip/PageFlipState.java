/*
 * Stand-in (not the published library): the flip states of the OpenGL page-flip renderer
 * com.eschao.android.widget.pageflip, which no registry serves. Only the states this stand-in's
 * PageFlip passes through are listed.
 */
package com.eschao.android.widget.pageflip;

public enum PageFlipState {
    /** A finger is down on a page and no direction is known yet. */
    BEGIN_FLIP,
    /** The page is being turned forward (its edge moves across the page). */
    FORWARD_FLIP,
    /** The page is being turned backward (the previous page comes back). */
    BACKWARD_FLIP,
    /** The finger went up without starting a flip. */
    END_FLIP,
    /** The last flip ended with the page turned forward. */
    END_WITH_FORWARD,
    /** The last flip ended with the previous page back in place. */
    END_WITH_BACKWARD,
    /** The last flip was let go and the page went back to where it was. */
    END_WITH_RESTORE
}
