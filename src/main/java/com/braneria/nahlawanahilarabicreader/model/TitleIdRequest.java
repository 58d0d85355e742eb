/*
 * Wraps a GetTitleInfoRequest in a field named titleID, so this field holds the request object one
 * level down rather than a number.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class TitleIdRequest implements Serializable {
    GetTitleInfoRequest titleID;

    public GetTitleInfoRequest getTitleID() {
        return titleID;
    }

    public void setTitleID(GetTitleInfoRequest titleID) {
        this.titleID = titleID;
    }
}
