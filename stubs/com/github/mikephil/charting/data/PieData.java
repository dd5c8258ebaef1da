// Stand-in for MPAndroidChart (com.github.mikephil.charting): the data of a PieChart (one data set).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Holds one set; setValueFormatter keeps the formatter here, where the library passes it to the
 * set.
 */
public class PieData {
    private final PieDataSet mDataSet;
    private ValueFormatter mValueFormatter;

    public PieData(PieDataSet dataSet) {
        mDataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }

    /** 所有扇区数值之和 */
    public float getYValueSum() {
        float sum = 0f;
        for (PieEntry entry : mDataSet.getValues()) {
            sum += Math.abs(entry.getValue());
        }
        return sum;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setValueTextSize(float size) {
        mDataSet.setValueTextSize(size);
    }

    public void setValueTextColor(int color) {
        mDataSet.setValueTextColor(color);
    }

    public void setDrawValues(boolean enabled) {
        mDataSet.setDrawValues(enabled);
    }
}
