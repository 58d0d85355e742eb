/*
 * Request object holding a single itemID int, 0 until set.
 */
package com.braneria.nahlawanahilarabicreader.model;

public class LogPrintAndDoRequest {
    int itemID;

    public int getItemID() {
        return itemID;
    }

    public void setItemID(int itemID) {
        this.itemID = itemID;
    }
}
