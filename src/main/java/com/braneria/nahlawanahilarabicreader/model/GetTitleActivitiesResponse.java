/*
 * Gson model of a title's activity reply: the StatusResponse fields plus a Data object with a
 * status code, two flags and the activity list.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The activities of a title. TitleActivityStatusID: 1 show them, 2 the title is outside the
 * student's reading level, 3 an assignment without activities. Data is null until a reply is
 * parsed.
 */
public class GetTitleActivitiesResponse extends StatusResponse implements Serializable {
    @SerializedName("Data")
    @Expose
    private Data Data;

    public GetTitleActivitiesResponse.Data getData() {
        return Data;
    }

    public static class Data implements Serializable {
        @SerializedName("TitleActivityStatusID")
        @Expose
        private int TitleActivityStatusID;
        /**
         * Either key fills this flag; when both are missing it stays false.
         */
        @SerializedName(value = "IsTitleInStudentReadingLevel", alternate = {"TitleInStudentReadingLevel"})
        @Expose
        private boolean IsTitleInStudentReadingLevel;
        @SerializedName("HasPrintableWorksheet")
        @Expose
        private boolean HasPrintableWorksheet;
        @SerializedName("Activities")
        @Expose
        private ArrayList<Activity> Activities;

        /**
         * Callers branch on this code as the class comment lists; it is 0 when the key is absent,
         * which matches none of those cases.
         */
        public int getTitleActivityStatusID() {
            return TitleActivityStatusID;
        }

        public boolean getTitleInStudentReadingLevel() {
            return IsTitleInStudentReadingLevel;
        }

        public boolean isHasPrintableWokssheet() {
            return HasPrintableWorksheet;
        }

        /**
         * Null when the reply has no "Activities" key.
         */
        public ArrayList<Activity> getActivities() {
            return Activities;
        }
    }
}
