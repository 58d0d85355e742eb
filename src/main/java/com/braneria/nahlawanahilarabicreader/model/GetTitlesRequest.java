/*
 * Serializable request of six int fields for a paged title listing by ID, content type, reading
 * level and grade. All fields are package-private and default to 0, so pageNo and pageSize must be
 * set or the request carries 0 for both. Field capitalization varies, and with default Gson naming
 * each key is spelled as its field.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class GetTitlesRequest implements Serializable{
    int ID;
    int ContentTypeID;
    int 	readingLevelID;
    int GradeID;
    int 	pageSize;
    int 	pageNo;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getContentTypeID() {
        return ContentTypeID;
    }

    public void setContentTypeID(int contentTypeID) {
        ContentTypeID = contentTypeID;
    }

    public int getReadingLevelID() {
        return readingLevelID;
    }

    public void setReadingLevelID(int readingLevelID) {
        this.readingLevelID = readingLevelID;
    }

    public int getGradeID() {
        return GradeID;
    }

    public void setGradeID(int gradeID) {
        GradeID = gradeID;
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
}
