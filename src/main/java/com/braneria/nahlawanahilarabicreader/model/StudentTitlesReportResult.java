/*
 * Wraps a StudentTitlesReport payload together with a Status.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class StudentTitlesReportResult implements Serializable {
    StudentTitlesReport  Data;
    Status Status;

    /**
     * Creates and keeps an empty StudentTitlesReport on first read when none is set, so this
     * getter never returns null; getStatus has no such fallback.
     */
    public StudentTitlesReport getData() {
        if(Data==null)
            Data=new StudentTitlesReport();
        return Data;
    }

    public void setData(StudentTitlesReport data) {
        Data = data;
    }

    public com.braneria.nahlawanahilarabicreader.model.Status getStatus() {
        return Status;
    }

    public void setStatus(com.braneria.nahlawanahilarabicreader.model.Status status) {
        Status = status;
    }
}
