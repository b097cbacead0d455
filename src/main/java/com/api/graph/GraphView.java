package com.api.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart drawn in one slot per horizontal label: the title on top, the series in the middle and
 * the labels under it. Values are read when the chart is drawn, so data changed after addSeries
 * is shown. The y scale runs from 0 to the largest value of all series. Subclasses draw the
 * series.
 */
public abstract class GraphView extends LinearLayout {

    /**
     * One value of a series. Charts place it by its position in the series; x is kept as set.
     */
    public static class GraphViewData {
        double valueX;
        double valueY;

        public GraphViewData(double valueX, double valueY) {
            this.valueX = valueX;
            this.valueY = valueY;
        }

        public void setX(double valueX) {
            this.valueX = valueX;
        }

        public void setY(double valueY) {
            this.valueY = valueY;
        }
    }

    private final String title;
    private String[] horlabels = new String[0];
    private final List<GraphViewSeries> graphSeries = new ArrayList<>();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float border;

    public GraphView(Context context, String title) {
        super(context);
        this.title = title;
        setWillNotDraw(false);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        border = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9, metrics));
        // Added without layout params, the chart takes the width it is given and 200dp of height.
        setMinimumWidth(metrics.widthPixels);
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, metrics));
    }

    public void setHorizontalLabels(String[] horlabels) {
        this.horlabels = horlabels;
        invalidate();
    }

    public void addSeries(GraphViewSeries series) {
        graphSeries.add(series);
        invalidate();
    }

    public void removeAllSeries() {
        graphSeries.clear();
        invalidate();
    }

    /**
     * Draws the values in slots of slotWidth from left, scaled so maxY reaches top and 0 sits at
     * bottom.
     */
    protected abstract void drawSeries(Canvas canvas, GraphViewData[] values, float left, float top,
                                       float bottom, float slotWidth, double maxY);

    @Override
    protected void onDraw(Canvas canvas) {
        float row = paint.getFontSpacing();
        float left = border / 2;
        float top = border + row;
        float bottom = getHeight() - border / 2 - row;
        float width = getWidth() - border;

        int slots = horlabels.length;
        double maxY = 0;
        for (GraphViewSeries series : graphSeries) {
            slots = Math.max(slots, series.values.length);
            for (GraphViewData data : series.values)
                maxY = Math.max(maxY, data.valueY);
        }
        if (slots == 0)
            return;
        float slotWidth = width / slots;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(title, getWidth() / 2f, border, paint);
        for (int i = 0; i < horlabels.length; i++)
            canvas.drawText(horlabels[i], left + slotWidth * (i + 0.5f), getHeight() - border / 2, paint);
        // The top of the scale, written at its left end.
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(String.valueOf((int) Math.round(maxY)), left, top - row / 4, paint);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left, bottom, left + width, bottom, paint);

        for (GraphViewSeries series : graphSeries)
            drawSeries(canvas, series.values, left, top, bottom, slotWidth, maxY == 0 ? 1 : maxY);
    }
}
