package com.braneria.nahlawanahilarabicreader.views.dropdownmenu;

/**
 * One entry of a drop-down list: its value, its text and whether it is the selected one. An entry
 * without text is the empty item, which never counts as a selection.
 */
public class DropdownListItem {
    private int value;
    private String text;
    private boolean selected;

    public DropdownListItem() {
    }

    public DropdownListItem(int value, String text) {
        this.value = value;
        this.text = text;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEmptyItem() {
        return text == null || text.isEmpty();
    }
}
