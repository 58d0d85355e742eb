/*
 * Wraps one Status object, which is null until setStatus is called.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class ResultCallBack implements Serializable {
    Status Status;

    public Status getStatus() {
        return Status;
    }

    public void setStatus(Status status) {
        Status = status;
    }
}
