/*
 * Describes one readable title and a student's progress on it. Gson fills the annotated fields
 * from the JSON keys named in @SerializedName, and the other fields carry no annotation. Metadata
 * such as name, author, publisher, reading level and page count sits beside progress flags for
 * reading, listening, watching and activities, plus bookmark, rating and recording data. Several
 * pairs of similarly named fields are distinct and do not mirror each other, so each must be set
 * and read on its own. Most getters return the stored value directly; the exceptions replace null
 * on read.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Title implements Serializable
{
    /**
     * Name taken from the TitleName key. It is separate from the unannotated Name field that
     * getName returns.
     */
    @Expose
    @SerializedName("TitleName")
    private String TitleName;
    /**
     * Publisher and PublisherName come from two different keys and are stored independently; the
     * same holds for Author and AuthorName below.
     */
    @Expose
    @SerializedName("Publisher")
    private String Publisher;
    @Expose
    @SerializedName("PublisherName")
    private String PublisherName;
    @Expose
    @SerializedName("Author")
    private String Author;
    @Expose
    @SerializedName("ReadingLevel")
    private String ReadingLevel;
    @Expose
    @SerializedName("Description")
    private String Description;

    @Expose
    @SerializedName("AuthorName")
    private String AuthorName;
    @Expose
    @SerializedName("TitleID")
    private int TitleID;
    /**
     * Has no annotation, so it is not tied to the TitleName key; getName and getTitleName read
     * different fields.
     */
    String Name;


    /**
     * Duration, CoverPath, Grade and HasActivity have no annotation. HasActivity is a different
     * field from the HasActivities flag filled from JSON.
     */
    int Duration;
    String CoverPath,Grade;
    boolean HasActivity;
    @Expose
    @SerializedName("NumOfPages")
    private int NumOfPages;

    @Expose
    @SerializedName("IsLibraryMode")
    private boolean IsLibraryMode;

    /**
     * The JSON key is ListenInfo, in the singular, while the field holds a list; getListenInfos
     * creates an empty list when it is null.
     */
    @Expose
    @SerializedName("ListenInfo")
    private ArrayList<ListenInfo> listenInfos;

    /**
     * Page number from the BookmarkPageNumber key; it reads 0 when the key is absent.
     */
    @Expose
    @SerializedName("BookmarkPageNumber")
    private int BookmarkPageNumber;
    /**
     * Stored as an int from the DisplayPageMode key; its values are not interpreted anywhere in
     * this class.
     */
    @Expose
    @SerializedName("DisplayPageMode")
    private int DisplayPageMode;
    @Expose
    @SerializedName("HasActivities")
    private boolean HasActivities;
    @Expose
    @SerializedName("HasAudioFile")
    private boolean HasAudioFile;
    /**
     * Filled from the IsActivitesCompleted key, spelled without the second i, and read by
     * isActivitesCompleted. It is not the IsActivitiesCompleted field below, which has no
     * annotation and its own accessors.
     */
    @Expose
    @SerializedName("IsActivitesCompleted")
    private boolean IsActivitesCompleted=false;
    @Expose
    @SerializedName("IsAddedToFavourite")
    private boolean IsAddedToFavourite;
    @Expose
    @SerializedName("IsReadingDone")
    private boolean IsReadingDone;
    /**
     * This key starts in lowercase, unlike the other keys in this class.
     */
    @Expose
    @SerializedName("subjectName")
    private String subjectName;

    /**
     * These flags, dates and counters have no annotation. The dates are kept as strings and never
     * parsed here.
     */
    boolean IsRated,IsActivitiesCompleted,IsGuest,IsLocked;
    String ReadingDate,TotalReadingDuration,CompleteActivitiesDate,WatchingDate;
    int TitleRateAverage,TitleNumberOfRate,TitleActivityStatusID,VideoID;
    /**
     * Only IsBlocked and RecordingPath carry keys among the fields from here down; IsBlocked stays
     * false when its key is absent.
     */
    @Expose
    @SerializedName("IsBlocked")
    boolean IsBlocked=false;
    boolean IsListeningDone=false;
    boolean IsWatchingDone;
    /**
     * Per-object expanded state, false by default and never part of the JSON keys.
     */
    boolean isExpanded=false;

    boolean HasRecording;
    @Expose
    @SerializedName("RecordingPath")
    String  RecordingPath;
    String ActivityCompletionDate;
    String KeyWords;
    /**
     * Grade values kept as a list of strings; its getter does not guard against null.
     */
    ArrayList<String> GradesValue;

    boolean IsTitleInStudentReadingLevel;

    public boolean isTitleInStudentReadingLevel() {
        return IsTitleInStudentReadingLevel;
    }

    public void setTitleInStudentReadingLevel(boolean titleInStudentReadingLevel) {
        IsTitleInStudentReadingLevel = titleInStudentReadingLevel;
    }

    public int getVideoID() {
        return VideoID;
    }

    public void setVideoID(int videoID) {
        VideoID = videoID;
    }

    public boolean isWatchingDone() {
        return IsWatchingDone;
    }

    public void setWatchingDone(boolean watchingDone) {
        IsWatchingDone = watchingDone;
    }

    public boolean isLocked() {
        return IsLocked;
    }

    public void setLocked(boolean locked) {
        IsLocked = locked;
    }

    public boolean isGuest() {
        return IsGuest;
    }

    public void setGuest(boolean guest) {
        IsGuest = guest;
    }

    /**
     * Reads the unannotated IsActivitiesCompleted flag, not the JSON-filled IsActivitesCompleted;
     * see isActivitesCompleted.
     */
    public boolean isActivitiesCompleted() {
        return IsActivitiesCompleted;
    }

    public void setActivitiesCompleted(boolean activitiesCompleted) {
        IsActivitiesCompleted = activitiesCompleted;
    }

    /**
     * Returns null if the list was never set; unlike getListenInfos, no empty list is created.
     */
    public ArrayList<String> getGradesValue() {
        return GradesValue;
    }

    public void setGradesValue(ArrayList<String> gradesValue) {
        GradesValue = gradesValue;
    }

    public String getKeyWords() {
        return KeyWords;
    }

    public void setKeyWords(String keyWords) {
        KeyWords = keyWords;
    }

    public String getWatchingDate() {
        return WatchingDate;
    }

    public void setWatchingDate(String watchingDate) {
        WatchingDate = watchingDate;
    }

    /**
     * Replaces a null date with an empty string and stores it, so later reads of this object see
     * an empty string rather than null.
     */
    public String getActivityCompletionDate() {
        if(ActivityCompletionDate==null)
            ActivityCompletionDate="";
        return ActivityCompletionDate;
    }

    public void setActivityCompletionDate(String  activityCompletionDate) {
        ActivityCompletionDate = activityCompletionDate;
    }

    /**
     * Reads HasActivity, not the JSON-filled HasActivities; see isHasActivities.
     */
    public boolean isHasActivity() {
        return HasActivity;
    }

    public void setHasActivity(boolean hasActivity) {
        HasActivity = hasActivity;
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int duration) {
        Duration = duration;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }

    public boolean isRated() {
        return IsRated;
    }

    public void setRated(boolean rated) {
        IsRated = rated;
    }

    public int getTitleRateAverage() {
        return TitleRateAverage;
    }

    public void setTitleRateAverage(int titleRateAverage) {
        TitleRateAverage = titleRateAverage;
    }

    public int getTitleNumberOfRate() {
        return TitleNumberOfRate;
    }

    public void setTitleNumberOfRate(int titleNumberOfRate) {
        TitleNumberOfRate = titleNumberOfRate;
    }

    public int getTitleActivityStatusID() {
        return TitleActivityStatusID;
    }

    public void setTitleActivityStatusID(int titleActivityStatusID) {
        TitleActivityStatusID = titleActivityStatusID;
    }

    /**
     * Defaults to false and has no annotation.
     */
    public boolean isListeningDone() {
        return IsListeningDone;
    }

    public void setListeningDone(boolean listeningDone) {
        IsListeningDone = listeningDone;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }


    /**
     * Applies the same null-to-empty replacement as getActivityCompletionDate, but on the separate
     * CompleteActivitiesDate field; the two dates are not linked.
     */
    public String getCompleteActivitiesDate() {
        if(CompleteActivitiesDate==null)
            CompleteActivitiesDate="";
        return CompleteActivitiesDate;
    }

    public String getCoverPath() {
        return CoverPath;
    }

    public void setCoverPath(String coverPath) {
        CoverPath = coverPath;
    }

    public void setCompleteActivitiesDate(String completeActivitiesDate) {
        CompleteActivitiesDate = completeActivitiesDate;
    }

    public String getReadingDate() {
        return ReadingDate;
    }

    public void setReadingDate(String readingDate) {
        ReadingDate = readingDate;
    }

    public String getTotalReadingDuration() {
        return TotalReadingDuration;
    }

    public void setTotalReadingDuration(String totalReadingDuration) {
        TotalReadingDuration = totalReadingDuration;
    }

    /**
     * Returns the value from the IsBlocked key, or false when that key was absent.
     */
    public boolean isBlocked() {
        return IsBlocked;
    }

    public void setBlocked(boolean blocked) {
        IsBlocked = blocked;
    }

    public boolean isHasRecording() {
        return HasRecording;
    }

    public void setHasRecording(boolean hasRecording) {
        HasRecording = hasRecording;
    }

    public String getRecordingPath() {
        return RecordingPath;
    }

    public void setRecordingPath(String recordingPath) {
        RecordingPath = recordingPath;
    }

    public int getNumOfPages() {
        return NumOfPages;
    }

    public void setNumOfPages(int numOfPages) {
        NumOfPages = numOfPages;
    }

    public int getDisplayPageMode() {
        return DisplayPageMode;
    }

    public void setDisplayPageMode(int displayPageMode) {
        DisplayPageMode = displayPageMode;
    }

    public int getBookmarkPageNumber() {
        return BookmarkPageNumber;
    }

    public void setBookmarkPageNumber(int bookmarkPageNumber) {
        BookmarkPageNumber = bookmarkPageNumber;
    }
    /**
     * Reads IsLibraryMode, which is filled from the JSON key of the same name.
     */
    public boolean isLibraryMode() {
        return IsLibraryMode;
    }

    public void setLibraryMode(boolean libraryMode) {
        IsLibraryMode= libraryMode;
    }

    /**
     * Creates and stores an empty list when none is set, so callers can iterate or add without a
     * null check and any additions stay on this Title.
     */
    public ArrayList<ListenInfo> getListenInfos() {
        if(listenInfos==null)
            listenInfos = new ArrayList<>();
        return listenInfos;
    }

    public void setListenInfos(ArrayList<ListenInfo> listenInfos) {
        this.listenInfos = listenInfos;
    }

    public String getPublisherName() {
        return PublisherName;
    }

    public void setPublisherName(String publisherName) {
        PublisherName = publisherName;
    }

    /**
     * Returns the JSON TitleName value; see getName for the other name field.
     */
    public String getTitleName() {
        return TitleName;
    }

    public void setTitleName(String titleName) {
        TitleName = titleName;
    }

    public String getAuthorName() {
        return AuthorName;
    }

    public void setAuthorName(String authorName) {
        AuthorName = authorName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    /**
     * Reads HasActivities from JSON, which is distinct from HasActivity.
     */
    public boolean isHasActivities() {
        return HasActivities;
    }

    public void setHasActivities(boolean hasActivities) {
        HasActivities = hasActivities;
    }

    public boolean isHasAudioFile() {
        return HasAudioFile;
    }

    public void setHasAudioFile(boolean hasAudioFile) {
        HasAudioFile = hasAudioFile;
    }

    /**
     * Reads IsActivitesCompleted, the JSON-filled flag; isActivitiesCompleted reads the other one.
     */
    public boolean isActivitesCompleted() {
        return IsActivitesCompleted;
    }

    public void setActivitesCompleted(boolean activitesCompleted) {
        IsActivitesCompleted = activitesCompleted;
    }

    public boolean isAddedToFavourite() {
        return IsAddedToFavourite;
    }

    public void setAddedToFavourite(boolean addedToFavourite) {
        IsAddedToFavourite = addedToFavourite;
    }

    public boolean isReadingDone() {
        return IsReadingDone;
    }

    public void setReadingDone(boolean readingDone) {
        IsReadingDone = readingDone;
    }

    /**
     * Returns the unannotated Name field, which can be null even when TitleName is set.
     */
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPublisher() {
        return Publisher;
    }

    public void setPublisher(String publisher) {
        Publisher = publisher;
    }

    public String getReadingLevel() {
        return ReadingLevel;
    }

    public void setReadingLevel(String readingLevel) {
        ReadingLevel = readingLevel;
    }

    /**
     * Title identifier from the TitleID key; it reads 0 when the key is absent.
     */
    public int getTitleID() {
        return TitleID;
    }

    public void setTitleID(int titleID) {
        TitleID = titleID;
    }


}
