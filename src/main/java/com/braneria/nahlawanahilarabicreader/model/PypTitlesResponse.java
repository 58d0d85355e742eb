package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The subjects of a PYP group, each with its titles.
 */
public class PypTitlesResponse extends StatusResponse implements Serializable {
    @SerializedName("Data")
    @Expose
    private ArrayList<PypTitlesData> Data;

    public ArrayList<PypTitlesData> getData() {
        return Data;
    }
}
