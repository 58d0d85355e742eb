/*
 * Adds a single CategoryResult payload, holding a row count and a category list, to whatever
 * StatusResponse carries.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class CategoriesResponse extends StatusResponse implements Serializable {
    CategoryResult Data;

    public CategoryResult getData() {
        return Data;
    }

    public void setData(CategoryResult data) {
        Data = data;
    }
}
