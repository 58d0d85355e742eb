/*
 * Wraps one Text string with a getter and setter; it is null until set.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class ReflectionObj implements Serializable {
    String Text;

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }
}
