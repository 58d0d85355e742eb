/*
 * Callback pair reporting an Integer error message or a success object.
 */
package com.braneria.nahlawanahilarabicreader.listener;

public interface EventViewListener {
    void onErrorMessageListener(Integer errorMessage);
    void onSucessListener(Object object);
}
