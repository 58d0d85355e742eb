/*
 * Request object of seven int fields, each with a plain getter and setter, serialized by field
 * name.
 */
package com.braneria.nahlawanahilarabicreader.model;

public class GetTitlesBySubjectIDRequest {

    /**
     * Capitalized unlike its neighbours, so with default Gson naming it goes out under the key
     * GradeID.
     */
    private int GradeID;
    private int readingLevelID;
    /**
     * providerID and contentTypeID start at 1; every other field, including pageNo and pageSize,
     * is 0 until set, so paging values must be set explicitly.
     */
    private int providerID=1;
    private int subjectID;
    private int contentTypeID=1;
    private int pageNo;
    private int pageSize;

    public int getGradeID() {
        return GradeID;
    }

    public void setGradeID(int gradeID) {
        GradeID = gradeID;
    }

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

    public int getSubjectID() {
        return subjectID;
    }

    public void setSubjectID(int subjectID) {
        this.subjectID = subjectID;
    }

    public int getContentTypeID() {
        return contentTypeID;
    }

    public void setContentTypeID(int contentTypeID) {
        this.contentTypeID = contentTypeID;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
