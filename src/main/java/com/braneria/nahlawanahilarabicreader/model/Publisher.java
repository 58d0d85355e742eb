/*
 * Describes a publisher by ID, name and icon path in a serializable bean. PypCategoriesData holds
 * a list of these in Publishers. The getters return stored values unchanged, so an unset name or
 * icon path reads as null.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class Publisher implements Serializable {

    String Name;
    String PublisherIconPath;
    int PublisherID;

    public String getName() {
        return this.Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPublisherIconPath() {
        return this.PublisherIconPath;
    }

    public void setPublisherIconPath(String PublisherIconPath) {
        this.PublisherIconPath = PublisherIconPath;
    }

    public int getPublisherID() {
        return this.PublisherID;
    }

    public void setPublisherID(int PublisherID) {
        this.PublisherID = PublisherID;
    }
}
