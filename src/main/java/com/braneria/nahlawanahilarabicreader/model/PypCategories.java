/*
 * Describes one PYP group by ID, name and icon path.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class PypCategories implements Serializable {


    int GroupID;
    String Name;
    String PYPGroupIconPath;


    public String getName() {
        return this.Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPYPGroupIconPath() {
        return PYPGroupIconPath;
    }

    public void setPYPGroupIconPath(String PYPGroupIconPath) {
        this.PYPGroupIconPath = PYPGroupIconPath;
    }

    /**
     * Reads GroupID: the category accessors and the GroupID field are the same value. This returns
     * whatever group ID deserialization or setCategoryID stored.
     */
    public int getCategoryID() {
        return this.GroupID;
    }

    public void setCategoryID(int CategoryID) {
        this.GroupID = CategoryID;
    }
}
