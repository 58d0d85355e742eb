/*
 * Gathers the values of one receipt check into a serializable object: receipt text, membership,
 * order, device, account IDs and price details. Every field but AccountIDs has a default, so an
 * object built without setters still holds an empty string, 0, 1 or "USD" in each of them.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class VerifyReceiptObjs implements Serializable {

    String Receipt = "";
    int MembershipID = 0;
    /**
     * Starts at 1, not 0, unlike the other int fields here.
     */
    int DeviceType = 1;
    /**
     * Stays null until setAccountIDs is called; the getter returns the very list the setter
     * stored, so later changes to that list show through.
     */
    ArrayList<Integer> AccountIDs;
    int OrderID = 0;
    String DeviceID = "";

    /**
     * Amounts are kept as text, so this class does no parsing or arithmetic on them; format checks
     * belong with whoever builds or reads the values.
     */
    String Price = "";
    String NetPrice = "";
    String Discount = "";
    /**
     * Defaults to "USD" when no currency is set.
     */
    String Currency = "USD";

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getNetPrice() {
        return NetPrice;
    }

    public void setNetPrice(String netPrice) {
        NetPrice = netPrice;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public String getReceipt() {
        return Receipt;
    }

    public void setReceipt(String receipt) {
        Receipt = receipt;
    }

    public int getMembershipID() {
        return MembershipID;
    }

    public void setMembershipID(int membershipID) {
        MembershipID = membershipID;
    }

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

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
