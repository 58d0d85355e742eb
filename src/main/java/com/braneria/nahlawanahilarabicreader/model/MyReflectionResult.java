/*
 * Holds a list of Title entries; getData and setData read and write the Titles field.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MyReflectionResult implements Serializable {


    ArrayList<Title> Titles;

    public ArrayList<Title> getData() {
        return Titles;
    }

    public void setData(ArrayList<Title> data) {
        Titles = data;
    }
}
