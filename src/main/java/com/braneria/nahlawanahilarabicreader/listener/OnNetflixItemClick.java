/*
 * Item click callback, with or without row and column positions.
 */
package com.braneria.nahlawanahilarabicreader.listener;

public interface OnNetflixItemClick {
    void onItemClick(Object object , int rowPosition , int columnPosition);
    void onItemClick(Object object);
}
