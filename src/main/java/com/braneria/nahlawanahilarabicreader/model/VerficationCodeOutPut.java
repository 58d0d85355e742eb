/*
 * Carries a validity flag and an account ID, which stay false and 0 until their setters are
 * called.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class VerficationCodeOutPut implements Serializable {

    boolean IsValid;
    int AccountID;

    public boolean isValid() {
        return IsValid;
    }

    public void setValid(boolean valid) {
        IsValid = valid;
    }

    public int getAccountID() {
        return AccountID;
    }

    public void setAccountID(int accountID) {
        AccountID = accountID;
    }
}
