/*
 * Wraps a status and a list of AgeObj entries as one serializable response; serializing it also
 * needs each AgeObj and the Status object to be serializable.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AgeModel implements Serializable {
    ArrayList<AgeObj> Data;
    Status Status;

    public ArrayList<AgeObj> getData() {
        return Data;
    }

    public void setData(ArrayList<AgeObj> data) {
        Data = data;
    }

    public com.braneria.nahlawanahilarabicreader.model.Status getStatus() {
        return Status;
    }

    public void setStatus(com.braneria.nahlawanahilarabicreader.model.Status status) {
        Status = status;
    }
}
