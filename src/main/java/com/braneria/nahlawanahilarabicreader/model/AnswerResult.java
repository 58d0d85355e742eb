/*
 * Groups a status, a student assessment ID and the list of AnswerObj answers into one serializable
 * result; the getters return the stored references unchanged, and unset fields read null or 0.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AnswerResult implements Serializable {
    Status Status;
    int StudentAssessmentID;
    /**
     * Each entry is an AnswerObj, which can itself nest further answers.
     */
    ArrayList<AnswerObj> AssessmentAnswer;

    public int getStudentAssessmentID() {
        return StudentAssessmentID;
    }

    public void setStudentAssessmentID(int studentAssessmentID) {
        StudentAssessmentID = studentAssessmentID;
    }

    public ArrayList<AnswerObj> getAssessmentAnswer() {
        return AssessmentAnswer;
    }

    public void setAssessmentAnswer(ArrayList<AnswerObj> assessmentAnswer) {
        AssessmentAnswer = assessmentAnswer;
    }

    public com.braneria.nahlawanahilarabicreader.model.Status getStatus() {
        return Status;
    }

    public void setStatus(com.braneria.nahlawanahilarabicreader.model.Status status) {
        Status = status;
    }
}
