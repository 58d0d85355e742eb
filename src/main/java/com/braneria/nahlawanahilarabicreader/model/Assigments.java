/*
 * Describes one assignment with an ID, a name, a message, start and end dates as strings, a
 * new-message flag, a list of Title entries and an animation flag; fields sit between the methods,
 * which Java allows because member order does not matter.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Assigments implements Serializable {
    String Name;

    boolean HasNewMessage;
    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }


    public boolean isHasNewMessage() {
        return HasNewMessage;
    }

    /**
     * Explicitly false at creation; the getter shares the field's name, which Java allows because
     * methods and fields live in separate namespaces.
     */
    boolean isAnim = false;

    public boolean isAnim() {
        return isAnim;
    }

    public void setAnim(boolean anim) {
        isAnim = anim;
    }

    public void setHasNewMessage(boolean hasNewMessage) {
        HasNewMessage = hasNewMessage;
    }

    int ID;
    String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public ArrayList<Title> getTitles() {
        return Titles;
    }

    public void setTitles(ArrayList<Title> titles) {
        Titles = titles;
    }

    /**
     * Dates are kept as strings, so any parsing or comparison is left to the caller.
     */
    String StartDate;
    String EndDate;
    ArrayList<Title> Titles;
}
