/*
 * Describes one video as a serializable value: its title ID, name and link, plus two flags. The
 * strings stay null until set, and both flags start false, so a fresh object reads as not watched
 * and without activities.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class VideoInfoObj implements Serializable {

    /**
     * Kept as a String, while VideosRequest holds its IDs as ints, so any comparison between them
     * needs a conversion.
     */
    String TitleID;
    String Name;
    String VideoLink;
    boolean IsWatchingDone;
    boolean HasActivities;

    public String getTitleID() {
        return TitleID;
    }

    public void setTitleID(String titleID) {
        TitleID = titleID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getVideoLink() {
        return VideoLink;
    }

    public void setVideoLink(String videoLink) {
        VideoLink = videoLink;
    }

    public boolean isWatchingDone() {
        return IsWatchingDone;
    }

    public void setWatchingDone(boolean watchingDone) {
        IsWatchingDone = watchingDone;
    }

    public boolean isHasActivities() {
        return HasActivities;
    }

    public void setHasActivities(boolean hasActivities) {
        HasActivities = hasActivities;
    }

}
