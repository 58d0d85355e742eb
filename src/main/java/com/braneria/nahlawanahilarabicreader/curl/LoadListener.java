/*
 * Single-method callback interface: implementers receive one no-argument onSucess call.
 */
package com.braneria.nahlawanahilarabicreader.curl;

public interface LoadListener {
    public void onSucess();
}
