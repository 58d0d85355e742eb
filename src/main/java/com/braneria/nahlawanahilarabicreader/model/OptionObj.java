/*
 * Models one assessment answer option with an ID, an order, an HTML body and a correct-answer
 * flag, plus a local isSelected flag.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class OptionObj implements Serializable {

    int AssessmentQuestionOptionID;
    int Order;
    /**
     * Kept as raw HTML text; nothing here parses or escapes it.
     */
    String HtmlBody;
    boolean IsCorrectAnswer;
    /**
     * Starts false for each new instance and changes only through setSelected; it is not
     * transient, so Java serialization carries it along with the other fields.
     */
    boolean isSelected=false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
    public int getAssessmentQuestionOptionID() {
        return AssessmentQuestionOptionID;
    }

    public void setAssessmentQuestionOptionID(int assessmentQuestionOptionID) {
        AssessmentQuestionOptionID = assessmentQuestionOptionID;
    }

    public int getOrder() {
        return Order;
    }

    public void setOrder(int order) {
        Order = order;
    }

    public String getHtmlBody() {
        return HtmlBody;
    }

    public void setHtmlBody(String htmlBody) {
        HtmlBody = htmlBody;
    }

    public boolean isCorrectAnswer() {
        return IsCorrectAnswer;
    }

    public void setCorrectAnswer(boolean correctAnswer) {
        IsCorrectAnswer = correctAnswer;
    }
}
