/*
 * Stand-in (not the published library) for the line chart com.github.mikephil.charting, which no
 * registry serves: the data sets of a line chart and their value range.
 */
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class LineData {

    private final List<LineDataSet> dataSets;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    public int getEntryCount() {
        int count = 0;
        for (LineDataSet set : dataSets) {
            count += set.getEntries().size();
        }
        return count;
    }

    public float getXMin() {
        return extreme(true, true);
    }

    public float getXMax() {
        return extreme(true, false);
    }

    public float getYMin() {
        return extreme(false, true);
    }

    public float getYMax() {
        return extreme(false, false);
    }

    /** Smallest or largest x or y over all entries, 0 when there are none. */
    private float extreme(boolean x, boolean min) {
        Float result = null;
        for (LineDataSet set : dataSets) {
            for (Entry e : set.getEntries()) {
                float v = x ? e.getX() : e.getY();
                if (result == null || (min ? v < result : v > result)) {
                    result = v;
                }
            }
        }
        return result == null ? 0f : result;
    }
}
