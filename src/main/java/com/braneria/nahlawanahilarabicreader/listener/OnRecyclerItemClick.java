/*
 * Click callback carrying the clicked View and its integer position.
 */
package com.braneria.nahlawanahilarabicreader.listener;

import android.view.View;

public interface OnRecyclerItemClick {
    void onItemClick(View view , int position);
}
