/*
 * Wraps a list of FaqList entries as Data together with a Status; getData returns the stored list
 * itself, so changes a caller makes to it show in this object.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FaqObject implements Serializable {

    ArrayList<FaqList> Data ;
    Status Status ;

    public ArrayList<FaqList> getData() {
        return Data;
    }

    public void setData(ArrayList<FaqList> data) {
        Data = data;
    }

    public com.braneria.nahlawanahilarabicreader.model.Status getStatus() {
        return Status;
    }

    public void setStatus(com.braneria.nahlawanahilarabicreader.model.Status status) {
        Status = status;
    }
}
