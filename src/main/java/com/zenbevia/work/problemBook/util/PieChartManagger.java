/*
 * Wraps one MPAndroidChart PieChart. The constructor configures it once as a static chart with no
 * description, no slice labels, no rotation and no tap highlighting, plus a vertical legend on the
 * right. showRingPieChart then draws a ring from entries and colours supplied by the caller.
 */
package com.zenbevia.work.problemBook.util;

import android.graphics.Color;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * 问题台账的环形饼图：各类问题数占比，图例在右侧
 */
public class PieChartManagger {

    private final PieChart pieChart;

    public PieChartManagger(PieChart pieChart) {
        this.pieChart = pieChart;
        initPieChart();
    }

    private void initPieChart() {
        // Percent mode makes the library scale each slice to its share of the total. For example,
        // counts 3 and 1 become 75 and 25.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5, 5, 5, 5);
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(false);
        pieChart.setDrawEntryLabels(false);
        pieChart.setNoDataText("暂无数据");

        Legend legend = pieChart.getLegend();
        legend.setEnabled(true);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        // Drawing the legend outside the chart keeps it from overlapping the ring, with the extra
        // offsets leaving a 5-unit margin around both.
        legend.setDrawInside(false);
        legend.setFormSize(8f);
        legend.setYEntrySpace(6f);
        legend.setTextSize(12f);
        legend.setTextColor(Color.parseColor("#666666"));
    }

    /**
     * 显示环形饼图
     *
     * @param values 各项数值及图例文字
     * @param colors 各项颜色
     */
    public void showRingPieChart(List<PieEntry> values, List<Integer> colors) {
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleRadius(60f);
        // The hole takes 60 percent of the radius, and a transparent-circle radius of 0 leaves no
        // translucent band around it.
        pieChart.setTransparentCircleRadius(0f);
        pieChart.setHoleColor(Color.WHITE);

        PieDataSet dataSet = new PieDataSet(values, "");
        dataSet.setColors(colors);
        dataSet.setSliceSpace(1f);
        // A selection shift of 0 keeps slices from bulging out, which matches the tap highlight
        // being turned off in the constructor.
        dataSet.setSelectionShift(0f);
        dataSet.setDrawValues(false);

        PieData pieData = new PieData(dataSet);
        pieData.setDrawValues(false);
        pieChart.setData(pieData);
        // The chart is told its data changed before the 800 ms Y animation plays, so the animation
        // runs on the new slices.
        pieChart.notifyDataSetChanged();
        pieChart.animateY(800, Easing.EaseInOutQuad);
    }
}
