// Stand-in for MPAndroidChart (com.github.mikephil.charting): a value of a chart.
package com.github.mikephil.charting.data;

public class Entry {
    private float y;

    /**
     * Only y is kept; the library's Entry also holds x.
     */
    public Entry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
