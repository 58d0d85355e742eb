/*
 * Wraps a PypCategoriesData payload with the inherited status fields.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class PypCategoriesBaseObject extends StatusResponse implements Serializable {

    PypCategoriesData Data;

    /**
     * Creates and keeps an empty PypCategoriesData when Data is null, so callers never receive
     * null here.
     */
    public PypCategoriesData getData() {
        if (this.Data == null)
            Data = new PypCategoriesData();

        return this.Data;
    }

    public void setData(PypCategoriesData Data) {
        this.Data = Data;
    }
}
