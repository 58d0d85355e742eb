/*
 * Holds notification pop-up data: a has-notification flag, a count kept both as an int and as a
 * string, and a type ID.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class NotificationPopUpModel implements Serializable {


    boolean HasNotification;
    /**
     * A string kept separate from Count; setting one does not update the other, so the two can
     * differ.
     */
    String numOfNotification;
    /**
     * TypeID and Count start at 0, while numOfNotification starts null.
     */
    int TypeID = 0;

    int Count = 0;

    public int getTypeID() {
        return TypeID;
    }

    public void setTypeID(int typeID) {
        TypeID = typeID;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public boolean isHasNotification() {
        return HasNotification;
    }

    public void setHasNotification(boolean hasNotification) {
        HasNotification = hasNotification;
    }

    public String getNumOfNotification() {
        return numOfNotification;
    }

    public void setNumOfNotification(String numOfNotification) {
        this.numOfNotification = numOfNotification;
    }
}
