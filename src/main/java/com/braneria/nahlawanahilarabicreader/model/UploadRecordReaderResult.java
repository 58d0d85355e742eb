/*
 * Holds the Status of an upload together with a RecordingPath string, which stays null when no
 * path was set.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class UploadRecordReaderResult implements Serializable {
    Status Status;
    String RecordingPath;

    public com.braneria.nahlawanahilarabicreader.model.Status getStatus() {
        return Status;
    }

    public void setStatus(com.braneria.nahlawanahilarabicreader.model.Status status) {
        Status = status;
    }

    /**
     * Returned exactly as stored; the path is not validated or resolved here.
     */
    public String getRecordingPath() {
        return RecordingPath;
    }

    public void setRecordingPath(String recordingPath) {
        RecordingPath = recordingPath;
    }
}
