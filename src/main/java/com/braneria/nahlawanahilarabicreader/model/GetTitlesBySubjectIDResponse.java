/*
 * Gson model for a reply whose Data key is a Subject.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetTitlesBySubjectIDResponse extends StatusResponse {
    @SerializedName("Data")
    @Expose
    private Subject Data;

    public Subject getSubject() {
        // Returns a new empty Subject when Data is null without storing it, so each call gets a
        // different object and edits to it are lost.
        return Data==null?new Subject():Data;
    }

    public void setSubject(Subject subject) {
        Data = subject;
    }
}
