/*
 * Gson puts the student from "Data" or "Student" into one field; getStudent returns null when the
 * reply has neither key.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The logged-in student, under "Data" (or "Student").
 */
public class GetUserInfoResponce extends StatusResponse implements Serializable {
    @SerializedName(value = "Data", alternate = {"Student"})
    @Expose
    private Student Data;

    public Student getStudent() {
        return Data;
    }
}
