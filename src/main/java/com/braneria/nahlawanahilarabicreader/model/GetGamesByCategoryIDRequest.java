/*
 * Request body for one page of games in one category; all three fields default to 0 and are
 * written only through their setters, with no getters.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

/**
 * Paging of the games, and their category.
 */
public class GetGamesByCategoryIDRequest implements Serializable {
    int PageNo;
    int PageSize;
    int CategoryGameID;

    public void setPageNo(int pageNo) {
        PageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public void setCategoryGameID(int categoryGameID) {
        CategoryGameID = categoryGameID;
    }
}
