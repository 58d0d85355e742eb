/*
 * Pairs a MyReflectionResult payload with a Status and a TotalRows count.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class MyReflectionsResult implements Serializable {

    /**
     * A row count held apart from the list in Data, so it need not equal the number of titles
     * there; it is 0 until set.
     */
    int TotalRows;
    MyReflectionResult Data;
    Status Status;

    public int getTotalRows() {
        return TotalRows;
    }

    public void setTotalRows(int totalRows) {
        TotalRows = totalRows;
    }



    public com.braneria.nahlawanahilarabicreader.model.MyReflectionResult getData() {
        return Data;
    }

    public void setData(com.braneria.nahlawanahilarabicreader.model.MyReflectionResult data) {
        Data = data;
    }

    public com.braneria.nahlawanahilarabicreader.model.Status getStatus() {
        return Status;
    }

    public void setStatus(com.braneria.nahlawanahilarabicreader.model.Status status) {
        Status = status;
    }
}
