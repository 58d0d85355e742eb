/*
 * Holds one FAQ entry's question and answer text plus two int display values, containerBackGround
 * and textColorBacground, that start at zero. The accessors pass values straight through, so what
 * the ints mean is decided by the callers that set them.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class FaqList implements Serializable {

    String Question ;
    String Answer ;
    int containerBackGround ;
    int textColorBacground ;

    public int getTextColorBacground() {
        return textColorBacground;
    }

    public void setTextColorBacground(int textColorBacground) {
        this.textColorBacground = textColorBacground;
    }

    public int getContainerBackGround() {
        return containerBackGround;
    }

    public void setContainerBackGround(int containerBackGround) {
        this.containerBackGround = containerBackGround;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

}
