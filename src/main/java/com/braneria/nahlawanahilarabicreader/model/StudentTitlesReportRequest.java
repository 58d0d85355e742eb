/*
 * Holds the paging and date-range inputs for a student titles report: page size and page number
 * pick a slice, and the from and to dates are plain strings that are never parsed or checked here.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class StudentTitlesReportRequest implements Serializable {

    /**
     * No defaults are set, so unset page fields read 0 and unset dates read null.
     */
    int PageSize;
    int PageNo;
    String FromDate;
    String ToDate;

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

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }
}
