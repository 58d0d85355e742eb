/*
 * Holds a single email string, which starts as an empty string rather than null.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class EmailObj implements Serializable {
    String Email = "" ;

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }
}
