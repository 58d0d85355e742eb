/*
 * Carries a reading level ID and a provider ID with plain accessors; providerID starts at 1 unless
 * set, while readingLevelID starts at 0.
 */
package com.braneria.nahlawanahilarabicreader.model;

public class GetMostPopularAndRecentTitlesRequest {

    private int readingLevelID;
    private int providerID = 1;

    public int getReadingLevelID() {
        return readingLevelID;
    }

    public void setReadingLevelID(int readingLevelID) {
        this.readingLevelID = readingLevelID;
    }

    public int getProviderID() {
        return providerID;
    }

    public void setProviderID(int providerID) {
        this.providerID = providerID;
    }
}
