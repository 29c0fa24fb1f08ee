/*
 * Extends the bordered cell with a zero-height view placed above everything the parent constructor
 * inflated. initUI sets that view's height and hides it, and showTopSpace toggles it afterwards.
 * The view is given no background.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obvizo.v2.data.SettingsConstants;

/**
 * CommonCell2 with a transparent space above the top border, shown by showTopSpace.
 */
public class CommonSpacedCell extends CommonCell2 {

    private View mTopSpace;

    public CommonSpacedCell(Context context) {
        super(context);
        addTopSpace(context);
    }

    public CommonSpacedCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTopSpace(context);
    }

    public CommonSpacedCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addTopSpace(context);
    }

    private void addTopSpace(Context context) {
        mTopSpace = new View(context);
        // Index 0 puts the space before the layout that the super constructor has already
        // inflated.
        addView(mTopSpace, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * spaceHeight is in pixels; the space stays hidden until showTopSpace(true).
     */
    public void initUI(Context c, int borderColor, SettingsConstants.SeparatorType divider, int separatorColor, int backgroundColor, int spaceHeight) {
        super.initUI(c, borderColor, divider, separatorColor, null, backgroundColor);
        // Changes the existing layout params in place; the height is in pixels, with no dp
        // conversion.
        mTopSpace.getLayoutParams().height = spaceHeight;
        // A repeated call to initUI hides the space again, even if showTopSpace(true) was called
        // before.
        mTopSpace.setVisibility(GONE);
    }

    public void showTopSpace(boolean show) {
        mTopSpace.setVisibility(show ? VISIBLE : GONE);
    }
}
