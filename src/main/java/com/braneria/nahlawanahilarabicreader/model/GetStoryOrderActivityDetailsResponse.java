/*
 * Gson model for a reply whose Data object gives a TitleActivityID, a page count NoOfPages and a
 * list of Option items. Status fields come from StatusResponse, and the inner Data class just
 * stores the values.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetStoryOrderActivityDetailsResponse extends StatusResponse {
    @SerializedName("Data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data{

        @SerializedName("TitleActivityID")
        @Expose
        private int TitleActivityID;
        @SerializedName("NoOfPages")
        @Expose
        private int NoOfPages;
        /**
         * Package-private and unannotated, so Gson maps it from a JSON key spelled Options unless
         * a naming policy or exposure filter applies.
         */
        ArrayList<Option> Options;

        public int getNoOfPages() {
            return NoOfPages;
        }

        public void setNoOfPages(int noOfPages) {
            NoOfPages = noOfPages;
        }

        public int getTitleActivityID() {
            return TitleActivityID;
        }

        public ArrayList<Option> getOptions() {
            return Options;
        }

        public void setOptions(ArrayList<Option> options) {
            Options = options;
        }

        public void setTitleActivityID(int titleActivityID) {
            TitleActivityID = titleActivityID;
        }
    }
}
