/*
 * Holds a single ID, kept as a String rather than an int, in a serializable bean.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class PasswordModel implements Serializable {

    String ID;

    public String getID() {
        return this.ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
