/*
 * Pairs a status with one AssessmentDetails object as a serializable result; unlike the list-based
 * results, Data here is a single object, not a list.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class AssementDetailsResult implements Serializable{
    Status Status;
    AssessmentDetails Data;

    public com.braneria.nahlawanahilarabicreader.model.Status getStatus() {
        return Status;
    }

    public void setStatus(com.braneria.nahlawanahilarabicreader.model.Status status) {
        Status = status;
    }

    public AssessmentDetails getData() {
        return Data;
    }

    public void setData(AssessmentDetails data) {
        Data = data;
    }
}
