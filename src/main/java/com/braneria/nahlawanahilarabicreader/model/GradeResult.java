/*
 * Serializable result pairing a list of GradeModel entries with a Status; getData returns null
 * when no list was set, so callers check before iterating.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GradeResult implements Serializable {
    ArrayList<GradeModel>Data;
    Status Status;

    public ArrayList<GradeModel> getData() {
        return Data;
    }

    public void setData(ArrayList<GradeModel> data) {
        Data = data;
    }

    public com.braneria.nahlawanahilarabicreader.model.Status getStatus() {
        return Status;
    }

    public void setStatus(com.braneria.nahlawanahilarabicreader.model.Status status) {
        Status = status;
    }
}
