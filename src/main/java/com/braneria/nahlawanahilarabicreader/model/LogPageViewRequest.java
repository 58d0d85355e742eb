/*
 * Request object of three ints: a titleID, DurationMilliseconds and LogPageCount, each 0 until
 * set.
 */
package com.braneria.nahlawanahilarabicreader.model;

public class LogPageViewRequest {
    private int titleID;
    /**
     * An int of milliseconds holds up to about 24.8 days (2,147,483,647 ms) before overflowing.
     */
    private int DurationMilliseconds;
    private int LogPageCount;

    public int getTitleID() {
        return titleID;
    }

    public void setTitleID(int titleID) {
        this.titleID = titleID;
    }

    public int getDurationMilliseconds() {
        return DurationMilliseconds;
    }

    public void setDurationMilliseconds(int durationMilliseconds) {
        DurationMilliseconds = durationMilliseconds;
    }

    public int getLogPageCount() {
        return LogPageCount;
    }

    public void setLogPageCount(int logPageCount) {
        LogPageCount = logPageCount;
    }
}
