/*
 * Single no-argument callback signalling a request to load more.
 */
package com.braneria.nahlawanahilarabicreader.listener;

public interface OnLoadMoreListener {

    void onLoadMore();
}
