/*
 * Holds a parent's registration details in a serializable bean that is read and written only
 * through paired getters and setters. Name, Email, DeviceID, PhoneNumber and DateOfBirth start as
 * empty strings, so their getters return "" rather than null until a setter stores null.
 * InstitutionName has no initial value and reads as null until it is set.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class ParentInfoObj implements Serializable {

    /**
     * CountryID, MembershipID and DeviceType are primitives, so an unset value reads as 0. Callers
     * cannot tell an unset value from a real 0.
     */
    int CountryID;
    int MembershipID;
    String Name="";
    String Email="";
    String DeviceID="";
    String PhoneNumber="";
    String DateOfBirth="";
    String InstitutionName;

    int DeviceType;

    public String getInstitutionName() {
        return this.InstitutionName;
    }

    public void setInstitutionName(String InstitutionName) {
        this.InstitutionName = InstitutionName;
    }

    public String getDateOfBirth() {
        return this.DateOfBirth;
    }

    public void setDateOfBirth(String DateOfBirth) {
        this.DateOfBirth = DateOfBirth;
    }

    public int getCountryID() {
        return this.CountryID;
    }

    public void setCountryID(int CountryID) {
        this.CountryID = CountryID;
    }

    public String getName() {
        return this.Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getEmail() {
        return this.Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getDeviceID() {
        return this.DeviceID;
    }

    public void setDeviceID(String DeviceID) {
        this.DeviceID = DeviceID;
    }

    public String getPhoneNumber() {
        return this.PhoneNumber;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }


    public int getMembershipID() {
        return MembershipID;
    }

    public void setMembershipID(int membershipID) {
        MembershipID = membershipID;
    }

    public int getDeviceType() { return DeviceType; }

    public void setDeviceType(int deviceType) { DeviceType = deviceType; }
}
