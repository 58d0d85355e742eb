/*
 * Wraps a student list; getStudents returns the stored list itself, so changes made through it
 * change this object.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MyClassObj implements Serializable {

    ArrayList<Student> Students;

    public ArrayList<Student> getStudents() {
        return Students;
    }

    public void setStudents(ArrayList<Student> students) {
        Students = students;
    }
}
