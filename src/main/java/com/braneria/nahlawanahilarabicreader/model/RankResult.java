/*
 * Pairs a list of Student entries with a Status. Both are returned as stored, so either one may be
 * null.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RankResult implements Serializable {

    ArrayList<Student> Data;
    Status Status;

    public ArrayList<Student> getData() {
        return this.Data;
    }

    public void setData(ArrayList<Student> Data) {
        this.Data = Data;
    }

    public Status getStatus() {
        return this.Status;
    }

    public void setStatus(Status Status) {
        this.Status = Status;
    }
}
