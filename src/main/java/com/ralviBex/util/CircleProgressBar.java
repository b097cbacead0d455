package com.ralviBex.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * The water and steps rings of the food diary: a full background ring with an arc over it for
 * the progress, in percent, drawn clockwise from the top. Progress above 100 fills the ring.
 */
public class CircleProgressBar extends View {

    private static final int ANIMATION_DURATION = 1500;

    /** The full ring behind the progress arc; the food diary sets its colour. */
    public Paint backgroundPaint;
    private Paint foregroundPaint;
    private float progress = 0;
    private final RectF rectF = new RectF();
    private ValueAnimator progressAnimator;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.parseColor("#cfcfcf"));
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);

        foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        foregroundPaint.setColor(Color.parseColor("#5b0d0d"));
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeWidth(strokeWidth);
        foregroundPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Colour of the progress arc. */
    public void setColor(int color) {
        foregroundPaint.setColor(color);
        invalidate();
    }

    /**
     * Moves the arc from its current progress to the new one. A new call replaces a running
     * animation, so the last value given is where the arc ends.
     */
    public void setProgressWithAnimation(float progress) {
        if (progressAnimator != null)
            progressAnimator.cancel();
        progressAnimator = ValueAnimator.ofFloat(this.progress, progress);
        progressAnimator.setDuration(ANIMATION_DURATION);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CircleProgressBar.this.progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progressAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
        float inset = backgroundPaint.getStrokeWidth() / 2;
        rectF.set(inset, inset, size - inset, size - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawOval(rectF, backgroundPaint);
        float sweep = 360 * Math.min(progress, 100) / 100;
        canvas.drawArc(rectF, -90, sweep, false, foregroundPaint);
    }
}
