/*
 * Passes a TextView's measured height and view id to one optional listener after each measure
 * pass.
 */
package com.obvizo.v2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that reports its measured height and id to a listener after each measure pass.
 */
public class MeasurableTextView extends TextView {

    public interface OnMesureListener {
        void onMesuredHeight(int mesuredHeight, int viewId);
    }

    private OnMesureListener mListener;

    public MeasurableTextView(Context context) {
        super(context);
    }

    public MeasurableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMesureListener(OnMesureListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mListener != null) {
            // Called after super.onMeasure, so the height is this pass's result. The id lets one
            // listener serve several views, and a view may be measured more than once per layout.
            mListener.onMesuredHeight(getMeasuredHeight(), getId());
        }
    }
}
