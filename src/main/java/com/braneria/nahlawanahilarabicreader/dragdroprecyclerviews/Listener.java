/*
 * Callbacks from the drag listeners for finished drops and for the top and bottom empty-list
 * placeholders.
 */
package com.braneria.nahlawanahilarabicreader.dragdroprecyclerviews;

import com.braneria.nahlawanahilarabicreader.model.Option;

public interface Listener {
    void onFinishDrop(Option option);

    void onFinishDrop();

    void setEmptyListBottom(boolean isShown);

    void setEmptyListTop(boolean isShown);
}
