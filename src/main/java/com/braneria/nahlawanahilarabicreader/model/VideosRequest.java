/*
 * Holds four int paging and filter values for a video request, each 0 until set. Unlike the
 * response types, it does not implement Serializable.
 */
package com.braneria.nahlawanahilarabicreader.model;

public class VideosRequest {

    int PageSize;
    int PageNo;
    int GradeID;
    int VideoCategoryID;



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

    public int getGradeID() {
        return GradeID;
    }

    public void setGradeID(int gradeID) {
        GradeID = gradeID;
    }

    public int getVideoCategoryID() {
        return VideoCategoryID;
    }

    public void setVideoCategoryID(int videoCategoryID) {
        VideoCategoryID = videoCategoryID;
    }

}
