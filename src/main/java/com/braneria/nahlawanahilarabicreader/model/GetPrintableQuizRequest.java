/*
 * Serializable request object with a single TitleID int, left at 0 until setTitleID is called.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class GetPrintableQuizRequest implements Serializable {
    int TitleID;

    public int getTitleID() {
        return TitleID;
    }

    public void setTitleID(int titleID) {
        TitleID = titleID;
    }
}
