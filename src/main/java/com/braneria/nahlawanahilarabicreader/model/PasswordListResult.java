/*
 * Groups a list of PassImagesResponse image entries with a Status and an account ID, plus a
 * separate list of Boolean selection flags. The flags list is set and read apart from Data, so
 * nothing here keeps the two lists the same length. Callers that index one list by the other must
 * keep them aligned.
 */
package com.braneria.nahlawanahilarabicreader.model;

import android.widget.ImageView;

import java.io.Serializable;
import java.util.ArrayList;

public class PasswordListResult implements Serializable {

    ArrayList<Boolean>currentImageSelect;
    ArrayList<PassImagesResponse> Data;
    Status Status;
    int AccountID=0;

    public int getAccountID() {
        return this.AccountID;
    }

    public void setAccountID(int AccountID) {
        this.AccountID = AccountID;
    }

    public ArrayList<Boolean> getCurrentImageSelect() {
        return this.currentImageSelect;
    }

    public void setCurrentImageSelect(ArrayList<Boolean> selectImage) {
        this.currentImageSelect = selectImage;
    }

    public ArrayList<PassImagesResponse> getData() {
        return this.Data;
    }

    public void setData(ArrayList<PassImagesResponse> Data) {
        this.Data = Data;
    }

    public Status getStatus() {
        return this.Status;
    }

    public void setStatus(Status Status) {
        this.Status = Status;
    }

    public static void loadImage(final ImageView bmImage, String urls) {
    }
}
