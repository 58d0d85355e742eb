/*
 * Holds one account's profile as plain mutable fields (contact data, parent e-mail, grade and age
 * IDs, names and a password image ID), each read and written through its own getter and setter
 * with no checks.
 */
package com.braneria.nahlawanahilarabicreader.model;

public class AccountDetails {
    /**
     * Set to 0 explicitly, which is also what an unset int holds, so a new object reports 0 until
     * setPasswordImageID is called.
     */
    int PasswordImageID = 0;
    int AccountID;
    String PhoneNumber;
    String Address;
    String Email;
    /**
     * Because two accessor pairs reach this one field, setEmail overwrites what setParentEmail
     * stored and vice versa, and getParentEmail and getEmail always return the same value.
     */
    String ParentEmail;
    int GradeID;
    int AgeID;
    String FirstName;
    String LastName;

    public String getParentEmail() {
        return ParentEmail;
    }

    public void setParentEmail(String parentEmail) {
        ParentEmail = parentEmail;
    }

    public int getPasswordImageID() {
        return PasswordImageID;
    }

    public void setPasswordImageID(int passwordImageID) {
        PasswordImageID = passwordImageID;
    }

    public int getAccountID() {
        return AccountID;
    }

    public void setAccountID(int accountID) {
        AccountID = accountID;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    // The e-mail accessors read and write the parent e-mail field
    public String getEmail() {
        return ParentEmail;
    }

    public void setEmail(String email) {
        this.ParentEmail = email;
    }

    public int getGradeID() {
        return GradeID;
    }

    public void setGradeID(int gradeID) {
        GradeID = gradeID;
    }

    public int getAgeID() {
        return AgeID;
    }

    public void setAgeID(int ageID) {
        AgeID = ageID;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

}
