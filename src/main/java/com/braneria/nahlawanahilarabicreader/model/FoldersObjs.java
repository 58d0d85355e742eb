/*
 * Describes one folder entry: an int resId, a folder name and a FolderTypes value. It has only one
 * constructor, which takes all three, so no instance is built without them being passed in, though
 * null may be passed for the name or type and setters can change any of them later.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.braneria.nahlawanahilarabicreader.utilities.FolderTypes;

import java.io.Serializable;

public class FoldersObjs implements Serializable{
    int resId ;
    String folderName ;
    FolderTypes folderTypes ;

    public FolderTypes getFolderTypes() {
        return folderTypes;
    }

    public void setFolderTypes(FolderTypes folderTypes) {
        this.folderTypes = folderTypes;
    }

    public FoldersObjs(int resId , String folderName ,FolderTypes folderTypes){
        this.resId = resId ;
        this.folderName = folderName ;
        this.folderTypes = folderTypes ;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }
}
