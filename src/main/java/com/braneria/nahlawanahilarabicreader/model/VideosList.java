/*
 * Holds one video entry: a thumbnail, a link and an activities flag. Only the link getter guards
 * against null.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class VideosList implements Serializable {

    String Thumbnail;
    String TutorialLink;
    boolean HasActivities;

    public boolean isHasActivities() {
        return HasActivities;
    }

    public void setHasActivities(boolean hasActivities) {
        HasActivities = hasActivities;
    }

    public String getTutorialLink() {
        // A null link is replaced by an empty string and stored, so this getter never returns null
        // and later reads see the same string; getThumbnail has no such guard.
        if(TutorialLink == null){
            TutorialLink = "";
        }
        return TutorialLink;
    }

    public void setTutorialLink(String tutorialLink) {
        TutorialLink = tutorialLink;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }


}
