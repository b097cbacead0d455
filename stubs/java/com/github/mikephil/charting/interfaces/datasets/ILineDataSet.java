/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which the package registry here does
 * not serve. Only the members GraphActivity and MyMarkerView use are held. The type LineData holds its data sets as; LineDataSet is the only
 * kind of data set the chart draws.
 */
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
