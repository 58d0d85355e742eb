/*
 * Extends StatusResponse with a list of ColorAndLearn objects under the JSON key "Data", whereas
 * GetAllPrintAndDoItemsByGroupIDResponse holds a single object under that same key.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetAllPrintAndDoItemsByGroupResponse extends StatusResponse{

    @Expose
    @SerializedName("Data")
    private ArrayList<ColorAndLearn> colorAndLearns;

    public ArrayList<ColorAndLearn> getColorAndLearns() {
        return colorAndLearns;
    }

    public void setColorAndLearns(ArrayList<ColorAndLearn> colorAndLearns) {
        this.colorAndLearns = colorAndLearns;
    }




}
