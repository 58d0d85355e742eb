/*
 * Holds an account's profile fields: a username, first and family names, parent name and email, a
 * phone number, a date of birth, and integer IDs for country, avatar, age and grade. Every value
 * is stored and returned exactly as given, with no checks, trimming or null replacement, so any
 * validation has to happen before the setters are called.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class UpdateOrderInfoObj implements Serializable {
    String Username;
    /**
     * The date of birth is a plain string, and its format is not checked here. ParentEmail and
     * PhoneNumber are likewise kept unvalidated.
     */
    String FirstName,FamilyName,ParentEmail,ParentName,PhoneNumber,DateOfBirth;
    /**
     * Country, avatar, age and grade are numeric IDs that default to 0 when unset. Because the
     * getters return them unchanged, callers cannot tell an unset ID from an explicit 0.
     */
    int CountryID,AvatarID,AgeID,GradeID;

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public String getParentName() {
        return ParentName;
    }

    public void setParentName(String parentName) {
        ParentName = parentName;
    }

    public String getParentEmail() {
        return ParentEmail;
    }

    public void setParentEmail(String parentEmail) {
        ParentEmail = parentEmail;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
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

    public int getCountryID() {
        return CountryID;
    }

    public void setCountryID(int countryID) {
        CountryID = countryID;
    }

    public int getAvatarID() {
        return AvatarID;
    }

    public void setAvatarID(int avatarID) {
        AvatarID = avatarID;
    }

    public int getAgeID() {
        return AgeID;
    }

    public void setAgeID(int ageID) {
        AgeID = ageID;
    }

    public int getGradeID() {
        return GradeID;
    }

    public void setGradeID(int gradeID) {
        GradeID = gradeID;
    }
}
