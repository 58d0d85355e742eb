/*
 * Wraps one Videos payload on top of the fields inherited from StatusResponse.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class VideosResponse extends StatusResponse implements Serializable {

    Videos Data;

    public Videos getData() {
        return Data;
    }

    public void setData(Videos data) {
        Data = data;
    }
}
