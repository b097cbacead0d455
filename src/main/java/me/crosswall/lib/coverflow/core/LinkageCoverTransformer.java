package me.crosswall.lib.coverflow.core;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Cover-flow look for the timeline pages. position is the page's distance from the centre in
 * pages (0 centre, -1 left neighbour, 1 right neighbour). A value of 0 switches its effect off.
 */
public class LinkageCoverTransformer implements ViewPager.PageTransformer {

    /** Each page of distance shrinks the page by this fraction, e.g. 0.3 gives 0.7 for a neighbour. */
    private final float scale;
    /** Pixels per page of distance that a side page is pulled towards the centre. */
    private final float pagerMargin;
    /** Pixels per page of distance that a side page is lowered. */
    private final float spaceValue;
    /** Degrees per page of distance that a side page is turned about its vertical axis. */
    private final float rotationY;

    public LinkageCoverTransformer(float scale, float pagerMargin, float spaceValue, float rotationY) {
        this.scale = scale;
        this.pagerMargin = pagerMargin;
        this.spaceValue = spaceValue;
        this.rotationY = rotationY;
    }

    @Override
    public void transformPage(View page, float position) {
        if (scale != 0f) {
            float realScale = Math.max(0f, 1 - Math.abs(position * scale));
            page.setScaleX(realScale);
            page.setScaleY(realScale);
        }
        if (pagerMargin != 0f) {
            page.setTranslationX(-position * pagerMargin);
        }
        if (spaceValue != 0f) {
            page.setTranslationY(Math.abs(position) * spaceValue);
        }
        if (rotationY != 0f) {
            page.setRotationY(position * rotationY);
        }
    }
}
