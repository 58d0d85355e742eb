/*
 * Request object bundling a ParentInfoObj under ParentInfo and a RegisterAccountInfo under
 * UserInfo; either is null until set.
 */
package com.braneria.nahlawanahilarabicreader.model;

public class GuestRequest {
    ParentInfoObj ParentInfo;
    RegisterAccountInfo UserInfo;

    public ParentInfoObj getParentInfo() {
        return ParentInfo;
    }

    public void setParentInfo(ParentInfoObj parentInfo) {
        ParentInfo = parentInfo;
    }

    public RegisterAccountInfo getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(RegisterAccountInfo userInfo) {
        UserInfo = userInfo;
    }
}
