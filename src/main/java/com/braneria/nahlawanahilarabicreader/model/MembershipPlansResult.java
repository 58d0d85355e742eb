/*
 * Carries a membership plans response: the plan list in Data, a Status, a device ID, a trial flag
 * and a user name. It also has a second list, plansList, and a single plan, which are set
 * independently of Data.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MembershipPlansResult implements Serializable {

    ArrayList<Plan> Data;
    String DeviceID;
    Status Status;
    boolean isTrial;
    /**
     * Starts empty rather than null, so getUsername returns an empty string until a value is set.
     */
    String Username= "";

    /**
     * Kept apart from Data, so setting one list does not change the other.
     */
    List<Plan> plansList;
    Plan plan;

    public boolean isTrial() {
        return isTrial;
    }

    public void setTrial(boolean trial) {
        isTrial = trial;
    }
    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }



    public List<Plan> getPlansList() {
        return plansList;
    }

    public void setPlansList(List<Plan> plansList) {
        this.plansList = plansList;
    }

    public Plan getPlan() {
        return plan;
    }

    public void setPlan(Plan plan) {
        this.plan = plan;
    }


    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }
    public ArrayList<Plan> getData() {
        return Data;
    }

    public void setData(ArrayList<Plan> data) {
        Data = data;
    }

    public com.braneria.nahlawanahilarabicreader.model.Status getStatus() {
        return Status;
    }

    public void setStatus(com.braneria.nahlawanahilarabicreader.model.Status status) {
        Status = status;
    }


}
