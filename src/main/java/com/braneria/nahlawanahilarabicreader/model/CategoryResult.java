/*
 * Holds a row count and a list of CategoryObj entries in a field named Data, exposed through
 * getCategories and setCategories; TotalRows is set independently of the list size.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryResult implements Serializable {
    int TotalRows;
    ArrayList<CategoryObj> Data;

    public int getTotalRows() {
        return TotalRows;
    }

    public void setTotalRows(int totalRows) {
        TotalRows = totalRows;
    }

    public ArrayList<CategoryObj> getCategories() {
        return Data;
    }

    public void setCategories(ArrayList<CategoryObj> categories) {
        Data = categories;
    }
}
