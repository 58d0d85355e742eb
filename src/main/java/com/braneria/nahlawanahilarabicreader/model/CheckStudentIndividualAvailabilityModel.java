/*
 * Holds a student's account state as flags and IDs: blocked, first-time-login, individual and
 * guest flags, a last order status code, an account ID and a password image ID, each with a plain
 * getter and setter.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class CheckStudentIndividualAvailabilityModel implements Serializable {
    private boolean IsBlocked;
    private boolean IsLoginFirstTime;
    int LastOrderStatus;
    private boolean IsIndividual;
    boolean IsGuest;
    /**
     * AccountID is explicitly 0, and PassImageID starts as an empty string rather than null, so
     * getPassImageID returns non-null unless null is set.
     */
    int AccountID = 0;
    /**
     * Held as a string here, while AccountDetails keeps its password image ID as an int.
     */
    String PassImageID = "";

    public boolean isGuest() {
        return IsGuest;
    }

    public void setGuest(boolean guest) {
        IsGuest = guest;
    }

    public String getPassImageID() {
        return PassImageID;
    }

    public void setPassImageID(String passImageID) {
        PassImageID = passImageID;
    }


    public int getAccountID() {
        return AccountID;
    }

    public void setAccountID(int accountID) {
        AccountID = accountID;
    }

    public int getLastOrderStatus() {
        return LastOrderStatus;
    }

    public void setLastOrderStatus(int lastOrderStatus) {
        LastOrderStatus = lastOrderStatus;
    }

    public boolean isLoginFirstTime() {
        return IsLoginFirstTime;
    }

    public void setLoginFirstTime(boolean loginFirstTime) {
        IsLoginFirstTime = loginFirstTime;
    }

    public boolean isBlocked() {
        return IsBlocked;
    }

    public void setBlocked(boolean blocked) {
        IsBlocked = blocked;
    }

    public boolean isIndividual() {
        return IsIndividual;
    }

    public void setIndividual(boolean individual) {
        IsIndividual = individual;
    }
}
