/*
 * Gson model for a title-info reply whose Data key is a Title. For DisplayPageMode 3, getTitle
 * rebuilds the title's listen infos in place on its first read; wordsSorted stops repeat rebuilds,
 * and setTitle clears it so a new title is also rebuilt once.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetTitleInfoResponse extends StatusResponse {
    @SerializedName("Data")
    @Expose
    private Title title;

    /**
     * Transient, so Gson skips it and a deserialized response starts with false.
     */
    private transient boolean wordsSorted;

    /**
     * title must be set, or reading DisplayPageMode throws. In mode 3 the listen infos are rebuilt
     * once per title, on the first call.
     */
    public Title getTitle() {
        if(title.getDisplayPageMode()==3 && !wordsSorted) {
            sortWords();
            wordsSorted = true;
        }
        return title;
    }

    public void setTitle(Title title) {
        this.title = title;
        this.wordsSorted = false;
    }

    // Shifts each page's words onto the following page's audio data, then drops the second entry
    private void sortWords(){
        Title tmp=new Title();
        ListenInfo listenInfo;
        ArrayList<ListenInfo>infoArrayList=new ArrayList<>();

        // Example, infos A, B, C, D: A and B are kept, i=2 adds B's page ID and words with C's
        // audio, timing and page path, i=3 adds C's with D's; removing index 1 leaves three.
        for (int i=0;i<title.getListenInfos().size();i++)
        {
            if(i>1) {
                ArrayList<Word> prevWords = title.getListenInfos().get(i - 1).getWords();
                ListenInfo currentListen = title.getListenInfos().get(i);
                ListenInfo myListenInfo=new ListenInfo();
                myListenInfo.setPageID(title.getListenInfos().get(i-1).getPageID());
                myListenInfo.setAudioPath(currentListen.getAudioPath());
                myListenInfo.setWords(prevWords);
                myListenInfo.setDuration(currentListen.getDuration());
                myListenInfo.setEnd(currentListen.getEnd());
                myListenInfo.setHasHighlight(currentListen.isHasHighlight());
                myListenInfo.setStart(currentListen.getStart());
                myListenInfo.setHasAudio(currentListen.isHasAudio());
                myListenInfo.setPagePath(currentListen.getPagePath());
                infoArrayList.add(myListenInfo);
            }else{
                listenInfo=new ListenInfo();
                listenInfo=title.getListenInfos().get(i);
                infoArrayList.add(listenInfo);
            }
        }

        // Needs at least two listen infos; with fewer, remove(1) throws IndexOutOfBoundsException.
        infoArrayList.remove(1);
        title.setListenInfos(infoArrayList);
        // For four original entries this sets NumOfPages to 3.
        title.setNumOfPages(title.getListenInfos().size());
    }
}
