/*
 * Request object with one contentTypeID that is sent as 1 unless setContentTypeID changes it.
 */
package com.braneria.nahlawanahilarabicreader.model;

public class GetSubjectsForLibraryRequest {
    private int contentTypeID=1;

    public int getContentTypeID() {
        return contentTypeID;
    }

    public void setContentTypeID(int contentTypeID) {
        this.contentTypeID = contentTypeID;
    }
}
