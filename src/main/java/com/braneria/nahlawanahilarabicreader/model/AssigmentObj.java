/*
 * Holds a total row count and a list of Assigments; TotalRows is set on its own, and nothing here
 * ties it to the list's size.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AssigmentObj implements Serializable {
    int TotalRows;
    ArrayList<Assigments> Assignments;

    public int getTotalRows() {
        return TotalRows;
    }

    public void setTotalRows(int totalRows) {
        TotalRows = totalRows;
    }

    public ArrayList<Assigments> getAssignments() {
        return Assignments;
    }

    public void setAssignments(ArrayList<Assigments> assignments) {
        Assignments = assignments;
    }
}
