/*
 * Serializable model of one page's listening data: page ID, page and audio paths, audio and
 * highlight flags, Start, End and Duration floats, and a list of Word items. Only some fields
 * carry Gson annotations, and the rest map by their own field names. Words are read through
 * getWords and added through addWord.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ListenInfo implements Serializable {
    @SerializedName("PageID")
    @Expose
    private int PageID;
    String PagePath;
    String AudioPath;

    /**
     * Unannotated, so under default Gson naming these flags match keys spelled hasAudio and
     * hasHighlight.
     */
    private boolean hasAudio;

    private boolean hasHighlight;

    @SerializedName("End")
    @Expose
    private float End;
    @SerializedName("Duration")
    @Expose
    private float Duration;
    @SerializedName("Start")
    @Expose
    private float Start;
    @SerializedName("Words")
    @Expose
    private ArrayList<Word>words;

    public String getPagePath() {
        return PagePath;
    }

    public void setPagePath(String pagePath) {
        PagePath = pagePath;
    }

    public String getAudioPath() {
        return AudioPath;
    }

    public void setAudioPath(String audioPath) {
        AudioPath = audioPath;
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public boolean isHasHighlight() {
        return hasHighlight;
    }

    public void setHasHighlight(boolean hasHighlight) {
        this.hasHighlight = hasHighlight;
    }



    public float getDuration() {
        return Duration;
    }

    public void setDuration(float duration) {
        Duration = duration;
    }

    public float getEnd() {
        return End;
    }

    public void setEnd(float end) {
        End = end;
    }

    public float getStart() {
        return Start;
    }

    public void setStart(float start) {
        Start = start;
    }

    public int getPageID() {
        return PageID;
    }

    public void setPageID(int pageID) {
        PageID = pageID;
    }

    public ArrayList<Word> getWords() {
        // Returns a fresh empty list when words is null but does not store it, so items added to
        // that returned list are lost; use addWord to grow the list.
        return words==null?new ArrayList<>():words;
    }

    public void setWords(ArrayList<Word> words) {
        this.words = words;
    }

    public void addWord(Word word)
    {
        // Creates and stores the list on the first add, so a later getWords returns that same
        // list.
        if(words==null)
            words=new ArrayList<>();
        words.add(word);
    }
}
