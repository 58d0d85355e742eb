/*
 * Serializable response holding a DataTitle on top of the StatusResponse fields.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class GetTitleBaseObject extends StatusResponse implements Serializable {
    DataTitle Data;

    public DataTitle getData() {
        // Creates and keeps an empty DataTitle on first read, so getData never returns null.
        if(Data==null)
            Data=new DataTitle();
        return Data;
    }

    public void setData(DataTitle data) {
        Data = data;
    }
}
