/*
 * Holds a version string and a flag for showing new features.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class NewFeaturesRealeseVersionInfo implements Serializable {

    String Version;

    /**
     * isShowNewFeatures returns false until setShowNewFeatures(true) runs; Version stays null
     * until set.
     */
    boolean ShowNewFeatures = false;


    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public boolean isShowNewFeatures() {
        return ShowNewFeatures;
    }

    public void setShowNewFeatures(boolean showNewFeatures) {
        ShowNewFeatures = showNewFeatures;
    }
}
