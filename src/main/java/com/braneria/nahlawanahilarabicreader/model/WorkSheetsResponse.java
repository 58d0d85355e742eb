/*
 * Pairs a Worksheet payload, rather than WorkSheets or WorkSheetsData, with a Status; both stay
 * null until set.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class WorkSheetsResponse implements Serializable {

    Worksheet Data;
    Status Status;


    public Worksheet getData() {
        return Data;
    }

    public void setData(Worksheet data) {
        Data = data;
    }

    public com.braneria.nahlawanahilarabicreader.model.Status getStatus() {
        return Status;
    }

    public void setStatus(com.braneria.nahlawanahilarabicreader.model.Status status) {
        Status = status;
    }
}
