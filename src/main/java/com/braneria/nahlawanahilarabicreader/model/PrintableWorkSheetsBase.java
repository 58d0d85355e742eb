/*
 * Gson maps a reply's "Data" array onto a WorkSheets list, next to whatever StatusResponse maps.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The printable worksheets of a title.
 */
public class PrintableWorkSheetsBase extends StatusResponse implements Serializable {
    @SerializedName("Data")
    @Expose
    private ArrayList<WorkSheets> Data;

    /**
     * Null if the reply has no Data key.
     */
    public ArrayList<WorkSheets> getData() {
        return Data;
    }
}
