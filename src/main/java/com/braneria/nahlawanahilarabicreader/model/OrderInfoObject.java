/*
 * Holds a single order ID, which is 0 until setOrderID is called.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class OrderInfoObject implements Serializable {

    int OrderID;

    public int getOrderID() {
        return OrderID;
    }

    public void setOrderID(int orderID) {
        OrderID = orderID;
    }
}
