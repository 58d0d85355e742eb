/*
 * Carries one PYP group ID, which defaults to 0, in a serializable request bean.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class PypTitlesRequest implements Serializable {

    int PYPGroupID;

    public int getPYPGroupID() {
        return PYPGroupID;
    }

    public void setPYPGroupID(int PYPGroupID) {
        this.PYPGroupID = PYPGroupID;
    }
}
