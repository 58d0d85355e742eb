/*
 * Holds usage analytics as two lists: per-subject usage entries and reading-minute analytics.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UsageAnalyticsResponse implements Serializable {
    ArrayList<UsageSubject> UsageSubjects;
    ArrayList<AnalyticObj> AnalyticsOfReadingMinutes;

    /**
     * Both getters create and store an empty list on first read, so callers can iterate without a
     * null check and any items they add stay here. The setters accept null, which the next read
     * replaces.
     */
    public ArrayList<UsageSubject> getUsageSubjects() {
        if(UsageSubjects==null)
            UsageSubjects =new ArrayList<>();
        return UsageSubjects;
    }

    public void setUsageSubjects(ArrayList<UsageSubject> usageSubjects) {
        UsageSubjects = usageSubjects;
    }
    public ArrayList<AnalyticObj> getAnalyticsOfReadingMinutes() {
        if (AnalyticsOfReadingMinutes==null)
            AnalyticsOfReadingMinutes = new ArrayList<>();
        return AnalyticsOfReadingMinutes;
    }

    public void setAnalyticsOfReadingMinutes(ArrayList<AnalyticObj> analyticsOfReadingMinutes) {
        AnalyticsOfReadingMinutes = analyticsOfReadingMinutes;
    }
}
