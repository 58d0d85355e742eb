/*
 * Wraps one url string behind a getter and setter, with no default.
 */
package com.braneria.nahlawanahilarabicreader.model;

public class PassUrls {

    String url;


    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
