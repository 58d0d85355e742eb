/*
 * Holds one option button's geometry and link state as plain mutable fields with a setter for
 * each. Nothing is computed or checked, so callers must keep the position, connect point, line and
 * linked-option fields consistent with one another.
 */
package com.braneria.nahlawanahilarabicreader.classes;

import com.braneria.nahlawanahilarabicreader.model.Option;

/**
 * One option button of the match-the-words game: its answer, index, size and position, the point
 * where its line is attached, and the option it is linked to (its line, the linked option's index
 * and that option's QuestionOptionID; 0 while unlinked).
 */
public class OptionLinkWord {
    Option answer;
    int index;
    float width, height;
    /**
     * Like every number here, the position starts at 0 until it is set.
     */
    float xPosition, yPosition;
    /**
     * The connect point is stored separately from the position; nothing here derives one from the
     * other.
     */
    float xConnectPoint, yConnectPoint;
    /**
     * Starts null until setLine is called, so readers must handle a missing line.
     */
    Line line;
    int answerIndex;
    /**
     * Starts at 0, the unlinked value, until a linked option's ID is stored. Setting it back to 0
     * marks the option unlinked again.
     */
    int relatedQuestionOptionID;

    public Option getAnswer() {
        return answer;
    }

    public void setAnswer(Option answer) {
        this.answer = answer;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getxPosition() {
        return xPosition;
    }

    public void setxPosition(float xPosition) {
        this.xPosition = xPosition;
    }

    public float getyPosition() {
        return yPosition;
    }

    public void setyPosition(float yPosition) {
        this.yPosition = yPosition;
    }

    public float getxConnectPoint() {
        return xConnectPoint;
    }

    public void setxConnectPoint(float xConnectPoint) {
        this.xConnectPoint = xConnectPoint;
    }

    public float getyConnectPoint() {
        return yConnectPoint;
    }

    public void setyConnectPoint(float yConnectPoint) {
        this.yConnectPoint = yConnectPoint;
    }

    public Line getLine() {
        return line;
    }

    public void setLine(Line line) {
        this.line = line;
    }

    /**
     * answerIndex is only set here; this class offers no getter for it.
     */
    public void setAnswerIndex(int answerIndex) {
        this.answerIndex = answerIndex;
    }

    public int getRelatedQuestionOptionID() {
        return relatedQuestionOptionID;
    }

    public void setRelatedQuestionOptionID(int relatedQuestionOptionID) {
        this.relatedQuestionOptionID = relatedQuestionOptionID;
    }
}
