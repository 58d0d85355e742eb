/*
 * Pairs an AccountObj payload with a Status; both are null until their setters run, so getData
 * returns null before setData is called.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class OrderModel implements Serializable {

    AccountObj Data;
    Status Status;

    public AccountObj getData() {
        return Data;
    }

    public void setData(AccountObj data) {
        Data = data;
    }

    public com.braneria.nahlawanahilarabicreader.model.Status getStatus() {
        return Status;
    }

    public void setStatus(com.braneria.nahlawanahilarabicreader.model.Status status) {
        Status = status;
    }
}
