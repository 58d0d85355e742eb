/*
 * Wraps a single Image list in a serializable value; the list stays null until set.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class WorkSheetsData implements Serializable {

    ArrayList<Image> Images;

    public ArrayList<Image> getImages() {
        return Images;
    }

    public void setImages(ArrayList<Image> images) {
        Images = images;
    }
}
