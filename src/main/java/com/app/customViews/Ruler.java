package com.app.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

/**
 * The horizontal scale of the measurement screen, scrolled under a pointer in the middle of the
 * screen. There is one tick every spacing pixels for the values start to end in steps of
 * spacingNum, so a scroll of n * spacing puts value start + n * spacingNum under the pointer.
 * Half a container width of blank space before the first tick and after the last one lets
 * scroll 0 sit the first tick in the middle.
 */
public class Ruler extends View {

    private final float containerWidth;
    /** Extra blank pixels at each end, added to the half container width. */
    private final int offset;
    private final float rulerHeight;
    private final int start;
    private final int end;
    private final int spacing;
    private final int spacingNum;
    /**
     * Inches are counted in twelfths: a long tick and a label every 12 values (one inch), a
     * middle tick every 6. Otherwise tenths: every 10 and every 5.
     */
    private final boolean inches;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect clip = new Rect();

    public Ruler(Context context, float containerWidth, int offset, float rulerHeight, int start, int end,
                 int spacing, int spacingNum, boolean inches) {
        super(context);
        this.containerWidth = containerWidth;
        this.offset = offset;
        this.rulerHeight = rulerHeight;
        this.start = start;
        this.end = end;
        this.spacing = spacing;
        this.spacingNum = spacingNum;
        this.inches = inches;
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    private float firstTickX() {
        return containerWidth / 2 + offset;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int ticks = (end - start) / spacingNum;
        setMeasuredDimension((int) (2 * firstTickX()) + ticks * spacing, (int) rulerHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int ticks = (end - start) / spacingNum;
        int major = inches ? 12 : 10;
        float height = getHeight();
        paint.setStrokeWidth(spacing > 4 ? 2 : 1);

        // Only the ticks inside the visible part are drawn.
        canvas.getClipBounds(clip);
        int first = Math.max(0, (int) ((clip.left - firstTickX()) / spacing) - 1);
        int last = Math.min(ticks, (int) ((clip.right - firstTickX()) / spacing) + 1);
        for (int i = first; i <= last; i++) {
            int value = start + i * spacingNum;
            float x = firstTickX() + i * spacing;
            float tickHeight;
            if (value % major == 0) {
                tickHeight = height * 0.5f;
                canvas.drawText(String.valueOf(value / major), x, height - paint.descent(), paint);
            } else if (value % (major / 2) == 0) {
                tickHeight = height * 0.35f;
            } else {
                tickHeight = height * 0.2f;
            }
            canvas.drawLine(x, 0, x, tickHeight, paint);
        }
    }
}
