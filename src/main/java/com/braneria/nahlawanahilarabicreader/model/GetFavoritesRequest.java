/*
 * Request body with only paging: PageNo and PageSize stay 0 until their setters run, and there are
 * no getters.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

/**
 * Paging of the favourites and assignment lists.
 */
public class GetFavoritesRequest implements Serializable {
    int PageNo;
    int PageSize;

    public void setPageNo(int pageNo) {
        PageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }
}
