/*
 * Holds a username and a password as plain strings, stored and returned unchanged.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class UserNameModel implements Serializable {
    String Username;
    String Password;

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }
}
