/*
 * Holds a user's name, email, phone number and country ID alongside a list of OrderInfoObj
 * entries. The list getter returns null when no list is set, since no empty list is created, so
 * callers need a null check before iterating it.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UserInfoObj implements Serializable {

    String Name,Email,PhoneNumber;
    int CountryID;
    /**
     * The setter stores the reference it is given, so later changes to that list show up through
     * getOrderAccountInfo.
     */
    ArrayList<OrderInfoObj> OrderAccountInfo;

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getCountryID() {
        return CountryID;
    }

    public void setCountryID(int countryID) {
        CountryID = countryID;
    }

    public ArrayList<OrderInfoObj> getOrderAccountInfo() {
        return OrderAccountInfo;
    }

    public void setOrderAccountInfo(ArrayList<OrderInfoObj> orderAccountInfo) {
        OrderAccountInfo = orderAccountInfo;
    }
}
