/*
 * Pairs a TitleRecordingObj payload with a Status.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class TitleRecordingResult implements Serializable{
    TitleRecordingObj Data;
    Status Status;

    /**
     * Returns null when no data is set. Unlike StudentTitlesReportResult.getData, it creates
     * nothing.
     */
    public TitleRecordingObj getData() {
        return Data;
    }

    public void setData(TitleRecordingObj data) {
        Data = data;
    }

    public com.braneria.nahlawanahilarabicreader.model.Status getStatus() {
        return Status;
    }

    public void setStatus(com.braneria.nahlawanahilarabicreader.model.Status status) {
        Status = status;
    }
}
