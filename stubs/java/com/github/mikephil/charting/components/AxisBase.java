/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which the package registry here does
 * not serve. Only the members GraphActivity and MyMarkerView use are held. The switches an axis has; LineChart draws the
 * axis line and grid lines of an enabled axis.
 */
package com.github.mikephil.charting.components;

public abstract class AxisBase {

    private boolean mEnabled = true;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mEnabled && mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mEnabled && mDrawAxisLine;
    }
}
