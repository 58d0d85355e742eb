/*
 * Describes a subject with its titles, name, color code, icon name and total row count. The Name,
 * ColorCode and IconName getters replace null with "" and store it. SubjectTitles is returned as
 * it is and may be null. Two accessor pairs reach SubjectTitles.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PypTitlesData implements Serializable {


    /**
     * TotalRows is kept apart from SubjectTitles, so it need not equal the list size.
     */
    int TotalRows;
    int  SubjectID;
    String IconName;
    String ColorCode;
    String  Name;
    ArrayList<Title> SubjectTitles;

    public ArrayList<Title> getSubjectTitles() {
        return SubjectTitles;
    }

    public void setSubjectTitles(ArrayList<Title> subjectTitles) {
        SubjectTitles = subjectTitles;
    }

    public int getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(int subjectID) {
        SubjectID = subjectID;
    }

    public String getName() {
        if(Name == null)
            Name = "";
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getColorCode() {
        if(ColorCode == null)
            ColorCode = "";
        return ColorCode;
    }

    public void setColorCode(String colorCode) {
        ColorCode = colorCode;
    }

    public String getIconName() {
        if(IconName == null)
            IconName = "";
        return IconName;
    }

    public void setIconName(String iconName) {
        IconName = iconName;
    }

    public int getTotalRows() {
        return TotalRows;
    }

    public void setTotalRows(int totalRows) {
        TotalRows = totalRows;
    }


    /**
     * Returns the same list as getSubjectTitles, so setTitles and setSubjectTitles overwrite each
     * other.
     */
    public ArrayList<Title> getTitles() {
        return SubjectTitles;
    }

    public void setTitles(ArrayList<Title> titles) {
        SubjectTitles = titles;
    }
}
