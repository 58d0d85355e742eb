/*
 * Serializable holder for one IsFirstCompetition flag, false until set or deserialized from the
 * IsFirstCompetition key.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class JoinCompetitionResponse implements Serializable {
    boolean IsFirstCompetition;

    public boolean isFirstCompetition() {
        return IsFirstCompetition;
    }

    public void setFirstCompetition(boolean firstCompetition) {
        IsFirstCompetition = firstCompetition;
    }
}
