/*
 * Holds one printable item's data: a numeric ID and a name that carry Gson annotations, plus cover
 * and content paths and a locked flag that carry none. Each getter and setter reads or writes its
 * field directly, with no checks or defaults beyond Java's own.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ColorAndLearnItem implements Serializable {


    @Expose
    @SerializedName("PrintAndDoItemID")
    private int PrintAndDoItemID;
    @Expose
    @SerializedName("Name")
    private String Name;
    String CoverPath;
    String ContentPath;
    private boolean IsLocked;





    public String getCoverPath() {
        return CoverPath;
    }

    public void setCoverPath(String coverPath) {
        CoverPath = coverPath;
    }

    public String getContentPath() {
        return ContentPath;
    }

    public void setContentPath(String contentPath) {
        ContentPath = contentPath;
    }

    public boolean isLocked() {
        return IsLocked;
    }

    public void setLocked(boolean locked) {
        IsLocked = locked;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }


    public int getPrintAndDoItemID() {
        return PrintAndDoItemID;
    }

    public void setPrintAndDoItemID(int printAndDoItemID) {
        PrintAndDoItemID = printAndDoItemID;
    }


}
