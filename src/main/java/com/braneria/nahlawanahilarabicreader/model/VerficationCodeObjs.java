/*
 * Holds a username and a verification code as one serializable value; both fields start null and
 * are set and read only through the plain accessors below.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class VerficationCodeObjs implements Serializable {

    String Username;
    String VerificationCode;


    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getVerificationCode() {
        return VerificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        VerificationCode = verificationCode;
    }


}
