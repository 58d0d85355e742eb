/*
 * Gson fills this object by the exact @SerializedName keys, so a key renamed on the server leaves
 * its field at its default, while renaming a Java field changes nothing. One type serves the full
 * user-info reply and the shorter ranking and class-list entries, so fields a given reply lacks
 * keep their defaults. Most fields have only getters; a few (account, user name, avatar, grade,
 * age, first login, individual, competition, coins, assessment ID) have setters that change just
 * this in-memory copy.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The logged-in student (GetUserInfo) and the students of rankings and class lists. FirstName,
 * ProfileImagePath and Clas start as "" and Notifications as an empty list, so a student not yet
 * loaded can be shown.
 */
public class Student implements Serializable {

    /**
     * No setter exists for StudentID; this class leaves it to the JSON.
     */
    @SerializedName("StudentID")
    @Expose
    private int StudentID;

    @SerializedName("AccountID")
    @Expose
    private int AccountID;

    @SerializedName("UserName")
    @Expose
    private String UserName;

    /**
     * Gson keeps this "" when the key is missing, because it builds the object with the
     * no-argument constructor, but an explicit JSON null still overwrites it with null; the same
     * holds for ProfileImagePath, Clas and Notifications.
     */
    @SerializedName("FirstName")
    @Expose
    private String FirstName = "";

    @SerializedName("StudentName")
    @Expose
    private String StudentName;

    @SerializedName("AvatarID")
    @Expose
    private int AvatarID;

    /**
     * ImagePath and ProfileImagePath are separate keys; only ProfileImagePath has a "" default, so
     * ImagePath is null when absent.
     */
    @SerializedName("ImagePath")
    @Expose
    private String ImagePath;

    @SerializedName("ProfileImagePath")
    @Expose
    private String ProfileImagePath = "";

    @SerializedName("CreationDate")
    @Expose
    private String CreationDate;

    @SerializedName("ReadingLevelID")
    @Expose
    private int ReadingLevelID;

    @SerializedName("ReadingLevel")
    @Expose
    private String ReadingLevel;

    @SerializedName("GradeID")
    @Expose
    private int GradeID;

    @SerializedName("Grade")
    @Expose
    private String Grade;

    /**
     * The key is spelled Clas and must match the server's key letter for letter.
     */
    @SerializedName("Clas")
    @Expose
    private String Clas = "";

    @SerializedName("AgeID")
    @Expose
    private int AgeID;

    /**
     * Primitive fields like this stay false or 0 when their key is missing or null, since Gson
     * does not write null into a primitive.
     */
    @SerializedName("IsActive")
    @Expose
    private boolean IsActive;

    @SerializedName("IsConsumer")
    @Expose
    private boolean IsConsumer;

    @SerializedName("IsGuest")
    @Expose
    private boolean IsGuest;

    @SerializedName("IsParentInfoFilled")
    @Expose
    private boolean IsParentInfoFilled;

    /**
     * Can be changed locally through setFirstLogin after the reply is read.
     */
    @SerializedName("IsFirstLogin")
    @Expose
    private boolean IsFirstLogin;

    @SerializedName("IsIndividual")
    @Expose
    private boolean IsIndividual;

    @SerializedName("IsMuteMode")
    @Expose
    private boolean IsMuteMode;

    @SerializedName("IsLeaderboardEnabled")
    @Expose
    private boolean IsLeaderboardEnabled;

    @SerializedName("HasAssignment")
    @Expose
    private boolean HasAssignment;

    @SerializedName("HasAssessment")
    @Expose
    private boolean HasAssessment;

    @SerializedName("HasCompetition")
    @Expose
    private boolean HasCompetition;

    @SerializedName("Coins")
    @Expose
    private int Coins;

    /**
     * KnowledgePower, Position, CompletedBooks and CompletedStories are kept as text, so callers
     * must parse them before comparing or summing numbers.
     */
    @SerializedName("KnowledgePower")
    @Expose
    private String KnowledgePower;

    @SerializedName("Position")
    @Expose
    private String Position;

