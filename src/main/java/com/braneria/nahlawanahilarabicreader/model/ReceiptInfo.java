/*
 * Pairs a receipt string with a product ID string through plain getters and setters; both stay
 * null until set.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class ReceiptInfo implements Serializable {
    String Receipt;
    String ProductID;

    public String getReceipt() {
        return Receipt;
    }

    public void setReceipt(String receipt) {
        Receipt = receipt;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }
}
