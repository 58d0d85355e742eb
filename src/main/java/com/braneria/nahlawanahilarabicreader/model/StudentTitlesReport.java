/*
 * Holds a row count and two lists of Title items, Titles and Videos. When a list field is null,
 * its getter creates an empty list, stores it and returns it.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class StudentTitlesReport implements Serializable {
    /**
     * Set explicitly to 0, which is the same as the default for an int.
     */
    int TotalRows = 0;
    ArrayList<Title> Titles;
    ArrayList<Title> Videos;

    public ArrayList<Title> getVideos() {
        if (Videos == null)
            Videos = new ArrayList<>();
        return Videos;
    }

    public void setVideos(ArrayList<Title> videos) {
        Videos = videos;
    }

    /**
     * Because the new list is stored, items a caller adds to the returned list stay in this
     * report. After setTitle(null), the next read creates a fresh empty list.
     */
    public ArrayList<Title> getTitle() {
        if (Titles == null)
            Titles = new ArrayList<>();
        return Titles;
    }

    public void setTitle(ArrayList<Title> title) {
        Titles = title;
    }

    public int getTotalRows() {
        return TotalRows;
    }

    public void setTotalRows(int totalRows) {
        TotalRows = totalRows;
    }
}
