/*
 * Wraps a CompetiotionResult as Data together with a Status, using plain getter and setter pairs.
 * The Status accessors name the same Status type by its full package name.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class CompetitionWithPageSize implements Serializable {
    CompetiotionResult Data ;
    Status Status ;

    public CompetiotionResult getData() {
        return Data;
    }

    public void setData(CompetiotionResult data) {
        Data = data;
    }

    public com.braneria.nahlawanahilarabicreader.model.Status getStatus() {
        return Status;
    }

    public void setStatus(com.braneria.nahlawanahilarabicreader.model.Status status) {
        Status = status;
    }
}
