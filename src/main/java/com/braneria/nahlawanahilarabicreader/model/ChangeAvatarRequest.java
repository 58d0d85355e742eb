/*
 * Carries one avatar ID, which is 0 until set.
 */
package com.braneria.nahlawanahilarabicreader.model;

public class ChangeAvatarRequest {

    private int avatarID;

    public int getAvatarID() {
        return avatarID;
    }

    public void setAvatarID(int avatarID) {
        this.avatarID = avatarID;
    }

}
