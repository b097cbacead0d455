/*
 * Scroller that scales the duration of each scroll started with an explicit duration by a settable
 * factor; set the factor before a scroll starts, and it stays until changed.
 */
package me.crosswall.lib.coverflow.core;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScrollerCustomDuration extends Scroller {
    /**
     * The default of 1 leaves durations unchanged.
     */
    private double mScrollFactor = 1;

    public ScrollerCustomDuration(Context context) {
        super(context);
    }

    public ScrollerCustomDuration(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public ScrollerCustomDuration(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    /**
     * Set the factor by which the duration will change
     */
    public void setScrollDurationFactor(double scrollFactor) {
        mScrollFactor = scrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The scaled duration is truncated toward zero, e.g. 333 ms with factor 0.5 gives 166.5,
        // passed on as 166.
        super.startScroll(startX, startY, dx, dy, (int) ((double) duration * mScrollFactor));
    }
}
