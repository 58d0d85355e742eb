/*
 * Pairs one VideoInfoObj with a Status in a serializable value; both stay null until their setters
 * run.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class VideoInfoResponse implements Serializable {

    VideoInfoObj Data;
    Status Status;


    public VideoInfoObj getData() {
        return Data;
    }

    public void setData(VideoInfoObj data) {
        Data = data;
    }

    public com.braneria.nahlawanahilarabicreader.model.Status getStatus() {
        return Status;
    }

    public void setStatus(com.braneria.nahlawanahilarabicreader.model.Status status) {
        Status = status;
    }


}
