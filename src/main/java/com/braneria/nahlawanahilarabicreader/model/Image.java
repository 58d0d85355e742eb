/*
 * Serializable holder for one ImagePath string, null until set or deserialized.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class Image implements Serializable{
    String ImagePath;

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }
}
