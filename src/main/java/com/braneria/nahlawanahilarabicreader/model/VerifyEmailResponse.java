package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of the e-mail check: result is "valid" for an address that exists.
 */
public class VerifyEmailResponse implements Serializable {
    @SerializedName(value = "result", alternate = {"Result"})
    @Expose
    private String result;

    public String getResult() {
        return result;
    }
}
