/*
 * Describes one skill entry by name, colour code string and video category ID, with plain getters
 * and setters.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class Skills implements Serializable {
    String Name;
    String ColorCode;
    /**
     * This ID defaults to 0 until setVideoCategoryID is called, while Name and ColorCode stay null
     * until they are set.
     */
    int VideoCategoryID;

    public int getVideoCategoryID() {
        return VideoCategoryID;
    }

    public void setVideoCategoryID(int videoCategoryID) {
        VideoCategoryID = videoCategoryID;
    }

    public String getColorCode() {
        return ColorCode;
    }

    public void setColorCode(String colorCode) {
        ColorCode = colorCode;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
