/*
 * Gson reads the profile from "Data" or else "ProfileInfo" into one field; getProfileInfo returns
 * null when the reply has neither key.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The account's profile, under "Data" (or "ProfileInfo").
 */
public class GetStudentProfileDetailsResponce extends StatusResponse implements Serializable {
    @SerializedName(value = "Data", alternate = {"ProfileInfo"})
    @Expose
    private ProfileInfo Data;

    public ProfileInfo getProfileInfo() {
        return Data;
    }
}
