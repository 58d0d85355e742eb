/*
 * Request object pairing a titleID with a failCount int; both start at 0, and the setter stores
 * failCount as given rather than adding to it.
 */
package com.braneria.nahlawanahilarabicreader.model;

public class IncrementActivityFailureCountRequest {
    private int titleID;
    private int failCount;

    public int getTitleID() {
        return titleID;
    }

    public void setTitleID(int titleID) {
        this.titleID = titleID;
    }

    public int getFailCount() {
        return failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }
}
