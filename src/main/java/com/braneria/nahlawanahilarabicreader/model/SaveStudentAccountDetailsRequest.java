/*
 * Request body holding one AccountDetails value; it stays null until setAccountDetails is called.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

/**
 * The account details to save.
 */
public class SaveStudentAccountDetailsRequest implements Serializable {
    AccountDetails AccountDetails;

    public void setAccountDetails(AccountDetails accountDetails) {
        AccountDetails = accountDetails;
    }
}
