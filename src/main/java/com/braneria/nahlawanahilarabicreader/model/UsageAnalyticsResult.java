/*
 * Wraps a UsageAnalyticsResponse payload together with a Status.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class UsageAnalyticsResult implements Serializable {
    UsageAnalyticsResponse   Data;
    Status Status;

    /**
     * Creates and keeps an empty response on first read, so chained calls such as
     * getData().getUsageSubjects() never hit null.
     */
    public UsageAnalyticsResponse getData() {
        if(Data==null)
            Data=new UsageAnalyticsResponse();
        return Data;
    }

    /**
     * Whatever is passed, null included, ends up stored; a stored null is replaced on the next
     * getData.
     */
    public void setData(UsageAnalyticsResponse data) {
        if(Data==null)
            Data=new UsageAnalyticsResponse();
        Data = data;
    }

    public com.braneria.nahlawanahilarabicreader.model.Status getStatus() {
        return Status;
    }

    public void setStatus(com.braneria.nahlawanahilarabicreader.model.Status status) {
        Status = status;
    }
}
