package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

import me.crosswall.lib.coverflow.core.ScrollerCustomDuration;

/**
 * The timeline's ViewPager. It sits in the ViewPager's package to hook initViewPager, where the
 * pager's own Scroller is swapped for a ScrollerCustomDuration so page changes slide more slowly.
 */
public class ViewPagerCustomDuration extends ViewPager {

    /**
     * Page changes take twice ViewPager's own duration, for example 600 ms instead of 300 ms.
     */
    private static final double SCROLL_DURATION_FACTOR = 2;

    public ViewPagerCustomDuration(Context context) {
        super(context);
    }

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs from ViewPager's constructor. The scroller and its interpolator are private to
     * ViewPager, so they are reached by reflection; on failure the pager keeps its own scroller.
     */
    @Override
    void initViewPager() {
        super.initViewPager();
        try {
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            ScrollerCustomDuration scroller = new ScrollerCustomDuration(getContext(), (Interpolator) interpolator.get(null));
            scroller.setScrollDurationFactor(SCROLL_DURATION_FACTOR);

            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
