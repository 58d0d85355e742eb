/*
 * Holds a user profile together with the status fields it inherits from StatusResponse. Most
 * string getters return an empty string in place of null, so callers can show them without null
 * checks. The setters store whatever they are given, including null. The email accessors are wired
 * to ParentEmail rather than to the Email field.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfileInfo extends StatusResponse implements Serializable {

    @Expose
    @SerializedName("AccountID")
    private int AccountID;
    @Expose
    @SerializedName("Address")
    private String Address;
    @Expose
    @SerializedName("Email")
    private String Email;
    @Expose
    @SerializedName("FirstName")
    private String FirstName;
    @Expose
    @SerializedName("LastName")
    private String LastName;
    @Expose
    @SerializedName("PhoneNumber")
    private String PhoneNumber;
    @Expose
    @SerializedName("UserName")
    private String UserName;
    /**
     * GradeID and AgeId carry no annotations. GradeID starts at 0 explicitly and AgeId at 0 by
     * Java default.
     */
    int GradeID=0;
    int AgeId;

    public int getAgeId() {
        return AgeId;
    }

    public void setAgeId(int ageId) {
        AgeId = ageId;
    }


    public int getGradeID() {
        return GradeID;
    }

    public void setGradeID(int gradeID) {
        GradeID = gradeID;
    }

    private String ParentEmail;

    public String getParentEmail() {
        return this.ParentEmail;
    }

    public void setParentEmail(String ParentEmail) {
        this.ParentEmail = ParentEmail;
    }

    public int getAccountID() {
        return this.AccountID;
    }

    public void setAccountID(int AccountID) {
        this.AccountID = AccountID;
    }

    /**
     * For example, a null Address returns "", and an empty Address also returns "", so callers
     * cannot tell the two apart here.
     */
    public String getAddress() {
        return this.Address==null?"":this.Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    /**
     * Reads ParentEmail, not the Email field, so a profile whose JSON fills only Email returns ""
     * here. getParentEmail reads the same value but can return null.
     */
    public String getEmail() {
        return this.ParentEmail==null?"":this.ParentEmail;
    }

    /**
     * Writes ParentEmail, so setEmail and setParentEmail overwrite each other.
     */
    public void setEmail(String Email) {
        this.ParentEmail = Email;
    }

    public String getFirstName() {
        return this.FirstName==null?"":this.FirstName;
    }

    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    public String getLastName() {
        return this.LastName==null?"":this.LastName;
    }

    public void setLastName(String LastName) {
        this.LastName = LastName;
    }

    public String getPhoneNumber() {
        return this.PhoneNumber==null?"":this.PhoneNumber;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    public String getUserName() {
        return this.UserName==null?"":this.UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }
}
