/*
 * Serializable result pairing a GuestObj, which holds the AccountID, with a Status; getData
 * returns null when the reply carried no data.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class GuestResponse implements Serializable {
    GuestObj Data;
    Status Status;

    public GuestObj getData() {
        return Data;
    }

    public void setData(GuestObj data) {
        Data = data;
    }

    public com.braneria.nahlawanahilarabicreader.model.Status getStatus() {
        return Status;
    }

    public void setStatus(com.braneria.nahlawanahilarabicreader.model.Status status) {
        Status = status;
    }
}
