/*
 * Serializable pairing of a numeric GradeID with a GradeName; both stay unset (0 and null) until
 * the setters run or deserialization fills them.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class GradeModel implements Serializable {
    private int GradeID;
    private String GradeName;

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }

    public int getGradeID() {
        return GradeID;
    }

    public void setGradeID(int gradeID) {
        GradeID = gradeID;
    }

}
