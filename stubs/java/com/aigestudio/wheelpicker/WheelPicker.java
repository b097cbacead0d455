/*
 * Stand-in for the WheelPicker library (com.aigestudio.wheelpicker), which the package registry
 * here does not serve. It holds only what the food and recipe screens call: setData,
 * setSelectedItemPosition, setTypeface and OnItemSelectedListener. Written from those callers.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: the selected item is drawn in the middle, its neighbours above and below it.
 * Dragging up or down moves the selection by one item per row height; a tap above or below the
 * middle moves it by one.
 */
public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    /** Rows shown: the selected one and two on each side. */
    private static final int VISIBLE_ROWS = 5;

    private List<?> mData = new ArrayList<>();
    private int mSelectedPosition;
    private OnItemSelectedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    /**
     * Replaces the items and goes back to the first one without reporting a selection.
     */
    public void setData(List<?> data) {
        mData = data;
        mSelectedPosition = 0;
        invalidate();
    }

    /**
     * Reports the item to the listener when the position differs from the current one.
     */
    public void setSelectedItemPosition(int position) {
        if (position < 0 || position >= mData.size() || position == mSelectedPosition)
            return;
        mSelectedPosition = position;
        invalidate();
        if (mListener != null)
            mListener.onItemSelected(this, mData.get(position), position);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setTypeface(Typeface typeface) {
        mPaint.setTypeface(typeface);
        invalidate();
    }

    private float rowHeight() {
        return mPaint.getFontSpacing() * 1.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (rowHeight() * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float row = rowHeight();
        float textOffset = -(mPaint.ascent() + mPaint.descent()) / 2f;
        for (int i = -VISIBLE_ROWS / 2; i <= VISIBLE_ROWS / 2; i++) {
            int position = mSelectedPosition + i;
            if (position < 0 || position >= mData.size())
                continue;
            mPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            mPaint.setAlpha(255 - Math.abs(i) * 80);
            canvas.drawText(String.valueOf(mData.get(position)), getWidth() / 2f, centerY + i * row + textOffset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int rows = Math.round((mDownY - event.getY()) / rowHeight());
                if (rows == 0)
                    rows = event.getY() < getHeight() / 2f - rowHeight() / 2f ? -1
                            : event.getY() > getHeight() / 2f + rowHeight() / 2f ? 1 : 0;
                int position = Math.max(0, Math.min(mData.size() - 1, mSelectedPosition + rows));
                setSelectedItemPosition(position);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
