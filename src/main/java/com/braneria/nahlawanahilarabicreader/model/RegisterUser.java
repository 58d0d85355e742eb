/*
 * Bundles a country ID, a receipt string, an order ID and a list of RegisterAccountInfo entries,
 * so several accounts travel in one object.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RegisterUser implements Serializable {
    int CountryID;
    /**
     * Starts as an empty string rather than null, so getReceipt returns non-null unless setReceipt
     * is passed null.
     */
    String Receipt = "";
    int OrderID;
    ArrayList<RegisterAccountInfo> AccountsInfo;

    public int getCountryID() {
        return CountryID;
    }

    public void setCountryID(int countryID) {
        CountryID = countryID;
    }

    public String getReceipt() {
        return Receipt;
    }

    public void setReceipt(String receipt) {
        Receipt = receipt;
    }

    public int getOrderID() {
        return OrderID;
    }

    public void setOrderID(int orderID) {
        OrderID = orderID;
    }

    /**
     * Returns the stored list or null; nothing creates a list here.
     */
    public ArrayList<RegisterAccountInfo> getAccountsInfo() {
        return AccountsInfo;
    }

    public void setAccountsInfo(ArrayList<RegisterAccountInfo> accountsInfo) {
        AccountsInfo = accountsInfo;
    }
}
