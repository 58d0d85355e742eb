/*
 * Serializable request naming a title by titleID and titleTypeID; both are plain ints that stay 0
 * unless set, so a caller must set both before sending.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class GetTitleInfoRequest implements Serializable {
    private int titleID;
    private int titleTypeID;

    public int getTitleTypeID() {
        return titleTypeID;
    }

    public void setTitleTypeID(int titleTypeID) {
        this.titleTypeID = titleTypeID;
    }

    public int getTitleID() {
        return titleID;
    }

    public void setTitleID(int titleID) {
        this.titleID = titleID;
    }
}
