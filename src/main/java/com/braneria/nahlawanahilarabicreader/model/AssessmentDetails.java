/*
 * Describes one assessment in full: its ID, a description, a passage string and the list of
 * QuestionObj entries, with plain getters and setters over each field.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AssessmentDetails implements Serializable {
    String AssessmentDescription;
    int AssessmentID;
    String Passage;
    /**
     * The fully qualified name points into this same package, so the plain name QuestionObj would
     * resolve to the same type.
     */
    ArrayList<com.braneria.nahlawanahilarabicreader.model.QuestionObj> Questions;

    public String getAssessmentDescription() {
        return AssessmentDescription;
    }

    public void setAssessmentDescription(String assessmentDescription) {
        AssessmentDescription = assessmentDescription;
    }

    public int getAssessmentID() {
        return AssessmentID;
    }

    public void setAssessmentID(int assessmentID) {
        AssessmentID = assessmentID;
    }

    public String getPassage() {
        return Passage;
    }

    public void setPassage(String passage) {
        Passage = passage;
    }

    public ArrayList<com.braneria.nahlawanahilarabicreader.model.QuestionObj> getQuestions() {
        return Questions;
    }

    public void setQuestions(ArrayList<com.braneria.nahlawanahilarabicreader.model.QuestionObj> questions) {
        Questions = questions;
    }
}
