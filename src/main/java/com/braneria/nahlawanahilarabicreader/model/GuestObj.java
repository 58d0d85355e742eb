/*
 * Serializable holder for one AccountID int, 0 until set or filled by deserialization.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class GuestObj implements Serializable {
    int AccountID;

    public int getAccountID() {
        return AccountID;
    }

    public void setAccountID(int accountID) {
        AccountID = accountID;
    }
}
