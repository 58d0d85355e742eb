/*
 * Pairs an EmailObj as Data with a Status, using plain getters and setters; both start null until
 * set or filled in.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class EmailResult implements Serializable {
    EmailObj Data ;
    Status Status ;

    public EmailObj getData() {
        return Data;
    }

    public void setData(EmailObj data) {
        Data = data;
    }

    public com.braneria.nahlawanahilarabicreader.model.Status getStatus() {
        return Status;
    }

    public void setStatus(com.braneria.nahlawanahilarabicreader.model.Status status) {
        Status = status;
    }
}
