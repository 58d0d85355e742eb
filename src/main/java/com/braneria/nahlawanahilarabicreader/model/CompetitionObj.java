/*
 * Holds one competition's data: ID, name, comment, start and end date strings, joined and ended
 * flags, the participating students, and reading level and class lists. Text fields start as empty
 * strings, not null. setStudents turns null into an empty list, but Students itself starts null
 * and code that assigns the field without the setter skips that guard, so getStudents can still
 * return null.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CompetitionObj implements Serializable {
    int CompetitionID ;
    /**
     * Because of these defaults the string getters return "" rather than null unless a setter or
     * direct assignment stores null.
     */
    String Comment = "";
    String FromDate = "";
    String ToDate = "";
    String Name = "";
    ArrayList<Student> Students;
    boolean IsJoined;
    boolean IsEnded;

    public boolean isEnded() {
        return IsEnded;
    }

    public void setEnded(boolean ended) {
        IsEnded = ended;
    }

    /**
     * ReadingLevels and Classes have no default, so their getters return null until set.
     */
    ArrayList<String> ReadingLevels;
    ArrayList<String> Classes;

    public ArrayList<String> getReadingLevels() {
        return ReadingLevels;
    }

    public void setReadingLevels(ArrayList<String> readingLevels) {
        ReadingLevels = readingLevels;
    }

    public ArrayList<String> getClasses() {
        return Classes;
    }

    public void setClasses(ArrayList<String> classes) {
        Classes = classes;
    }

    public int getCompetitionID() {
        return CompetitionID;
    }

    public void setCompetitionID(int competitionID) {
        CompetitionID = competitionID;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public ArrayList<Student> getStudents() {
        return Students;
    }

    /**
     * A null argument is swapped for a new empty list, so right after this call getStudents never
     * returns null.
     */
    public void setStudents(ArrayList<Student> students) {
        if (students == null)
            students = new ArrayList<>() ;
        Students = students;
    }

    public boolean isJoined() {
        return IsJoined;
    }

    public void setJoined(boolean joined) {
        IsJoined = joined;
    }

}
