/*
 * Holds one boolean page flag, which stays false until setReadPage changes it.
 */
package com.braneria.nahlawanahilarabicreader.model;

public class ReadPageModel {

    boolean isReadPage = false;

    public boolean isReadPage() {
        return isReadPage;
    }

    public void setReadPage(boolean readPage) {
        isReadPage = readPage;
    }
}
