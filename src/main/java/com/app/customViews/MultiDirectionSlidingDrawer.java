package com.app.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;

import com.ralviBex.main.R;

/**
 * A popup panel of the timeline screen: a handle child (id drawer_handle) followed by a content
 * child (id drawer_content) holding the panel's buttons. It starts closed, with the content
 * hidden. Opening slides the content in from the bottom (vertical orientation) or from the right
 * (horizontal orientation); closing slides it back out and hides it. Tapping the handle opens or
 * closes it.
 */
public class MultiDirectionSlidingDrawer extends LinearLayout {

    private static final int ANIMATION_DURATION = 300;

    private View mHandle;
    private View mContent;
    private boolean mOpened;

    public MultiDirectionSlidingDrawer(Context context) {
        super(context);
    }

    public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHandle = findViewById(R.id.drawer_handle);
        mContent = findViewById(R.id.drawer_content);
        mContent.setVisibility(View.GONE);
        mHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOpened)
                    animateClose();
                else
                    animateOpen();
            }
        });
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void animateOpen() {
        mOpened = true;
        mContent.setVisibility(View.VISIBLE);
        // The content has not been laid out while hidden, so it is measured here to know how far
        // it slides.
        mContent.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        if (getOrientation() == VERTICAL)
            mContent.setTranslationY(mContent.getMeasuredHeight());
        else
            mContent.setTranslationX(mContent.getMeasuredWidth());
        slideTo(0);
    }

    public void animateClose() {
        mOpened = false;
        slideTo(getOrientation() == VERTICAL ? mContent.getHeight() : mContent.getWidth())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // An open started meanwhile keeps the content shown.
                        if (!mOpened)
                            mContent.setVisibility(View.GONE);
                    }
                });
    }

    private ViewPropertyAnimator slideTo(float distance) {
        ViewPropertyAnimator animator = mContent.animate().setDuration(ANIMATION_DURATION);
        return getOrientation() == VERTICAL ? animator.translationY(distance) : animator.translationX(distance);
    }
}
