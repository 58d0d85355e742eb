/*
 * Adds a Data payload holding a student list to the fields inherited from StatusResponse.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class MyClass extends StatusResponse implements Serializable{

    MyClassObj Data;

    public MyClassObj getData() {
        return Data;
    }

    public void setData(MyClassObj data) {
        Data = data;
    }
}
