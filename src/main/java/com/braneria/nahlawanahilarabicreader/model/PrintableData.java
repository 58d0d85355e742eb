/*
 * Wraps a list of WorkSheets. The field is named Data, while its accessors are named getWorksheets
 * and setWorksheets.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PrintableData implements Serializable {

    ArrayList<WorkSheets> Data;

    public ArrayList<WorkSheets> getWorksheets() {
        return Data;
    }

    public void setWorksheets(ArrayList<WorkSheets> worksheets) {
        Data = worksheets;
    }
}
