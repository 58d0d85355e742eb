/*
 * Request object of five int fields that ships with defaults: provider and content type 1, page 1
 * of size 20, and reading level 0.
 */
package com.braneria.nahlawanahilarabicreader.model;

public class GetTitlesBySubjectRequest {

    private int readingLevelID;
    private int providerID=1;
    /**
     * A request left untouched carries pageNo 1 and pageSize 20; the setters accept any int
     * without checks.
     */
    private int pageSize=20;
    private int pageNo=1;
    private int contentTypeID=1;

    public int getReadingLevelID() {
        return readingLevelID;
    }

    public void setReadingLevelID(int readingLevelID) {
        this.readingLevelID = readingLevelID;
    }

    public int getProviderID() {
        return providerID;
    }

    public void setProviderID(int providerID) {
        this.providerID = providerID;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getContentTypeID() {
        return contentTypeID;
    }

    public void setContentTypeID(int contentTypeID) {
        this.contentTypeID = contentTypeID;
    }
}
