/*
 * Records one chosen option for one question, and can also hold a nested list of further AnswerObj
 * entries, so one object may serve as a container of answers.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AnswerObj implements Serializable {

    /**
     * Both IDs start at 0 until set.
     */
    int QuestionID=0;
    int OptionID=0;
    /**
     * Left null until setAnswers is called; the getter returns the stored list itself.
     */
    ArrayList<AnswerObj> answers;

    public ArrayList<AnswerObj> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<AnswerObj> answers) {
        this.answers = answers;
    }

    public int getQuestionID() {
        return QuestionID;
    }

    public void setQuestionID(int questionID) {
        QuestionID = questionID;
    }

    public int getOptionID() {
        return OptionID;
    }

    public void setOptionID(int optionID) {
        OptionID = optionID;
    }
}
