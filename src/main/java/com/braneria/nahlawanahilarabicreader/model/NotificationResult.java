/*
 * Pairs a list of NotificationObject entries with a Status; getData returns the stored list, which
 * is null until setData is called.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class NotificationResult implements Serializable {
    ArrayList<NotificationObject> Data;
    Status Status;

    public ArrayList<NotificationObject> getData() {
        return Data;
    }

    public void setData(ArrayList<NotificationObject> data) {
        Data = data;
    }

    public com.braneria.nahlawanahilarabicreader.model.Status getStatus() {
        return Status;
    }

    public void setStatus(com.braneria.nahlawanahilarabicreader.model.Status status) {
        Status = status;
    }
}
