/*
 * Gson model of the library reply: the StatusResponse fields plus a Data object holding the list
 * of Subject entries.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The subjects shown in the library.
 */
public class GetSubjectsForLibraryResponse extends StatusResponse implements Serializable {
    @SerializedName("Data")
    @Expose
    private Data Data;

    /**
     * Null when the reply had no "Data"; getSubjects can also return null when "Subjects" is
     * missing, so callers check both.
     */
    public GetSubjectsForLibraryResponse.Data getData() {
        return Data;
    }

    public static class Data implements Serializable {
        @SerializedName("Subjects")
        @Expose
        private ArrayList<Subject> Subjects;

        public ArrayList<Subject> getSubjects() {
            return Subjects;
        }
    }
}
