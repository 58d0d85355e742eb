/*
 * Gathers the values for creating a trial: username, device ID and type, first and family names,
 * parent name, email and phone, and numeric IDs for country, membership, avatar, age and grade.
 * Each setter stores its argument as given, with no validation. String fields start null and int
 * fields start at zero, so any field left unset carries those defaults wherever the object is sent
 * or read.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class CreateTrialObj implements Serializable {
    String Username;
    String DeviceID;
    String FirstName;
    String FamilyName;
    /**
     * The six int fields start at zero, and a zero left by default cannot be told apart from a
     * zero set on purpose.
     */
    int CountryID;
    /**
     * DeviceType is a plain int code; no values for it are defined in this class.
     */
    int DeviceType;
    int MembershipID;
    int AvatarID;
    int AgeID;
    int GradeID;
    /**
     * ParentEmail, ParentName and PhoneNumber have no default, so their getters return null until
     * set.
     */
    String ParentEmail;
    String ParentName;
    String PhoneNumber;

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


    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }





    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }


    public int getCountryID() {
        return CountryID;
    }

    public void setCountryID(int countryID) {
        CountryID = countryID;
    }



    public int getMembershipID() {
        return MembershipID;
    }

    public void setMembershipID(int membershipID) {
        MembershipID = membershipID;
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

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }
}
