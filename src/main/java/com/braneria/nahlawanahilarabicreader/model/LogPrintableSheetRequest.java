/*
 * Request object holding a single TitleID int, 0 until set.
 */
package com.braneria.nahlawanahilarabicreader.model;

public class LogPrintableSheetRequest {
    int TitleID;

    public int getTitleID() {
        return TitleID;
    }

    public void setTitleID(int titleID) {
        TitleID = titleID;
    }
}
