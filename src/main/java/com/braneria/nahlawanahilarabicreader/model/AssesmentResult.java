/*
 * Pairs a status with a list of AssessmentObj summaries as a serializable result; Data stays null
 * until set, and the getter returns the stored list itself.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AssesmentResult implements Serializable {
    Status Status;
    ArrayList<AssessmentObj> Data;

    public ArrayList<AssessmentObj> getData() {
        return Data;
    }

    public void setData(ArrayList<AssessmentObj> data) {
        Data = data;
    }

    public com.braneria.nahlawanahilarabicreader.model.Status getStatus() {
        return Status;
    }

    public void setStatus(com.braneria.nahlawanahilarabicreader.model.Status status) {
        Status = status;
    }
}
