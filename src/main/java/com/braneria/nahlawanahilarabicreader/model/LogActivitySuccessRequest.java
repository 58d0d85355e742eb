/*
 * Request object carrying one titleActivityID int, 0 until setTitleActivityID is called.
 */
package com.braneria.nahlawanahilarabicreader.model;

public class LogActivitySuccessRequest {
    private int titleActivityID;

    public int getTitleActivityID() {
        return titleActivityID;
    }

    public void setTitleActivityID(int titleActivityID) {
        this.titleActivityID = titleActivityID;
    }
}
