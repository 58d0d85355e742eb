/*
 * Gson model for a reply whose Data object holds four paged title lists: most recent and most
 * popular titles, plus recent and popular videos. Status fields come from StatusResponse, and Data
 * and MostPopularAndRecentTitles are inner classes that only store what Gson fills in. Callers
 * read getData(), then one of the four lists, then getTitles() for the items and the paging
 * counters for position.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetMostPopularAndRecentTitlesResponse extends StatusResponse {
    @SerializedName("Data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        @SerializedName("MostRecentTitles")
        @Expose
        private MostPopularAndRecentTitles MostRecentTitles;
        @SerializedName("MostPopularTitles")
        @Expose
        private MostPopularAndRecentTitles MostPopularTitles;

        private MostPopularAndRecentTitles MostRecentVideos;
        public MostPopularAndRecentTitles getMostRecentVideos() {
            return MostRecentVideos;
        }
        public void setMostRecentVideos(MostPopularAndRecentTitles mostRecentVideos) {
            MostRecentVideos = mostRecentVideos;
        }

        private MostPopularAndRecentTitles MostPopularVideos;
        public MostPopularAndRecentTitles getMostPopularVideos() {
            return MostPopularVideos;
        }

        public MostPopularAndRecentTitles getMostPopularTitles() {
            return MostPopularTitles;
        }
        public void setMostPopularTitles(MostPopularAndRecentTitles mostPopularTitles) {
            MostPopularTitles = mostPopularTitles;
        }

        public MostPopularAndRecentTitles getMostRecentTitles() {
            return MostRecentTitles;
        }

        public void setMostRecentTitles(MostPopularAndRecentTitles mostRecentTitles) {
            MostRecentTitles = mostRecentTitles;
        }
    }

    /**
     * One page of titles: the items come from the nested Data key, and PageNumber, PageSize and
     * TotalRows, matched by field name, tell where this page sits in the full result.
     */
    public class MostPopularAndRecentTitles{
        @SerializedName("Data")
        @Expose
        private ArrayList<Title>titles;

        private int PageNumber;
        private int PageSize;
        private int TotalRows;

        public int getPageSize() {
            return PageSize;
        }

        public void setPageSize(int pageSize) {
            PageSize = pageSize;
        }

        public int getPageNumber() {
            return PageNumber;
        }

        public void setPageNumber(int pageNumber) {
            PageNumber = pageNumber;
        }

        public int getTotalRows() {
            return TotalRows;
        }

        public void setTotalRows(int totalRows) {
            TotalRows = totalRows;
        }

        public ArrayList<Title> getTitles() {
            return titles;
        }

        public void setTitles(ArrayList<Title> titles) {
            this.titles = titles;
        }
    }
}
