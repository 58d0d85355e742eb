/*
 * Describes one notification: an ID, an integer type, a new flag, and message, title and date
 * strings.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class NotificationObject implements Serializable {


    int ID ;

    int Type ;

    /**
     * Read through isNew and written through setNew; it is false until set.
     */
    boolean IsNew;

    String Message;

    String Title;

    /**
     * Kept as a String with no parsing, so any format passes through unchanged; it is null until
     * set.
     */
    String Date;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public boolean isNew() {
        return IsNew;
    }

    public void setNew(boolean aNew) {
        IsNew = aNew;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }
}
