/*
 * Gson model for a reply whose Data key is a single string, read through getData; status fields
 * come from StatusResponse.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetRandomPdfNameResponse extends StatusResponse {

    @SerializedName("Data")
    @Expose
    private String Data;

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
