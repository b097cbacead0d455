/*
 * Feeds a grid one cell per string in numbers, inflating keyboard_view for new cells and writing
 * the string at that position into the cell's number label.
 */
package com.ralviBex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralviBex.main.R;

public class CustomGrid extends BaseAdapter{
    private Context mContext;
    private final String[] numbers;

    public CustomGrid(Context c,String[] number ) {
        mContext = c;
        this.numbers=number;
    }

    @Override
    public int getCount() {
        // The cell count is the array length; the array is stored as given, so later writes to it
        // appear when cells are rebound.
        return numbers.length;
    }

    @Override
    public Object getItem(int position) {
        // Every position yields null, so callers get a cell's text from their own array, using the
        // position that getItemId returns.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View grid;
        LayoutInflater inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(convertView==null) {
            grid=new View(mContext);
            grid=inflater.inflate(R.layout.keyboard_view,null);
        }
        else {
            grid=(View)convertView;
        }
        // Bind the label on every call so recycled views show the right number
        TextView textView=(TextView)grid.findViewById(R.id.number_textView);
        textView.setText(numbers[position]);


        return grid;
    }
}
