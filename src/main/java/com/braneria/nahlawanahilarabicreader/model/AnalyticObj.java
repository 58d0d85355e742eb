/*
 * Holds a name, reading minutes and a titles count, all as strings; each getter turns a null field
 * into an empty string and stores it, so no getter ever returns null.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class AnalyticObj implements Serializable{
    String Name;
    public String getName() {
        if(Name == null)
            Name ="";
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getReadingMinutes() {
        if(ReadingMinutes == null)
            ReadingMinutes="";
        return ReadingMinutes;
    }

    public void setReadingMinutes(String readingMinutes) {
        ReadingMinutes = readingMinutes;
    }

    public String getTitlesCount() {
        if(TitlesCount == null)
            TitlesCount ="";
        return TitlesCount;
    }

    public void setTitlesCount(String titlesCount) {
        TitlesCount = titlesCount;
    }

    /**
     * Declared after the accessors, which Java allows; both start null until set or first read.
     */
    String ReadingMinutes;
    String TitlesCount;
}
