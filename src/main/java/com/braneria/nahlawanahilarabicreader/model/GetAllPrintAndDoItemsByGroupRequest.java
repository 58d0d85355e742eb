package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

/**
 * Paging of the print-and-do items, and the group they belong to.
 */
public class GetAllPrintAndDoItemsByGroupRequest implements Serializable {
    int PageNo;
    int PageSize;
    int GroupID;

    public void setPageNo(int pageNo) {
        PageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public void setGroupID(int groupID) {
        GroupID = groupID;
    }
}
