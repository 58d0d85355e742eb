/*
 * Holds a single password image ID, which starts at 0, so an unset value reads as 0.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class QrData implements Serializable {


    int  PasswordImageID=0;

    public int getPasswordImageID() {
        return this.PasswordImageID;
    }

    public void setPasswordImageID(int PasswordImageID) {
        this.PasswordImageID = PasswordImageID;
    }
}
