/*
 * Describes an account within an order: username, first and family names, membership and account
 * IDs, a subscribe flag and a selection flag.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class OrderInfoObj implements Serializable {

    String Username;

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    String FirstName;
    String FamilyName;
    /**
     * MembershipID and AccountID are 0 until set.
     */
    int MembershipID;
    int AccountID;

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getFamilyName() {
        return FamilyName;
    }

    public void setFamilyName(String familyName) {
        FamilyName = familyName;
    }

    public int getMembershipID() {
        return MembershipID;
    }

    public void setMembershipID(int membershipID) {
        MembershipID = membershipID;
    }

    public int getAccountID() {
        return AccountID;
    }

    public void setAccountID(int accountID) {
        AccountID = accountID;
    }

    public boolean isSubscribe() {
        return IsSubscribe;
    }

    public void setSubscribe(boolean subscribe) {
        IsSubscribe = subscribe;
    }

    /**
     * Read through isSubscribe and written through setSubscribe; it is false until set.
     */
    boolean IsSubscribe;

    /**
     * Not transient, so Java serialization keeps the selection with the rest of the object; it is
     * false for each new instance.
     */
    boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
