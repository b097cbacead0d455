package com.api.graph;

/**
 * The values of one series. The array itself is kept, not a copy, so later changes to its
 * elements are drawn.
 */
public class GraphViewSeries {

    final GraphView.GraphViewData[] values;

    public GraphViewSeries(GraphView.GraphViewData[] values) {
        this.values = values;
    }
}
