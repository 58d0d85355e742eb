/*
 * Request body for a paged title search; the caller sets the five fields one by one, and any never
 * set stay 0 or, for SearchTerm, null.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

/**
 * Title search: term, reading level, content type and paging.
 */
public class SearchRequest implements Serializable {
    /**
     * Paging values are sent as given; no range check happens here.
     */
    int PageNo;
    int PageSize;
    String SearchTerm;
    int ReadingLevelID;
    int ContentTypeID;

    public void setPageNo(int pageNo) {
        PageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public void setSearchTerm(String searchTerm) {
        SearchTerm = searchTerm;
    }

    public void setReadingLevelID(int readingLevelID) {
        ReadingLevelID = readingLevelID;
    }

    public void setContentTypeID(int contentTypeID) {
        ContentTypeID = contentTypeID;
    }
}
