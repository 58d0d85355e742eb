/*
 * Adds a row count and a list of VideosList entries to the fields inherited from StatusResponse.
 * Nothing here ties TotalRows to the size of Tutorials; each holds whatever was set.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Videos extends StatusResponse  implements Serializable  {

    int TotalRows;
    ArrayList<VideosList> Tutorials;



    public int getTotalRows() {
        return TotalRows;
    }

    public void setTotalRows(int totalRows) {
        TotalRows = totalRows;
    }

    public ArrayList<VideosList> getTutorials() {
        return Tutorials;
    }

    public void setTutorials(ArrayList<VideosList> tutorials) {
        Tutorials = tutorials;
    }
}
