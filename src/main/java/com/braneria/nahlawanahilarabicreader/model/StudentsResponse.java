/*
 * Carries a list of Student objects together with the first and last student IDs.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class StudentsResponse implements Serializable {
    int FirstStudentID,LastStudentID;
    ArrayList<Student> Students;


    public int getFirstStudentID() {
        return FirstStudentID;
    }

    public void setFirstStudentID(int firstStudentID) {
        FirstStudentID = firstStudentID;
    }

    public int getLastStudentID() {
        return LastStudentID;
    }

    public void setLastStudentID(int lastStudentID) {
        LastStudentID = lastStudentID;
    }

    public ArrayList<Student> getStudents() {
        return Students;
    }

    /**
     * A null argument is replaced by a new empty list. getStudents still returns null if this
     * setter is never called, so that null guard only holds after a set.
     */
    public void setStudents(ArrayList<Student> students) {
        if(students!=null)
            Students = students;
        else
            Students = new ArrayList<>();
    }
}
