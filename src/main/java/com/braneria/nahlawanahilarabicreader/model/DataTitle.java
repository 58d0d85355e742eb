/*
 * Holds one page of title results: Titles, Videos, a total row count and a page number, with plain
 * accessors.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DataTitle implements Serializable {
     ArrayList<Title> Titles ;
     int TotalRows ;
     int PageNumber ;
    ArrayList<Title> Videos ;

    public ArrayList<Title> getVideos() {
        return Videos;
    }

    public void setVideos(ArrayList<Title> videos) {
        Videos = videos;
    }

    /**
     * Replaces a null Titles with a stored empty list, so callers can iterate without a null
     * check; getVideos has no such guard and may return null.
     */
    public ArrayList<Title> getTitles() {
        if (Titles == null)
            Titles = new ArrayList<>();
        return Titles;
    }

    public void setTitles(ArrayList<Title> titles) {
        Titles = titles;
    }

    public int getTotalRows() {
        return TotalRows;
    }

    public void setTotalRows(int totalRows) {
        TotalRows = totalRows;
    }

    public int getPageNumber() {
        return PageNumber;
    }

    public void setPageNumber(int pageNumber) {
        PageNumber = pageNumber;
    }

}
