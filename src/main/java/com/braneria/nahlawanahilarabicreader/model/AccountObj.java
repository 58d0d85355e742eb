/*
 * Pairs one order ID with a list of account IDs in a serializable object; the getter hands back
 * the stored list itself, so changes made to it show through here.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AccountObj implements Serializable {
    int OrderID;
    ArrayList<Integer> AccountIDs;

    public int getOrderID() {
        return OrderID;
    }

    public void setOrderID(int orderID) {
        OrderID = orderID;
    }

    public ArrayList<Integer> getAccountIDs() {
        return AccountIDs;
    }

    public void setAccountIDs(ArrayList<Integer> accountIDs) {
        AccountIDs = accountIDs;
    }
}
