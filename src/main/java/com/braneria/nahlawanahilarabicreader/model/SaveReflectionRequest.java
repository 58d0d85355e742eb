/*
 * Pairs a TitleID int with a ReflectionText string; the text is null and the ID is 0 until their
 * setters are called.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class SaveReflectionRequest implements Serializable {
    int TitleID;
    String ReflectionText;

    public int getTitleID() {
        return TitleID;
    }

    public void setTitleID(int titleID) {
        TitleID = titleID;
    }

    public String getReflectionText() {
        return ReflectionText;
    }

    public void setReflectionText(String reflectionText) {
        ReflectionText = reflectionText;
    }
}
