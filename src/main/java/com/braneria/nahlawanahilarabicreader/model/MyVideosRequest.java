/*
 * Carries the paging values PageSize and PageNo; both are 0 until set, and neither is
 * range-checked.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class MyVideosRequest implements Serializable {

    int PageSize;
    int PageNo;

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
}
