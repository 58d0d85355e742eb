/*
 * Carries a single TitleID int, which stays 0 until setTitleID is called.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class ReflectionRequest implements Serializable {
    int TitleID;

    public int getTitleID() {
        return TitleID;
    }

    public void setTitleID(int titleID) {
        TitleID = titleID;
    }
}
