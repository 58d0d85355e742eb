/*
 * Describes a reading level by name, order and ID, with JSON keys fixed by Gson annotations. It
 * inherits the status fields from StatusResponse.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReadingLevel extends StatusResponse{


    @Expose
    @SerializedName("LevelName")
    private String LevelName;

    /**
     * LevelOrder and ReadingLevelID are independent ints; nothing here ties the order to the ID.
     */
    @Expose
    @SerializedName("LevelOrder")
    private int LevelOrder;
    @Expose
    @SerializedName("ReadingLevelID")
    private int ReadingLevelID;

    public int getLevelOrder() {
        return LevelOrder;
    }

    public void setLevelOrder(int levelOrder) {
        LevelOrder = levelOrder;
    }

    public String getLevelName() {
        return LevelName;
    }

    public void setLevelName(String levelName) {
        LevelName = levelName;
    }

    public int getReadingLevelID() {
        return ReadingLevelID;
    }

    public void setReadingLevelID(int readingLevelID) {
        ReadingLevelID = readingLevelID;
    }
}
