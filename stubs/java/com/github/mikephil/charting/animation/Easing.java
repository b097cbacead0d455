/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which the package registry here does
 * not serve. Only the members GraphActivity and MyMarkerView use are held. The easing GraphActivity names for the chart's
 * drawing animation.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public enum EasingOption implements TimeInterpolator {
        EaseInOutQuart {
            @Override
            public float getInterpolation(float t) {
                if (t < 0.5f)
                    return 8 * t * t * t * t;
                float r = t - 1;
                return 1 - 8 * r * r * r * r;
            }
        }
    }
}
