/*
 * Serializable request holding one competitionID, 0 until setCompetitionID is called, with no
 * validation.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class JoinRequest implements Serializable {
    int competitionID;

    public int getCompetitionID() {
        return competitionID;
    }

    public void setCompetitionID(int competitionID) {
        this.competitionID = competitionID;
    }
}
