/*
 * Carries a title ID and a float rating value. The accessors use the name TitleId, while the field
 * is named titleID.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class RateTitleRequest  implements Serializable {

    int titleID;
    float rateValue;

    public int getTitleId() {
        return titleID;
    }

    public void setTitleId(int titleId) {
        titleID = titleId;
    }

    public float getRateValue() {
        return rateValue;
    }

    public void setRateValue(float rateValue) {
        this.rateValue = rateValue;
    }
}
