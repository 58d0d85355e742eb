/*
 * Describes one order: product ID, price, net price and discount, order status and ID, membership,
 * number of accounts, country, the buyer's name, email and phone number, and a trial-period flag.
 * Every field is a plain value with a getter and setter and no checks, so any number, negatives
 * included, is stored as given.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class OrdersModel implements Serializable {


    /**
     * Starts false, so the default OrdersModel that LoginModel creates reports no trial period.
     */
    boolean HasTrialPeriod =false ;

    public boolean isHasTrialPeriod() {
        return HasTrialPeriod;
    }

    public void setHasTrialPeriod(boolean hasTrialPeriod) {
        HasTrialPeriod = hasTrialPeriod;
    }

    String ProductID;
    /**
     * An int, unlike the float prices, and never applied to them: setting Discount does not change
     * NetPrice.
     */
    int Discount ;
    /**
     * A float holds about seven significant digits, so a price such as 19.99f is stored as the
     * nearest float rather than exactly 19.99, and sums of many prices can drift slightly.
     */
    float NetPrice ;
    float Price ;

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public int getDiscount() {
        return Discount;
    }

    public void setDiscount(int discount) {
        Discount = discount;
    }

    public float getNetPrice() {
        return NetPrice;
    }

    public void setNetPrice(float netPrice) {
        NetPrice = netPrice;
    }

    public float getPrice() {
        return Price;
    }

    public void setPrice(float price) {
        Price = price;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    public int getOrderID() {
        return OrderID;
    }

    public void setOrderID(int orderID) {
        OrderID = orderID;
    }

    public int getMembershipID() {
        return MembershipID;
    }

    public void setMembershipID(int membershipID) {
        MembershipID = membershipID;
    }

    public int getNoOfAccounts() {
        return NoOfAccounts;
    }

    public void setNoOfAccounts(int noOfAccounts) {
        NoOfAccounts = noOfAccounts;
    }

    /**
     * An integer code stored without checks; it and the IDs below are 0 until set.
     */
    int OrderStatus ;
    int OrderID ;

    int MembershipID ;

    int NoOfAccounts ;
    int CountryID ;
    String Name ;
    String Email ;
    String PhoneNumber ;

    public int getCountryID() {
        return CountryID;
    }

    public void setCountryID(int countryID) {
        CountryID = countryID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }
}
