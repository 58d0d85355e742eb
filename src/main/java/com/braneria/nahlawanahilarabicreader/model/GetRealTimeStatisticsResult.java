/*
 * Serializable result pairing a RealTimeStatisticsResponse with a Status.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class GetRealTimeStatisticsResult implements Serializable {
    RealTimeStatisticsResponse Data;
    Status Status;

    public RealTimeStatisticsResponse getData() {
        // Never returns null: on first read with no data it stores an empty
        // RealTimeStatisticsResponse, so later reads return that same object.
        if(Data==null)
            Data=new RealTimeStatisticsResponse();
        return Data;
    }

    public void setData(RealTimeStatisticsResponse data) {
        Data = data;
    }

    public Status getStatus() {
        return Status;
    }

    public void setStatus(Status status) {
        Status = status;
    }
}
