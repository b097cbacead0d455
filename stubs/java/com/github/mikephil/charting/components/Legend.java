/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which the package registry here does
 * not serve. Only the members GraphActivity and MyMarkerView use are held. The legend: when enabled, LineChart writes the
 * labels of its data sets under the chart.
 */
package com.github.mikephil.charting.components;

public class Legend {

    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
