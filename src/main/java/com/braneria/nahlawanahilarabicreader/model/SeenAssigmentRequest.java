/*
 * Carries one AssignmentID int, which is 0 until setAssignmentID is called, with a plain getter
 * and setter.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class SeenAssigmentRequest implements Serializable {
    int AssignmentID;

    public int getAssignmentID() {
        return AssignmentID;
    }

    public void setAssignmentID(int assignmentID) {
        AssignmentID = assignmentID;
    }
}
