/*
 * Serializable result pairing a JoinCompetitionResponse with a Status; getData returns null if the
 * reply had no Data, so callers check it before reading isFirstCompetition.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class JoinCompetitionResutl implements Serializable {
    JoinCompetitionResponse Data;
    Status Status;

    public JoinCompetitionResponse getData() {
        return Data;
    }

    public void setData(JoinCompetitionResponse data) {
        Data = data;
    }

    public com.braneria.nahlawanahilarabicreader.model.Status getStatus() {
        return Status;
    }

    public void setStatus(com.braneria.nahlawanahilarabicreader.model.Status status) {
        Status = status;
    }
}
