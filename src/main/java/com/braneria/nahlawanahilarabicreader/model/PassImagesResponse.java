/*
 * Carries one image entry, an ID and an image path, as a serializable bean. PasswordListResult
 * holds a list of these in its Data field.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class PassImagesResponse implements Serializable {


    int ID;
    String ImagePath;

    public String getImagePath() {
        return this.ImagePath;
    }

    public void setImagePath(String ImagePath) {
        this.ImagePath = ImagePath;
    }

    public int getID() {
        return this.ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }
}
