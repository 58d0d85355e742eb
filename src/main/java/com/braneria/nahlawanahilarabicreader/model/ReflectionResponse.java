package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The reflection text saved for a title; Data is null when there is none.
 */
public class ReflectionResponse extends StatusResponse implements Serializable {
    @SerializedName("Data")
    @Expose
    private String Data;

    public String getData() {
        return Data;
    }
}
