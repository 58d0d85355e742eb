/*
 * Pairs a VerficationCodeOutPut payload with a Status object in one serializable value; both
 * fields stay null until set, so callers check them before use.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class VerficationDataObj implements Serializable {

    VerficationCodeOutPut Data;
    Status Status;



    public VerficationCodeOutPut getData() {
        return Data;
    }

    public void setData(VerficationCodeOutPut data) {
        Data = data;
    }

    public com.braneria.nahlawanahilarabicreader.model.Status getStatus() {
        return Status;
    }

    public void setStatus(com.braneria.nahlawanahilarabicreader.model.Status status) {
        Status = status;
    }


}
