package com.api.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.jalvorio.solution.activity.modules.GraphModule;

/**
 * Bar chart: one bar per value, centred in its slot, as high as the value. The bar is
 * GraphModule.COL_THICKNESS_CONTROLLER pixels thick, but never wider than its slot, so
 * neighbouring bars keep a one-pixel gap.
 */
public class BarGraphView extends GraphView {

    public BarGraphView(Context context, String title) {
        super(context, title);
    }

    @Override
    protected void drawSeries(Canvas canvas, GraphViewData[] values, float left, float top,
                              float bottom, float slotWidth, double maxY) {
        float thickness = Math.min(GraphModule.COL_THICKNESS_CONTROLLER, slotWidth - 1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#5b0d0d"));
        for (int i = 0; i < values.length; i++) {
            float center = left + slotWidth * (i + 0.5f);
            float barTop = bottom - (float) (values[i].valueY / maxY) * (bottom - top);
            canvas.drawRect(center - thickness / 2, barTop, center + thickness / 2, bottom, paint);
        }
    }
}
