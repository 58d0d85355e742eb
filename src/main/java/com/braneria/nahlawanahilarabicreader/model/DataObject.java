/*
 * Holds values for a purchase: product ID, list and net price, currency, discount, membership and
 * order IDs, a receipt string and account IDs, plus contact details and a selected-item index.
 * Every field has a plain getter and setter and nothing is computed from other fields. Defaults
 * are empty strings for text, zero for numbers, "USD" for currency and "-1" for countryValue.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.util.ArrayList;

/**
 * Unlike the other model classes here it does not implement Serializable, so it cannot be passed
 * where a Serializable is required.
 */
public class DataObject {

    int accountId;
    String googleProductId ;
    float price ;
    String phone = "";
    int currentitemSelected = 0 ;
    /**
     * countryValue is a String and starts as "-1", not as an empty string or a number.
     */
    String countryValue = "-1" ;
    /**
     * price, netPrice and discount are stored separately; no method here derives netPrice from the
     * other two, so callers must set each one.
     */
    float netPrice ;
    int numberOfAccount = 0 ;
    String currency = "USD" ;
    int discount = 0 ;
    int memberShipId = 0;
    int orderId = 0 ;
    String recipt = "" ;
    String email = "";
    String name = "";
    /**
     * listOfaccountIDs has no default, so its getter returns null until set; the setter keeps the
     * caller's list reference, so later changes through either reference show in both.
     */
    ArrayList<Integer> listOfaccountIDs ;




    public DataObject() {
    }
    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public ArrayList<Integer> getListOfaccountIDs() {
        return listOfaccountIDs;
    }

    public void setListOfaccountIDs(ArrayList<Integer> listOfaccountIDs) {
        this.listOfaccountIDs = listOfaccountIDs;
    }

    public String getGoogleProductId() {
        return googleProductId;
    }

    public void setGoogleProductId(String googleProductId) {
        this.googleProductId = googleProductId;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getNetPrice() {
        return netPrice;
    }

    public void setNetPrice(float netPrice) {
        this.netPrice = netPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getMemberShipId() {
        return memberShipId;
    }

    public void setMemberShipId(int memberShipId) {
        this.memberShipId = memberShipId;

    }

    public String getRecipt() {
        return recipt;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setRecipt(String recipt) {
        this.recipt = recipt;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getCurrentitemSelected() {
        return currentitemSelected;
    }

    public void setCurrentitemSelected(int currentitemSelected) {
        this.currentitemSelected = currentitemSelected;
    }

    public String getCountryValue() {
        return countryValue;
    }

    public void setCountryValue(String countryValue) {
        this.countryValue = countryValue;
    }
    public int getNumberOfAccount() {
        return numberOfAccount;
    }

    public void setNumberOfAccount(int numberOfAccount) {
        this.numberOfAccount = numberOfAccount;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
