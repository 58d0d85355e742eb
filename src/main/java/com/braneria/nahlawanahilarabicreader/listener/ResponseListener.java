/*
 * Outcome callback: success with untyped data, or failure with an error string.
 */
package com.braneria.nahlawanahilarabicreader.listener;

public interface ResponseListener {
    void onSucess(Object data);

    void onFailed(String error);
}
