/*
 * Pairs a StudentsResponse payload with a Status. Both getters return the stored reference, which
 * is null until it is set, and neither getter supplies an empty-object fallback.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class StudentCompetitionsResult implements Serializable {
    StudentsResponse Data;
    Status Status;

    public StudentsResponse getData() {
        return Data;
    }

    public void setData(StudentsResponse data) {
        Data = data;
    }

    public com.braneria.nahlawanahilarabicreader.model.Status getStatus() {
        return Status;
    }

    public void setStatus(com.braneria.nahlawanahilarabicreader.model.Status status) {
        Status = status;
    }
}
