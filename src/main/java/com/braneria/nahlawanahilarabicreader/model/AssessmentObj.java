/*
 * Summarises one assessment for a listing: its assessment ID, the student assessment ID, a title
 * and a cover path, all as plain fields.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class AssessmentObj implements Serializable {

    int AssessmentID;
    /**
     * Kept separate from AssessmentID; AnswerResult carries a field of the same name.
     */
    int StudentAssessmentID;
    String Title;
    String CoverPath;

    public int getAssessmentID() {
        return AssessmentID;
    }

    public void setAssessmentID(int assessmentID) {
        AssessmentID = assessmentID;
    }

    public int getStudentAssessmentID() {
        return StudentAssessmentID;
    }

    public void setStudentAssessmentID(int studentAssessmentID) {
        StudentAssessmentID = studentAssessmentID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getCoverPath() {
        return CoverPath;
    }

    public void setCoverPath(String coverPath) {
        CoverPath = coverPath;
    }
}
