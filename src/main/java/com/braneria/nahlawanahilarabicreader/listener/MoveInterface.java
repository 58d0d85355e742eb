/*
 * Callbacks for no internet connection, a generic error, or a moved object.
 */
package com.braneria.nahlawanahilarabicreader.listener;

public interface MoveInterface {
    void onNoInterNetConnection();
    void onError();
    void onMove(Object movedObject);
}
