/*
 * Pairs a list of OrdersModel entries with a Status; getOrders and setOrders read and write the
 * field named Data, which is null until set.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OrdersModelResult implements Serializable {

    ArrayList<OrdersModel> Data;
    Status Status;

    public ArrayList<OrdersModel> getOrders() {
        return Data;
    }

    public void setOrders(ArrayList<OrdersModel> orders) {
        Data = orders;
    }

    public com.braneria.nahlawanahilarabicreader.model.Status getStatus() {
        return Status;
    }

    public void setStatus(com.braneria.nahlawanahilarabicreader.model.Status status) {
        Status = status;
    }
}
