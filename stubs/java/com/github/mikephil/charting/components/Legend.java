/*
 * Stand-in (not the published library) for the line chart com.github.mikephil.charting, which no
 * registry serves: the legend (one colour box and label per data set), drawn when enabled.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
