/*
 * Request object holding a single titleID int, 0 until set.
 */
package com.braneria.nahlawanahilarabicreader.model;

public class LogVideoRequest {
    int titleID;

    public int getTitleID() {
        return titleID;
    }

    public void setTitleID(int titleID) {
        this.titleID = titleID;
    }
}
