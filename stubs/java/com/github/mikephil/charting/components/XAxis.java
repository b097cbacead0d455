/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which the package registry here does
 * not serve. Only the members GraphActivity and MyMarkerView use are held. The x axis: a line under the points and a grid line
 * through each x index.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
