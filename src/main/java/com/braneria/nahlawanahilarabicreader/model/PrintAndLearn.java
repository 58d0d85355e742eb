/*
 * Models one answer option with its text, a correctness flag, a display order, its own option ID
 * and a related option ID, mapped to JSON keys through Gson annotations. Equality depends on Order
 * alone. Two options with different text or IDs but the same Order therefore count as equal, for
 * example in List.contains or indexOf.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrintAndLearn {

    @Expose
    @SerializedName("Text")
    private String Text;
    @Expose
    @SerializedName("IsCorrectAnswer")
    private boolean IsCorrectAnswer;
    @Expose
    @SerializedName("Order")
    private int Order;
    @Expose
    @SerializedName("QuestionOptionID")
    private int QuestionOptionID;
    @Expose
    @SerializedName("RelatedQuestionOptionID")
    private int RelatedQuestionOptionID;

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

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
     * For example, options with Order 2 and Order 2 are equal even if one is correct and the other
     * is not, while a null or a non-PrintAndLearn argument gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj != null && obj instanceof PrintAndLearn){
            return this.getOrder() == ((PrintAndLearn)obj).getOrder();
        }
        return false;
    }
}
