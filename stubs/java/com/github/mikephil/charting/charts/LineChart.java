/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which the package registry here does
 * not serve. Only the members GraphActivity uses are held, including setHorizontalLegends,
 * setHorizontalLegends2 and setActiveArray, which GraphActivity calls on its LineChart. The chart
 * holds the data it is given and draws it plainly: a polyline through the points, the points,
 * the x labels under them and the marker over the selected point. A tap selects the nearest
 * point and reports it to the OnChartValueSelectedListener.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Draws a LineData as lines and points inside a padded content area, mapping each x index and
 * value to pixels through one matrix that is rebuilt before every draw and every tap. Unlike
 * MPAndroidChart's LineChart, it never drags, scales or zooms, so every point stays on screen. A
 * tap selects only the point nearest in x of the first data set.
 */
public class LineChart extends View {

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private String mDescription = "";
    private String mNoDataTextDescription;
    private boolean mDrawGridBackground = true;
    private boolean mTouchEnabled = true;
    /** The chart always shows every point, so there is nothing to drag, scale or pinch; the switches are kept as set. */
    private boolean mDragEnabled = true, mScaleEnabled = true, mScaleXEnabled = true, mPinchZoom;
    private MarkerView mMarkerView;
    private OnChartGestureListener mGestureListener;
    private OnChartValueSelectedListener mSelectionListener;
    private Highlight mHighlight;
    /** Share of the points drawn so far by animateX, from 0 to 1. */
    private float mPhaseX = 1f;
    private String[] mHorizontalLegends;
    private String[] mHorizontalLegends2;
    private boolean[] mActiveArray;
    private float mYMin, mYMax;
    private final RectF mContent = new RectF();
    private final Matrix mToPixels = new Matrix();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setTextSize(10 * mDensity);
    }

    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return mData;
    }

    /** Drops the data and the selection. */
    public void clear() {
        mData = null;
        mHighlight = null;
        invalidate();
    }

    /** Reads the value range again after the data changed. */
    public void notifyDataSetChanged() {
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        if (mData != null) {
            for (ILineDataSet set : mData.getDataSets()) {
                for (Entry e : ((LineDataSet) set).getYVals()) {
                    mYMin = Math.min(mYMin, e.getVal());
                    mYMax = Math.max(mYMax, e.getVal());
                }
            }
        }
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setMarkerView(MarkerView markerView) {
        mMarkerView = markerView;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        mGestureListener = listener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    /** One label per point, written under it. */
    public void setHorizontalLegends(String[] legends) {
        mHorizontalLegends = legends;
        invalidate();
    }

    /** Labels of the last points (the weigh-ins), written in a second row; may be null. */
    public void setHorizontalLegends2(String[] legends) {
        mHorizontalLegends2 = legends;
        invalidate();
    }

    /** One flag per point; an active point is drawn with a ring. */
    public void setActiveArray(boolean[] active) {
        mActiveArray = active;
        invalidate();
    }

    /** Every point is always in view, so the first one is the lowest visible. */
    public int getLowestVisibleXIndex() {
        // In MPAndroidChart this index follows the current scroll and zoom of the viewport; this
        // stub always returns 0, even after the user touches the chart.
        return 0;
    }

    /** Draws the points from left to right over the given time. */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Selects the entry of the data set at the x index and reports it; an index with no entry
     * clears the selection.
     */
    public void highlightValue(int xIndex, int dataSetIndex) {
        Entry entry = null;
        if (mData != null && dataSetIndex >= 0 && dataSetIndex < mData.getDataSetCount()) {
            for (Entry e : ((LineDataSet) mData.getDataSetByIndex(dataSetIndex)).getYVals()) {
                if (e.getXIndex() == xIndex)
                    entry = e;
            }
        }
        if (entry == null) {
            mHighlight = null;
            if (mSelectionListener != null)
                mSelectionListener.onNothingSelected();
        } else {
            mHighlight = new Highlight(xIndex, dataSetIndex);
            if (mSelectionListener != null)
                mSelectionListener.onValueSelected(entry, dataSetIndex, mHighlight);
        }
        invalidate();
    }

    private int xCount() {
        return mData == null ? 0 : mData.getXValCount();
    }

    /** Maps (x index, value) into the content area, with some room above and below the values. */
    private void prepareMatrix() {
        float pad = 16 * mDensity;
        mContent.set(pad, pad, getWidth() - pad, getHeight() - 3 * mPaint.getFontSpacing() - pad);
        float range = mYMax - mYMin;
        float yMin = mYMin - (range == 0 ? 1 : range * 0.1f);
        float yMax = mYMax + (range == 0 ? 1 : range * 0.1f);
        float sx = xCount() > 1 ? mContent.width() / (xCount() - 1) : 0;
        float sy = mContent.height() / (yMax - yMin);
        mToPixels.setScale(sx, -sy);
        mToPixels.postTranslate(xCount() > 1 ? mContent.left : mContent.centerX(), mContent.bottom + yMin * sy);
    }

    private float pixelX(int xIndex) {
        float[] pt = {xIndex, 0};
        mToPixels.mapPoints(pt);
        return pt[0];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null || xCount() == 0)
            return super.onTouchEvent(event);
        // MPAndroidChart's gesture listener also gets long presses, double taps, flings, drags and
        // scaling; this stub reports only a start on ACTION_DOWN and a single tap on ACTION_UP.
        // Every other action falls through to View, so a drag ends as a tap on the point nearest
        // where the finger lifts.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mGestureListener != null)
                    mGestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE);
                return true;
            case MotionEvent.ACTION_UP:
                prepareMatrix();
                int nearest = 0;
                for (int i = 1; i < xCount(); i++) {
                    if (Math.abs(pixelX(i) - event.getX()) < Math.abs(pixelX(nearest) - event.getX()))
                        nearest = i;
                }
                if (mGestureListener != null)
                    mGestureListener.onChartSingleTapped(event);
                highlightValue(nearest, 0);
                if (mGestureListener != null)
                    mGestureListener.onChartGestureEnd(event, ChartTouchListener.ChartGesture.SINGLE_TAP);
                performClick();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStyle(Paint.Style.FILL);
        if (mData == null || xCount() == 0) {
            if (mNoDataTextDescription != null) {
                mPaint.setColor(Color.GRAY);
                canvas.drawText(mNoDataTextDescription, getWidth() / 2f, getHeight() / 2f, mPaint);
            }
            return;
        }
        prepareMatrix();
        int count = xCount();

        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        // MPAndroidChart writes value labels along each enabled y axis by default; this stub draws
        // only the y axis lines and four evenly spaced grid lines, whatever the value range, and
        // no value labels.
        mPaint.setColor(Color.LTGRAY);
        mPaint.setStrokeWidth(mDensity);
        if (mAxisLeft.isDrawGridLinesEnabled() || mAxisRight.isDrawGridLinesEnabled()) {
            for (int i = 0; i <= 4; i++) {
                float y = mContent.top + mContent.height() * i / 4;
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
        }
        if (mXAxis.isDrawGridLinesEnabled()) {
            for (int i = 0; i < count; i++)
                canvas.drawLine(pixelX(i), mContent.top, pixelX(i), mContent.bottom, mPaint);
        }
        mPaint.setColor(Color.DKGRAY);
        if (mAxisLeft.isDrawAxisLineEnabled())
            canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
        if (mAxisRight.isDrawAxisLineEnabled())
            canvas.drawLine(mContent.right, mContent.top, mContent.right, mContent.bottom, mPaint);
        if (mXAxis.isDrawAxisLineEnabled())
            canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);

        int drawCount = (int) Math.ceil(mPhaseX * count);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            int highlightX = mHighlight != null && mHighlight.getDataSetIndex() == i ? mHighlight.getXIndex() : -1;
            ((LineDataSet) mData.getDataSetByIndex(i)).draw(canvas, mToPixels, mContent, drawCount, highlightX, mActiveArray);
        }

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.DKGRAY);
        float row = mPaint.getFontSpacing();
        if (mHorizontalLegends != null) {
            for (int i = 0; i < mHorizontalLegends.length && i < count; i++)
                canvas.drawText(mHorizontalLegends[i], pixelX(i), mContent.bottom + row, mPaint);
        }
        if (mHorizontalLegends2 != null) {
            int first = count - mHorizontalLegends2.length;
            for (int j = 0; j < mHorizontalLegends2.length; j++) {
                if (first + j >= 0)
                    canvas.drawText(mHorizontalLegends2[j], pixelX(first + j), mContent.bottom + 2 * row, mPaint);
            }
        }
        if (mLegend.isEnabled()) {
            mPaint.setTextAlign(Paint.Align.LEFT);
            StringBuilder labels = new StringBuilder();
            for (ILineDataSet set : mData.getDataSets())
                labels.append(((LineDataSet) set).getLabel()).append("  ");
            canvas.drawText(labels.toString().trim(), mContent.left, mContent.bottom + 3 * row, mPaint);
        }
        if (mDescription != null && mDescription.length() > 0) {
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, mContent.right, mContent.bottom + 3 * row, mPaint);
        }

        if (mHighlight != null && mMarkerView != null && mHighlight.getXIndex() < drawCount) {
            for (Entry e : ((LineDataSet) mData.getDataSetByIndex(mHighlight.getDataSetIndex())).getYVals()) {
                if (e.getXIndex() == mHighlight.getXIndex()) {
                    float[] pt = {e.getXIndex(), e.getVal()};
                    mToPixels.mapPoints(pt);
                    mMarkerView.refreshContent(e, mHighlight);
                    mMarkerView.draw(canvas, pt[0], pt[1]);
                }
            }
        }
    }
}
