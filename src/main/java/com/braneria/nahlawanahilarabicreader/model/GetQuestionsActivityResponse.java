/*
 * Gson model for a reply whose Data object gives an activity's TitleActivityID, its ActivityTitle
 * and a list of Question items. Status fields are inherited from StatusResponse, and the inner
 * Data class only stores what Gson fills in. Any of these may be missing from the JSON, which
 * leaves the list and title null and the ID 0.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetQuestionsActivityResponse extends StatusResponse {
    @SerializedName("Data")
    @Expose
    private Data Data;

    public GetQuestionsActivityResponse.Data getData() {
        return Data;
    }

    public void setData(GetQuestionsActivityResponse.Data data) {
        Data = data;
    }

    public class Data{
        @SerializedName("TitleActivityID")
        @Expose
        private int TitleActivityID;
        @SerializedName("ActivityTitle")
        @Expose
        private String ActivityTitle;
        @SerializedName("Questions")
        @Expose
        private ArrayList<Question>Questions;

        public ArrayList<Question> getQuestions() {
            return Questions;
        }

        public void setQuestions(ArrayList<Question> questions) {
            Questions = questions;
        }

        public String getActivityTitle() {
            return ActivityTitle;
        }

        public void setActivityTitle(String activityTitle) {
            ActivityTitle = activityTitle;
        }

        public int getTitleActivityID() {
            return TitleActivityID;
        }

        public void setTitleActivityID(int titleActivityID) {
            TitleActivityID = titleActivityID;
        }
    }
}
