/*
 * Holds one subject's usage entry: its ID, a count, a name and a color code.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class UsageSubject implements Serializable {
    int SubjectID,Count;
    String Name,ColorCode;

    public int getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(int subjectID) {
        SubjectID = subjectID;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    /**
     * Replaces a null Name with an empty string and stores it.
     */
    public String getName() {
        if(Name==null)
            Name ="";
        return Name;
    }

    /**
     * The argument is stored as given, so passing null leaves Name null until the next getName
     * call.
     */
    public void setName(String name) {
        if(Name==null)
            Name ="";
        Name = name;
    }

    /**
     * Applies the same null-to-empty replacement as getName, here to ColorCode.
     */
    public String getColorCode() {
        if(ColorCode==null)
            ColorCode ="";
        return ColorCode;
    }

    public void setColorCode(String colorCode) {
        ColorCode = colorCode;
    }
}
