/*
 * Pairs an OrderInfoObject payload, which holds one order ID, with a Status; both fields are null
 * until their setters are called.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class PareintInfoResult implements Serializable {

    OrderInfoObject Data;
    Status Status;

    public OrderInfoObject getData() {
        return Data;
    }

    public void setData(OrderInfoObject data) {
        Data = data;
    }

    public com.braneria.nahlawanahilarabicreader.model.Status getStatus() {
        return Status;
    }

    public void setStatus(com.braneria.nahlawanahilarabicreader.model.Status status) {
        Status = status;
    }
}
