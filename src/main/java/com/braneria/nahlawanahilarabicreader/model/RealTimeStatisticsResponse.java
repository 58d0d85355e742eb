/*
 * Holds a list of RealTimeStatistics entries and a StudentRank int. The list getter never returns
 * null: on the first read of an unset list it creates an empty list and keeps it.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RealTimeStatisticsResponse implements Serializable {
    ArrayList<RealTimeStatistics> RealTimeStatistics;
    int StudentRank;

    /**
     * The new empty list is stored in the field, so items a caller adds to the returned list stay
     * in this object.
     */
    public ArrayList<RealTimeStatistics> getRealTimeStatistic() {
        if(RealTimeStatistics == null)
            RealTimeStatistics = new ArrayList<>();
        return RealTimeStatistics;
    }

    public void setRealTimeStatistic(ArrayList<RealTimeStatistics> realTimeStatistic) {
        RealTimeStatistics = realTimeStatistic;
    }

    public int getStudentRank() {
        return StudentRank;
    }

    public void setStudentRank(int studentRank) {
        StudentRank = studentRank;
    }
}
