/*
 * Models one answer option: its text and image path, its order, a correct-answer flag, IDs for
 * itself and for a related option, and added and dropped flags. When the Gson instance excludes
 * fields without @Expose, only the annotated fields are read from or written to JSON, and
 * ImagePath, isAdded and isDroped stay out. equals compares Order alone.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Option implements Serializable {
    String ImagePath;

    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    /**
     * Starts false and changes only through setAdded.
     */
    boolean isAdded = false;

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    boolean isDroped = false;

    public boolean isDroped() {
        return isDroped;
    }

    public void setDroped(boolean droped) {
        isDroped = droped;
    }

    @Expose
    @SerializedName("Text")
    private String Text;

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        this.Text = text;
    }



    @Expose
    @SerializedName("IsCorrectAnswer")
    private boolean IsCorrectAnswer;
    @Expose
    @SerializedName("Order")
    private int Order;
    @Expose
    @SerializedName("QuestionOptionID")
    private int QuestionOptionID;
    /**
     * Holds the ID of another option; it is 0 until set.
     */
    @Expose
    @SerializedName("RelatedQuestionOptionID")
    private int RelatedQuestionOptionID;

    public boolean isCorrectAnswer() {
        return IsCorrectAnswer;
    }

    public void setCorrectAnswer(boolean correctAnswer) {
        IsCorrectAnswer = correctAnswer;
    }

    public int getOrder() {
        return Order;
    }

    public void setOrder(int order) {
        Order = order;
    }

    public int getQuestionOptionID() {
        return QuestionOptionID;
    }

    public void setQuestionOptionID(int questionOptionID) {
        QuestionOptionID = questionOptionID;
    }

    public int getRelatedQuestionOptionID() {
        return RelatedQuestionOptionID;
    }

    public void setRelatedQuestionOptionID(int relatedQuestionOptionID) {
        RelatedQuestionOptionID = relatedQuestionOptionID;
    }

    /**
     * Two Options are equal whenever they share the same Order, whatever their text or IDs, and
     * null gives false. For example, options with Order 2 and texts A and B are equal, so
     * List.contains, indexOf and remove treat them as one.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Option && this.getOrder() == ((Option) obj).getOrder();
    }
}
