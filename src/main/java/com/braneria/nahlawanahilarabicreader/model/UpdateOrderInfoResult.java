/*
 * Holds only the Status of an update call with no payload; getStatus returns null when no status
 * was set.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class UpdateOrderInfoResult implements Serializable {
    Status Status;

    public com.braneria.nahlawanahilarabicreader.model.Status getStatus() {
        return Status;
    }

    public void setStatus(com.braneria.nahlawanahilarabicreader.model.Status status) {
        Status = status;
    }
}
