/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which the package registry here does
 * not serve. Only the members GraphActivity and MyMarkerView use are held. A line data set: its
 * entries, its look, and the drawing of its line, fill, circles and values.
 */
package com.github.mikephil.charting.data;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Holds a list of entries plus the settings for its line, fill, circles, values and highlight.
 * Unlike MPAndroidChart, where a LineDataSet only carries data and style and the chart's renderer
 * does the drawing, this stub paints itself through draw. The chart hands draw the pixel matrix,
 * the content area, and the points to highlight or ring.
 */
public class LineDataSet implements ILineDataSet {

    private List<Entry> mYVals;
    private final String mLabel;
    private int mColor = Color.rgb(140, 234, 255);
    /**
     * Starts at 1 dp, while MPAndroidChart's line width starts at 2.5 dp.
     */
    private float mLineWidth = 1f;
    private int[] mCircleColors = {Color.rgb(140, 234, 255)};
    private float mCircleRadius = 4f;
    private boolean mDrawCircleHole = true;
    private int mCircleColorHole = Color.WHITE;
    private boolean mDrawFilled;
    private Drawable mFillDrawable;
    private int mFillColor = Color.rgb(140, 234, 255);
    private boolean mDrawValues = true;
    private float mValueTextSize = 10f;
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private boolean mDrawHorizontalHighlightIndicator = true;
    private boolean mDrawVerticalHighlightIndicator = true;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineDataSet(List<Entry> yVals, String label) {
        mYVals = yVals;
        mLabel = label;
    }

    public List<Entry> getYVals() {
        return mYVals;
    }

    public void setYVals(List<Entry> yVals) {
        mYVals = yVals;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setLineWidth(float width) {
        // Stored as given, while MPAndroidChart's setter caps the width at 10 dp.
        mLineWidth = width;
    }

    /** One colour for every circle. */
    public void setCircleColor(int color) {
        mCircleColors = new int[]{color};
    }

    /** Circle i takes colour i, repeating when there are fewer colours than circles. */
    public void setCircleColors(int[] colors) {
        mCircleColors = colors;
    }

    public void setCircleRadius(float radius) {
        mCircleRadius = radius;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public void setCircleColorHole(int color) {
        mCircleColorHole = color;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        mDrawHorizontalHighlightIndicator = enabled;
    }

    public void setDrawVerticalHighlightIndicator(boolean enabled) {
        mDrawVerticalHighlightIndicator = enabled;
    }

    /**
     * Draws the first drawCount entries. toPixels maps (x index, value) to the canvas; content is
     * the area the points fall in. Sizes are in dp. A point whose flag in active is true gets a
     * ring around its circle.
     */
    public void draw(Canvas canvas, Matrix toPixels, RectF content, int drawCount, int highlightX, boolean[] active) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        int count = Math.min(drawCount, mYVals.size());
        if (count == 0)
            return;
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            pts[i * 2] = mYVals.get(i).getXIndex();
            pts[i * 2 + 1] = mYVals.get(i).getVal();
        }
        toPixels.mapPoints(pts);

        Path line = new Path();
        line.moveTo(pts[0], pts[1]);
        for (int i = 1; i < count; i++)
            line.lineTo(pts[i * 2], pts[i * 2 + 1]);

        if (mDrawFilled && count > 1) {
            Path fill = new Path(line);
            fill.lineTo(pts[count * 2 - 2], content.bottom);
            fill.lineTo(pts[0], content.bottom);
            fill.close();
            if (mFillDrawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                mFillDrawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                mFillDrawable.draw(canvas);
                canvas.restore();
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mFillColor);
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
            }
        }

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mColor);
        mPaint.setStrokeWidth(mLineWidth * density);
        canvas.drawPath(line, mPaint);

        if (highlightX >= 0 && highlightX < count) {
            mPaint.setColor(mHighLightColor);
            if (mDrawVerticalHighlightIndicator)
                canvas.drawLine(pts[highlightX * 2], content.top, pts[highlightX * 2], content.bottom, mPaint);
            if (mDrawHorizontalHighlightIndicator)
                canvas.drawLine(content.left, pts[highlightX * 2 + 1], content.right, pts[highlightX * 2 + 1], mPaint);
        }

        float radius = mCircleRadius * density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(mValueTextSize * density);
        for (int i = 0; i < count; i++) {
            float x = pts[i * 2], y = pts[i * 2 + 1];
            if (active != null && i < active.length && active[i]) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(mColor);
                canvas.drawCircle(x, y, radius * 1.8f, mPaint);
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mCircleColors[i % mCircleColors.length]);
            canvas.drawCircle(x, y, radius, mPaint);
            if (mDrawCircleHole) {
                mPaint.setColor(mCircleColorHole);
                canvas.drawCircle(x, y, radius / 2f, mPaint);
            }
            if (mDrawValues) {
                mPaint.setColor(mColor);
                canvas.drawText(String.valueOf(mYVals.get(i).getVal()), x, y - radius * 2, mPaint);
            }
        }
    }
}
