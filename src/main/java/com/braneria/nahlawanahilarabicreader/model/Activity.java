/*
 * Carries one activity's ID and its completed flag on top of whatever StatusResponse holds; Gson
 * maps the JSON keys ActivityID and IsActivityCompleted onto the two fields through
 * @SerializedName.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Activity extends StatusResponse implements Serializable {

    @SerializedName("ActivityID")
    @Expose
    private int ActivityID;

    @SerializedName("IsActivityCompleted")
    @Expose
    private boolean IsActivityCompleted;

    public int getActivityID() {
        return ActivityID;
    }

    public void setActivityID(int activityID) {
        ActivityID = activityID;
    }

    /**
     * A JSON false and a missing key both leave this false.
     */
    public boolean isActivityCompleted() {
        return IsActivityCompleted;
    }

    public void setActivityCompleted(boolean activityCompleted) {
        IsActivityCompleted = activityCompleted;
    }

}
