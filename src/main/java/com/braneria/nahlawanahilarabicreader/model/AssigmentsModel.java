/*
 * Adds one AssigmentObj payload, the assignment list with its row count, to whatever
 * StatusResponse carries.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class AssigmentsModel extends StatusResponse implements Serializable {

    AssigmentObj Data;
    public AssigmentObj getData() {
        return Data;
    }

    public void setData(AssigmentObj data) {
        Data = data;
    }
}
