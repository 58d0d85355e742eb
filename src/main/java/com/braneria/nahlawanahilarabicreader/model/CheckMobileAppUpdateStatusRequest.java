/*
 * Carries an int device type code and the current version as a string, so no parsing or comparison
 * of versions happens here.
 */
package com.braneria.nahlawanahilarabicreader.model;

public class CheckMobileAppUpdateStatusRequest {
    private int DeviceType;
    private String CurrentVersion;

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    public String getCurrentVersion() {
        return CurrentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        CurrentVersion = currentVersion;
    }
    
}
