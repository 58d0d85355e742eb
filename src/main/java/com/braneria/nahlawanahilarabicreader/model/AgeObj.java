/*
 * Describes one age option by ID, display name and an int value, with unchecked getters and
 * setters; unset ints read 0 and the name reads null.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class AgeObj implements Serializable {
    int Value;
    int AgeID;
    String AgeName;

    public int getValue() {
        return Value;
    }

    public void setValue(int value) {
        Value = value;
    }

    public int getAgeID() {
        return AgeID;
    }

    public void setAgeID(int ageID) {
        AgeID = ageID;
    }

    public String getAgeName() {
        return AgeName;
    }

    public void setAgeName(String ageName) {
        AgeName = ageName;
    }
}
