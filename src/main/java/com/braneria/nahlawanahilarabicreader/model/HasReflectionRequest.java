/*
 * Serializable request holding only paging values, PageNo and PageSize, both 0 until set, with no
 * other filter.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class HasReflectionRequest implements Serializable {
    int PageNo;
    int PageSize;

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
