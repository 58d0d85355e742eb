/*
 * Carries a username and a picture ID string; the password getter and setter read and write the
 * PictureID field, so the value passed as the password is that ID.
 */
package com.braneria.nahlawanahilarabicreader.model;

public class AuthenticateAccountRequest {

    private String Username;
    private String PictureID;

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getPassword() {
        return PictureID;
    }

    public void setPassword(String password) {
        PictureID = password;
    }
    
}
