/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which the package registry here does
 * not serve. Only the members GraphActivity and MyMarkerView use are held. A y axis (left or right): a line at its side and
 * horizontal grid lines.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
