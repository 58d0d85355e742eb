/*
 * Stand-in (not the published library) for the line chart com.github.mikephil.charting, which no
 * registry serves: the text drawn in the chart's lower right corner.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
