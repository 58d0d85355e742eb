/*
 * Pairs a status with one CheckStudentIndividualAvailabilityModel as a serializable result; unlike
 * the sibling result classes, it names the Status type plainly in its accessors.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class CheckStudentIndividualAvailabilityResult implements Serializable {
    Status Status;
    CheckStudentIndividualAvailabilityModel Data;

    public CheckStudentIndividualAvailabilityModel getData() {
        return Data;
    }

    public void setData(CheckStudentIndividualAvailabilityModel data) {
        Data = data;
    }

    public Status getStatus() {
        return Status;
    }

    public void setStatus(Status status) {
        Status = status;
    }
}
