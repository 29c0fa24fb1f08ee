package com.obvizo.v2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height can be tied to its width at 16:9.
 */
public class AspectRatioImageView extends ImageView {

    private boolean mIs169 = false;

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** When set, the measured height is width * 9 / 16 whatever the image. */
    public void setIs169(boolean is169) {
        mIs169 = is169;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mIs169) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, width * 9 / 16);
        }
    }
}
