/*
 * Groups a list of titles with a name, a color code, an icon path and a TotalRows count.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TitleRecordingObj implements Serializable {
    String ColorCode;
    String IconPath;
    String Name;
    /**
     * Stored as given; it is not derived from Titles.size() or checked against it.
     */
    int TotalRows;
    ArrayList<Title> Titles;

    /**
     * Returns null when no list was set. No empty list is substituted here, unlike
     * Subject.getTitles.
     */
    public ArrayList<Title> getTitles() {
        return Titles;
    }

    public void setTitles(ArrayList<Title> titles) {
        Titles = titles;
    }

    public int getTotalRows() {
        return TotalRows;
    }

    public void setTotalRows(int totalRows) {
        TotalRows = totalRows;
    }

    public String getColorCode() {
        return ColorCode;
    }

    public void setColorCode(String colorCode) {
        ColorCode = colorCode;
    }

    public String getIconPath() {
        return IconPath;
    }

    public void setIconPath(String iconPath) {
        IconPath = iconPath;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
