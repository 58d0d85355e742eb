/*
 * Gson model for a reply whose Data key is an array mapped straight onto a list of ReadingLevel
 * items, exposed as readingLevels; the list is null if the key is absent.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetReadingLevelsResponce extends StatusResponse{
    @SerializedName("Data")
    @Expose
    private ArrayList<ReadingLevel>readingLevels;

    public ArrayList<ReadingLevel> getReadingLevels() {
        return readingLevels;
    }

    public void setReadingLevels(ArrayList<ReadingLevel> readingLevels) {
        this.readingLevels = readingLevels;
    }
}
