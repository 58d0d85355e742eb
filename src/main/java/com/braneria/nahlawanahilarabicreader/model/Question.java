/*
 * Models one question with its ID, HTML body, type, order, audio flag, audio path and option list,
 * mapped to JSON keys through Gson annotations. TitleID has no annotations, so it is left out
 * whenever the Gson instance is built to require @Expose. The getters return stored values
 * unchanged, so Options and AudioPath may be null.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Question implements Serializable {

    @Expose
    @SerializedName("QuestionID")
    private int QuestionID;

    private int TitleID;
    @Expose
    @SerializedName("HtmlBody")
    private String HtmlBody;
    @Expose
    @SerializedName("TypeID")
    private int TypeID;
    @Expose
    @SerializedName("Order")
    private int Order;
    /**
     * HasAudio and AudioPath are set independently; nothing here ensures that a path exists when
     * the flag is true.
     */
    @Expose
    @SerializedName("HasAudio")
    boolean HasAudio;
    @Expose
    @SerializedName("AudioPath")
    String AudioPath;
    @Expose
    @SerializedName("Options")
    private ArrayList<Option> Options;

    public boolean isHasAudio() {
        return HasAudio;
    }

    public void setHasAudio(boolean hasAudio) {
        HasAudio = hasAudio;
    }

    public String getAudioPath() {
        return AudioPath;
    }

    public void setAudioPath(String audioPath) {
        AudioPath = audioPath;
    }

    public int getTitleID() {
        return TitleID;
    }

    public void setTitleID(int titleID) {
        TitleID = titleID;
    }

    public String getHtmlBody() {
        return HtmlBody;
    }

    public void setHtmlBody(String htmlBody) {
        HtmlBody = htmlBody;
    }

    public int getTypeID() {
        return TypeID;
    }

    public void setTypeID(int typeID) {
        TypeID = typeID;
    }

    public int getQuestionID() {
        return QuestionID;
    }

    public void setQuestionID(int questionID) {
        QuestionID = questionID;
    }

    public int getOrder() {
        return Order;
    }

    public void setOrder(int order) {
        Order = order;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this question.
     */
    public ArrayList<Option> getOptions() {
        return Options;
    }

    public void setOptions(ArrayList<Option> options) {
        Options = options;
    }
}
