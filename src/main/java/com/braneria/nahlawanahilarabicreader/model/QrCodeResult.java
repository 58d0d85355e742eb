/*
 * Extends Status and adds a QrData payload, which is held in Data and returned as it is.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class QrCodeResult extends Status implements Serializable {

    QrData Data;

    public QrData getData() {
        return this.Data;
    }

    public void setData(QrData Data) {
        this.Data = Data;
    }
}
