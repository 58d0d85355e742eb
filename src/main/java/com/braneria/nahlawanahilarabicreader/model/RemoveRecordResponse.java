/*
 * Wraps a single Status object. The field is named Status like its type, and the accessors spell
 * out the fully qualified type name.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class RemoveRecordResponse implements Serializable {
    Status Status;

    public com.braneria.nahlawanahilarabicreader.model.Status getStatus() {
        return Status;
    }

    public void setStatus(com.braneria.nahlawanahilarabicreader.model.Status status) {
        Status = status;
    }
}
