/*
 * Carries one item ID, which defaults to 0, as a request bean.
 */
package com.braneria.nahlawanahilarabicreader.model;

public class PrinAndDoLogRequest {

    int itemID;

    public int getItemID() {
        return itemID;
    }

    public void setItemID(int itemID) {
        this.itemID = itemID;
    }
}
