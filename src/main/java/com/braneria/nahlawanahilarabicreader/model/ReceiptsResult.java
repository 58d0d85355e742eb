/*
 * Carries a device type int and a list of ReceiptInfo entries; getReceipts and setReceipts read
 * and write the field named ReceiptInfo.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ReceiptsResult implements Serializable {
    int DeviceType;
    ArrayList<ReceiptInfo> ReceiptInfo;

    /**
     * Returns the stored list itself, or null if setReceipts was never called; no empty list is
     * created here.
     */
    public ArrayList<ReceiptInfo> getReceipts() {
        return ReceiptInfo;
    }

    public void setReceipts(ArrayList<ReceiptInfo> receipts) {
        ReceiptInfo = receipts;
    }

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }
}
