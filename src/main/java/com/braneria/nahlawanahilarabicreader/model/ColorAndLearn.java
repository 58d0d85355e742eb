/*
 * Describes one group of print-and-do items by its ID, name, icon name, colour code, item list and
 * a separate row count, plus cover and content paths. Gson maps the six annotated fields from JSON
 * keys of the same names. CoverPath and ContentPath carry no annotations, so Gson reads them by
 * field name, unless it is built to require @Expose, in which case it skips them.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ColorAndLearn implements Serializable {

    @SerializedName("GroupID")
    @Expose
    private int GroupID;
    @SerializedName("PrintAndDoItems")
    @Expose
    private ArrayList<ColorAndLearnItem> PrintAndDoItems = null;
    @SerializedName("PrintAndDoItemsTotalRows")
    @Expose
    private int PrintAndDoItemsTotalRows;
    @SerializedName("IconName")
    @Expose
    private String IconName;
    @SerializedName("Name")
    @Expose
    private String Name;
    @SerializedName("ColorCode")
    @Expose
    private String ColorCode;


    String CoverPath;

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

    String ContentPath;



    public String getColorCode() {
        return ColorCode;
    }

    public void setColorCode(String colorCode) {
        ColorCode = colorCode;
    }

    public int getGroupID() {
        return GroupID;
    }

    public void setGroupID(int groupID) {
        GroupID = groupID;
    }

    public String getIconName() {
        return IconName;
    }

    public void setIconName(String iconName) {
        IconName = iconName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public ArrayList<ColorAndLearnItem> getPrintAndDoItems() {
        return PrintAndDoItems;
    }

    public void setPrintAndDoItems(ArrayList<ColorAndLearnItem> printAndDoItems) {
        PrintAndDoItems = printAndDoItems;
    }

    public int getPrintAndDoItemsTotalRows() {
        return PrintAndDoItemsTotalRows;
    }

    public void setPrintAndDoItemsTotalRows(int printAndDoItemsTotalRows) {
        PrintAndDoItemsTotalRows = printAndDoItemsTotalRows;
    }

}
