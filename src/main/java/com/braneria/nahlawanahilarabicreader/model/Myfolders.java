/*
 * Plain holder for one folder, filled through setters and read through getters, with no JSON
 * annotations.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One folder of the my-folders screen: name, colour, icon and the entries in it.
 */
public class Myfolders implements Serializable {
    String name;
    /**
     * colorCode and resId are plain ints; nothing here checks them.
     */
    int colorCode;
    int resId;
    ArrayList<FoldersObjs> foldersObjs;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColorCode() {
        return colorCode;
    }

    public void setColorCode(int colorCode) {
        this.colorCode = colorCode;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    /**
     * Returns the list itself, not a copy, so changes the caller makes show in this folder; null
     * until setFoldersObjs runs.
     */
    public ArrayList<FoldersObjs> getFoldersObjs() {
        return foldersObjs;
    }

    public void setFoldersObjs(ArrayList<FoldersObjs> foldersObjs) {
        this.foldersObjs = foldersObjs;
    }
}
