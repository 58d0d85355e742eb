package com.braneria.nahlawanahilarabicreader.views.dropdownmenu;

import com.braneria.nahlawanahilarabicreader.model.CountryList;

/**
 * One entry of a drop-down list: its value, its text and whether it is the selected one. It is a
 * CountryList whose CountryID is the value and CountryName the text, so the country lists can hold
 * drop-down entries. An entry without text is the empty item, which never counts as a selection.
 */
public class DropdownListItem extends CountryList {
    private boolean selected;

    public DropdownListItem() {
    }

    public DropdownListItem(int value, String text) {
        setValue(value);
        setText(text);
    }

    public int getValue() {
        return getCountryID();
    }

    public void setValue(int value) {
        setCountryID(value);
    }

    public String getText() {
        return getCountryName();
    }

    public void setText(String text) {
        setCountryName(text);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEmptyItem() {
        return getText() == null || getText().isEmpty();
    }
}
