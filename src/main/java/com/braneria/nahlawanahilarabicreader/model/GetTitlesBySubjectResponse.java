package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Subjects, each with its titles or videos, under "Data" (or "Subjects").
 */
public class GetTitlesBySubjectResponse extends StatusResponse implements Serializable {
    @SerializedName(value = "Data", alternate = {"Subjects"})
    @Expose
    private ArrayList<Subject> Data;

    public ArrayList<Subject> getSubjects() {
        return Data;
    }
}
