/*
 * Holds one country's numeric ID and name with plain accessors; Country.sortCountries reads both
 * to build dropdown items.
 */
package com.braneria.nahlawanahilarabicreader.model;

import java.io.Serializable;

public class CountryList implements Serializable{

    private int CountryID;
    private String CountryName;

    public int getCountryID() {
        return CountryID;
    }

    public void setCountryID(int countryID) {
        CountryID = countryID;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

}
