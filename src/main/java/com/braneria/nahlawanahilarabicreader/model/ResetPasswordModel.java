/*
 * Carries an account ID, a username, a verification code and a new password string, with plain
 * getters and setters. AccountID stays 0 until it is set.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class ResetPasswordModel implements Serializable {
    int AccountID;
    String Username;
    String PictureID;
    String VerificationCode;

    public String getVerificationCode() {
        return VerificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        VerificationCode = verificationCode;
    }

    /**
     * getNewPassword and setNewPassword use the field PictureID, so that field holds the new
     * password.
     */
    public String getNewPassword() {
        return PictureID;
    }

    public void setNewPassword(String newPassword) {
        PictureID = newPassword;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public int getAccountID() {
        return AccountID;
    }

    public void setAccountID(int accountID) {
        AccountID = accountID;
    }
}
