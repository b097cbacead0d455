package me.crosswall.lib.coverflow.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPagerCustomDuration;

/**
 * Holds the timeline pager as its first child and lets the neighbouring pages show beside it.
 * Touches on the container outside the pager are handed to the pager, so the strip can be swiped
 * and the side pages tapped.
 */
public class LinkagePagerContainer extends FrameLayout {

    private ViewPagerCustomDuration mPager;

    public LinkagePagerContainer(Context context) {
        super(context);
        setClipChildren(false);
    }

    public LinkagePagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mPager = (ViewPagerCustomDuration) getChildAt(0);
        // The side pages are drawn outside the pager's bounds, so the container redraws them
        // while the pages move.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                invalidate();
            }
        });
    }

    public ViewPagerCustomDuration getViewPager() {
        return mPager;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ev.offsetLocation(-mPager.getLeft(), -mPager.getTop());
        return mPager.dispatchTouchEvent(ev);
    }
}
