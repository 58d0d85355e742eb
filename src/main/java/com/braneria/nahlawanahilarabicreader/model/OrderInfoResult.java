/*
 * Pairs a Status with a payload of type UserInfoObj; both fields are null until their setters run.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class OrderInfoResult implements Serializable {

    UserInfoObj Data;
    Status Status;

    public UserInfoObj getData() {
        return Data;
    }

    public void setData(UserInfoObj data) {
        Data = data;
    }

    public com.braneria.nahlawanahilarabicreader.model.Status getStatus() {
        return Status;
    }

    public void setStatus(com.braneria.nahlawanahilarabicreader.model.Status status) {
        Status = status;
    }
}
