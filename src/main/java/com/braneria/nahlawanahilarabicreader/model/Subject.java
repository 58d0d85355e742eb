/*
 * Describes a subject and the titles under it. Gson maps JSON to the annotated fields through
 * their @SerializedName keys, and the other fields carry no annotation. Titles arrive under the
 * key SubjectTitles. Videos, the icon path, the video category, a selection flag and an assessment
 * result are held as separate values. The getters for Name, Titles and Videos each shield callers
 * from null in a different way, as noted at each one.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Subject extends StatusResponse implements Serializable {
@SerializedName("ColorCode")
@Expose
private String ColorCode;
@SerializedName("Name")
@Expose
private String Name;
@SerializedName("SubjectID")
@Expose
private int SubjectID;
@SerializedName("Subject")
@Expose
private String Subject;
@SerializedName("TotalRows")
@Expose
private int TotalRows;
/**
 * Filled from the SubjectTitles key, not from a key named Titles; it stays null when that key is
 * absent.
 */
@SerializedName("SubjectTitles")
@Expose
private ArrayList<Title> Titles = null;
    @SerializedName("IconName")
    @Expose
    private String IconName;
    private ArrayList<Title> Videos ;

    private int VideoCategoryID;
    String SubjectIconPath;

    /**
     * Selection flag, false until setSelected is called.
     */
    boolean isSelected= false;

    AssesmentResult assesmentResult;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getVideoCategoryID() {
        return VideoCategoryID;
    }

    public void setVideoCategoryID(int videoCategoryID) {
        VideoCategoryID = videoCategoryID;
    }

    public String getIconName() {
        return IconName;
    }

    public void setIconName(String iconName) {
        IconName = iconName;
    }

    /**
     * Creates and stores an empty list on first read, so items added to the returned list stay in
     * this Subject.
     */
    public ArrayList<Title> getVideos() {
        if (Videos==null)
            Videos = new ArrayList<>();
        return Videos;
    }

    public void setVideos(ArrayList<Title> videos) {
        Videos = videos;
    }

    public String getSubjectIconPath() {
        return SubjectIconPath;
    }

    public void setSubjectIconPath(String subjectIconPath) {
        SubjectIconPath = subjectIconPath;
    }

    public com.braneria.nahlawanahilarabicreader.model.AssesmentResult getAssesmentResult() {
        return assesmentResult;
    }

    public void setAssesmentResult(com.braneria.nahlawanahilarabicreader.model.AssesmentResult assesmentResult) {
        this.assesmentResult = assesmentResult;
    }

    public int getSubjectID() {
        return SubjectID;
    }

    public void setSubjectID(int subjectID) {
        SubjectID = subjectID;
    }

    public String getColorCode() {
        return ColorCode;
    }

    public void setColorCode(String colorCode) {
        ColorCode = colorCode;
    }

    /**
     * Returns an empty string instead of null but leaves the field itself null.
     */
    public String getName() {
        if (Name==null)
            return "";
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public int getTotalRows() {
        return TotalRows;
    }

    public void setTotalRows(int totalRows) {
        TotalRows = totalRows;
    }

    /**
     * When Titles is null, this returns a new empty list that is not stored, so adding to it does
     * not change this Subject. Use addTitle or addTitles instead, which create the stored list
     * first.
     */
    public ArrayList<Title> getTitles() {
        if(Titles==null)
            return new ArrayList<>();
        return Titles;
    }

    public void setTitles(ArrayList<Title> titles) {
        Titles = titles;
    }
    /**
     * Appends every element of titles to the stored list, creating the list if needed. A null
     * argument makes ArrayList.addAll throw NullPointerException.
     */
    public void addTitles(ArrayList<Title> titles) {
        if (Titles==null)
            Titles = new ArrayList<>();
        Titles .addAll(titles);
    }
    /**
     * Adds one title, creating the list on first use. Duplicates and nulls are kept as given.
     */
    public void addTitle(Title title) {
        if (Titles==null)
            Titles = new ArrayList<>();
        Titles .add(title);
    }
}
