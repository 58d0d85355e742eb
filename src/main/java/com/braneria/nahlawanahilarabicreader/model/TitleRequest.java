/*
 * Holds a single integer title ID, which reads 0 until setTitleID is called.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class TitleRequest implements Serializable {
    int titleID;

    public int getTitleID() {
        return titleID;
    }

    public void setTitleID(int titleID) {
        this.titleID = titleID;
    }
}
