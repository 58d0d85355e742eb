/*
 * Holds one account's registration details: first and family names, username, avatar, age and
 * grade IDs, a password string and an isAdded flag. The int IDs default to 0 and isAdded to false
 * until their setters run.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class RegisterAccountInfo implements Serializable {
    String FirstName;
    String FamilyName;
    String Username;
    String PictureID;
    int AvatarID;
    int AgeID;
    int GradeID;
    /**
     * Read through isAdded() and written through setAdded; the setter needs this.isAdded because
     * its parameter has the same name as the field.
     */
    boolean isAdded;

    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean isAdded) {
        this.isAdded = isAdded;
    }

    public int getGradeID() {
        return GradeID;
    }

    public void setGradeID(int gradeID) {
        GradeID = gradeID;
    }

    public int getAgeID() {
        return AgeID;
    }

    public void setAgeID(int ageID) {
        AgeID = ageID;
    }

    public int getAvatarID() {
        return AvatarID;
    }

    public void setAvatarID(int avatarID) {
        AvatarID = avatarID;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getFamilyName() {
        return FamilyName;
    }

    public void setFamilyName(String familyName) {
        FamilyName = familyName;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    /**
     * getPassword and setPassword read and write the field PictureID; no field in this class is
     * named for the password.
     */
    public String getPassword() {
        return PictureID;
    }

    public void setPassword(String password) {
        PictureID = password;
    }
}
