/*
 * Shows one cell per entry of waterArrayList, reading each Boolean as whether that cup is filled;
 * a filled cell shows the cupsLabel entry at the same position, and an empty one hides its label.
 * Each cell's views are looked up once and cached in a ViewHolder kept as the view's tag, so
 * recycled cells skip the lookups.
 */
package com.ralviBex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralviBex.main.R;

import java.util.ArrayList;

public class NewCurrentWaterAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Boolean> waterArrayList;
    private ArrayList<String> cupsLabel;
    public NewCurrentWaterAdapter(Context context, ArrayList<Boolean> waterArrayList,ArrayList<String> cupsLabel) {
        this.context = context;
        this.waterArrayList=waterArrayList;
        this.cupsLabel = cupsLabel;
    }

    @Override
    public int getCount() {
        return waterArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Boolean fill flag for the position, boxed as an Object.
        return waterArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing parent with attachToRoot false lets the row use the parent's layout params
            // without adding the view now; the adapter view attaches it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_water, parent, false);
            holder.imageViewWater = (ImageView) convertView.findViewById(R.id.imgViewWater);
            holder.imageViewCheck = (ImageView) convertView.findViewById(R.id.imgViewWaterCheck);
            holder.UnitCountTextView = (TextView) convertView.findViewById(R.id.txtViewMsgCount);
            holder.UnitCountLayout = (FrameLayout) convertView.findViewById(R.id.UnitCountLayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.UnitCountTextView.bringToFront();
            // Filled cups show their label, empty ones hide it
            if (waterArrayList.get(position)) {
                holder.imageViewWater.setSelected(true);
                holder.UnitCountLayout.setVisibility(View.VISIBLE);
                holder.UnitCountTextView.setVisibility(View.VISIBLE);
                holder.UnitCountTextView.bringToFront();
                // Labels are read only for filled cups, so cupsLabel must reach every filled
                // position: with cup 5 filled it needs at least six entries, or get throws.
                holder.UnitCountTextView.setText(cupsLabel.get(position));
            } else {
                holder.imageViewWater.setSelected(false);
                // Both branches set visibility because a recycled view may still carry the other
                // state.
                holder.UnitCountLayout.setVisibility(View.GONE);
                holder.UnitCountTextView.setVisibility(View.GONE);
            }

        return convertView;
    }

    /**
     * Returns the stored list itself, so changes to it show up when cells are next bound.
     */
    public ArrayList<String> getCupsLabel() {
        return cupsLabel;
    }

    public class ViewHolder {
        ImageView imageViewWater;
        ImageView imageViewCheck;
        TextView UnitCountTextView;
        FrameLayout UnitCountLayout;
    }
}