    @SerializedName("CompletedBooks")
    @Expose
    private String CompletedBooks;

    @SerializedName("CompletedStories")
    @Expose
    private String CompletedStories;

    @SerializedName("IsCurrentStudent")
    @Expose
    private boolean IsCurrentStudent;

    /**
     * Also names the assessment recording file, which AssesmentRecordFragment builds as
     * Assessment_<this ID>.mp3.
     */
    @SerializedName("StudentAssessmentID")
    @Expose
    private int StudentAssessmentID;

    @SerializedName("Notifications")
    @Expose
    private ArrayList<NotificationPopUpModel> Notifications = new ArrayList<>();

    /**
     * Has no default, unlike Notifications, so it is null when the reply lacks the key.
     */
    @SerializedName("NewFeaturesRealeseVersionInfo")
    @Expose
    private ArrayList<NewFeaturesRealeseVersionInfo> NewFeaturesRealeseVersionInfo;

    public int getStudentID() {
        return StudentID;
    }

    public int getAccountID() {
        return AccountID;
    }

    public void setAccountID(int accountID) {
        AccountID = accountID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getStudentName() {
        return StudentName;
    }

    public int getAvatarID() {
        return AvatarID;
    }

    public void setAvatarID(int avatarID) {
        AvatarID = avatarID;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public String getProfileImagePath() {
        return ProfileImagePath;
    }

    public String getCreationDate() {
        return CreationDate;
    }

    public int getReadingLevelID() {
        return ReadingLevelID;
    }

    public String getReadingLevel() {
        return ReadingLevel;
    }

    public int getGradeID() {
        return GradeID;
    }

    public void setGradeID(int gradeID) {
        GradeID = gradeID;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }

    public String getClas() {
        return Clas;
    }

    public int getAgeID() {
        return AgeID;
    }

    public void setAgeID(int ageID) {
        AgeID = ageID;
    }

    public boolean isActive() {
        return IsActive;
    }

    public boolean isConsumer() {
        return IsConsumer;
    }

    public boolean isGuest() {
        return IsGuest;
    }

    public boolean isParentInfoFilled() {
        return IsParentInfoFilled;
    }

    public boolean isFirstLogin() {
        return IsFirstLogin;
    }

    public void setFirstLogin(boolean isFirstLogin) {
        IsFirstLogin = isFirstLogin;
    }

    public void setIndividual(boolean isIndividual) {
        IsIndividual = isIndividual;
    }

    public boolean isMuteMode() {
        return IsMuteMode;
    }

    public boolean isLeaderboardEnabled() {
        return IsLeaderboardEnabled;
    }

    public boolean isHasAssignment() {
        return HasAssignment;
    }

    public boolean isHasAssessment() {
        return HasAssessment;
    }

    public boolean isHasCompetition() {
        return HasCompetition;
    }

    public void setHasCompetition(boolean hasCompetition) {
        HasCompetition = hasCompetition;
    }

    public int getCoins() {
        return Coins;
    }

    public void setCoins(int coins) {
        Coins = coins;
    }

    public String getKnowledgePower() {
        return KnowledgePower;
    }

    public String getPosition() {
        return Position;
    }

    public String getCompletedBooks() {
        return CompletedBooks;
    }

    public String getCompletedStories() {
        return CompletedStories;
    }

    /**
     * The only flag getter with a get prefix instead of is.
     */
    public boolean getIsCurrentStudent() {
        return IsCurrentStudent;
    }

    public int getStudentAssessmentID() {
        return StudentAssessmentID;
    }

    public void setStudentAssessmentID(int studentAssessmentID) {
        StudentAssessmentID = studentAssessmentID;
    }

    /**
     * Returns the held list itself, so a caller's additions or removals change this student's
     * list.
     */
    public ArrayList<NotificationPopUpModel> getNotifications() {
        return Notifications;
    }

    public ArrayList<NewFeaturesRealeseVersionInfo> getNewFeaturesRealeseVersionInfo() {
        return NewFeaturesRealeseVersionInfo;
    }
}
