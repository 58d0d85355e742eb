/*
 * Holds one page of competition results: paging numbers, a status and the raw Data list, plus two
 * lists that callers grow page by page through addCompetitions and addRankStudent. Both add
 * methods treat a null argument as an empty list, so nothing is added and no exception is thrown.
 * Data is only stored and returned; nothing here copies it into competiotins.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CompetiotionResult implements Serializable {

    int PageSize;
    int PageNumber ;
    int TotalRows;
    Status Status;
    ArrayList<CompetitionObj> Data;
    /**
     * competiotins starts empty and only grows; getCompetiotins re-creates it if something has set
     * it to null.
     */
    public ArrayList<CompetitionObj> competiotins = new ArrayList<>();
    ArrayList<Student> rankStudent = new ArrayList<>();
    /**
     * rankResult has no setter here and starts null, so getRankResult returns null unless another
     * class in the package assigns it.
     */
    RankResult rankResult ;

    public RankResult getRankResult() {
        return rankResult;
    }


    /**
     * Appends rather than replaces: a call with 10 students followed by one with 5 leaves 15 in
     * rankStudent.
     */
    public void addRankStudent(ArrayList<Student>newStudents){
        if (newStudents == null){
            newStudents = new ArrayList<>();
        }
        rankStudent.addAll(newStudents) ;
    }

    public ArrayList<Student>getRankStudent(){
        return rankStudent ;
    }


    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public int getPageNumber() {
        return PageNumber;
    }

    public void setPageNumber(int pageNumber) {
        PageNumber = pageNumber;
    }

    public int getTotalRows() {
        return TotalRows;
    }

    public void setTotalRows(int totalRows) {
        TotalRows = totalRows;
    }

    public Status getStatus() {
        return Status;
    }

    public void setStatus(Status status) {
        Status = status;
    }

    public ArrayList<CompetitionObj> getData() {
        return Data;
    }

    public void setData(ArrayList<CompetitionObj> data) {
        Data = data;
    }

    public void  addCompetitions (ArrayList<CompetitionObj> newCompetions)
    {
        if(newCompetions == null)
        {
            newCompetions = new ArrayList<>();
        }

        competiotins.addAll(newCompetions) ;

    }

    public ArrayList<CompetitionObj> getCompetiotins() {
        if (competiotins == null)
            competiotins = new ArrayList<>() ;
        return competiotins;
    }
}
