package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

/**
 * The title whose sort-the-story activity is asked for.
 */
public class GetStoryOrderActivityDetailsRequest implements Serializable {
    int ID;

    public void setId(int id) {
        ID = id;
    }
}
