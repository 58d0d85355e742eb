/*
 * Holds a list of CountryList entries and a Status, and turns country entries into
 * DropdownListItem objects for a dropdown menu. sortCountries keeps the input order, one item per
 * entry.
 */
package com.braneria.nahlawanahilarabicreader.model;

import com.braneria.nahlawanahilarabicreader.views.dropdownmenu.DropdownListItem;

import java.io.Serializable;
import java.util.ArrayList;

public class Country implements Serializable{
    ArrayList<CountryList> Data ;
    Status Status ;

    public ArrayList<CountryList> getData() {
        return Data;
    }

    public void setData(ArrayList<CountryList> data) {
        Data = data;
    }

    public com.braneria.nahlawanahilarabicreader.model.Status getStatus() {
        return Status;
    }

    public void setStatus(com.braneria.nahlawanahilarabicreader.model.Status status) {
        Status = status;
    }

    /**
     * Builds a new list of the same length and order as countries; for example entries with IDs 3
     * and 7 give two items with values 3 and 7. An empty list returns an empty list, a null
     * argument throws NullPointerException at countries.size(), and the Data field is not used.
     */
    public ArrayList<DropdownListItem> sortCountries (ArrayList<CountryList> countries){
        ArrayList<DropdownListItem> dropdownListItemArrayList = new ArrayList<>() ;
        for (int i = 0 ; i < countries.size() ; i++){
            DropdownListItem dropdownListItem = new DropdownListItem() ;
            dropdownListItem.setValue(countries.get(i).getCountryID());
            dropdownListItem.setText(countries.get(i).getCountryName());
            dropdownListItemArrayList.add(dropdownListItem) ;
        }


        return dropdownListItemArrayList ;
    }
}
