/*
 * Extends StatusResponse with a single ColorAndLearn read from the JSON key "Data"; the field's
 * Java name differs from that key, so @SerializedName is what links them.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAllPrintAndDoItemsByGroupIDResponse extends StatusResponse{

    @Expose
    @SerializedName("Data")
    private ColorAndLearn colorAndLearn;

    public ColorAndLearn getColorAndLearn() {
        return colorAndLearn;
    }

    public void setColorAndLearn(ColorAndLearn colorAndLearn) {
        this.colorAndLearn = colorAndLearn;
    }
}
