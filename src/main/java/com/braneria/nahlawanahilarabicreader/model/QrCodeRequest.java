/*
 * Carries scanned QR data and a username.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class QrCodeRequest implements Serializable {

    String QRData;
    String Username;

    /**
     * Reads QRData: the accessors are named QRCode, but the stored field is named QRData.
     */
    public String getQRCode() {
        return this.QRData;
    }

    public void setQRCode(String QRCode) {
        this.QRData = QRCode;
    }

    public String getUsername() {
        return this.Username;
    }

    public void setUsername(String Username) {
        this.Username = Username;
    }
}
