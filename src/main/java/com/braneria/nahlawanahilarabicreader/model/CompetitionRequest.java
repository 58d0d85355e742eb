/*
 * Carries the paging and filter values for a competition request: page size, page number,
 * competition ID and two student ID strings. The int fields start at zero, so an unset request
 * carries zeros for all three.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class CompetitionRequest implements Serializable {
    int PageSize ;
    int PageNo ;
    int CompetitionID ;
    /**
     * The explicit null matches Java's default; the setters accept any string, null included.
     */
    String FirstStudentID = null;
    String LastStudentID = null;

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public int getPageNo() {
        return PageNo;
    }

    public void setPageNo(int pageNo) {
        PageNo = pageNo;
    }

    public int getCompetitionID() {
        return CompetitionID;
    }

    public void setCompetitionID(int competitionID) {
        CompetitionID = competitionID;
    }

    public String getFirstStudentID() {
        return FirstStudentID;
    }

    public void setFirstStudentID(String firstStudentID) {
        FirstStudentID = firstStudentID;
    }

    public String getLastStudentID() {
        return LastStudentID;
    }

    public void setLastStudentID(String lastStudentID) {
        LastStudentID = lastStudentID;
    }
}
