package com.app.customViews;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.ralviBex.main.R;
import com.ralviBex.objModel.NewGraphBean;

import java.util.ArrayList;

/**
 * The popup the weight graph shows over a tapped point: the weight and the date of that point.
 */
public class MyMarkerView extends MarkerView {

    private TextView tvContent;
    /**
     * The list the graph was built from; GraphActivity refills the same list on every load.
     */
    private ArrayList<NewGraphBean> graphDataList;

    public MyMarkerView(Context context, int layoutResource, ArrayList<NewGraphBean> graphDataList) {
        super(context, layoutResource);
        this.graphDataList = graphDataList;
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    /**
     * The entry's x index is its position in graphDataList, as GraphActivity.setData builds it.
     * The full date is shown when the server sent one, otherwise the yyyy-MM-dd date.
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        NewGraphBean graphBean = graphDataList.get(e.getXIndex());
        String date = graphBean.getDateMonthYear() != null ? graphBean.getDateMonthYear() : graphBean.getxAxisValue();
        tvContent.setText(graphBean.getyAxisPoint() + " lbs\n" + date);
    }

    // Centred over the point.
    @Override
    public int getXOffset(float xpos) {
        return -(getWidth() / 2);
    }

    // Just above the point.
    @Override
    public int getYOffset(float ypos) {
        return -getHeight() - 8;
    }
}
