/*
 * Holds one Image list as a serializable value; the list stays null until set.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Worksheet implements Serializable {

    ArrayList<Image> Images;

    public ArrayList<Image> getImages() {
        return Images;
    }

    public void setImages(ArrayList<Image> images) {
        Images = images;
    }
}
