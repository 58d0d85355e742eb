/*
 * Request object carrying one PDFType int, which stays 0 until setPDFType is called.
 */
package com.braneria.nahlawanahilarabicreader.model;

public class GetRandomPdfNameRequest {
    private int PDFType;

    public int getPDFType() {
        return PDFType;
    }

    public void setPDFType(int PDFType) {
        this.PDFType = PDFType;
    }
}
