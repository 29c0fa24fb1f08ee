/*
 * Inflates a shared cell layout into a vertical LinearLayout and keeps its content container in
 * mContent, which subclasses then fill. initUI colours the four borders and the divider, using
 * either a solid colour or a dashed line drawable, and sets the content background. showBorders,
 * showDivider and addCommonPadding then adjust the same inflated views, looked up by id. Each
 * constructor calls init first, so these lookups find the views whichever constructor is used.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvizo.shepherdbushiri.R;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.utils.UiUtils;

/**
 * Base list cell: four borders around a content container (mContent, id cell_content) and a
 * divider under it. Subclasses inflate their own layout into mContent right after super().
 */
public class CommonCell2 extends LinearLayout {

    /**
     * Set once in init from the inflated layout; subclasses add their own views to it, not to the
     * cell itself.
     */
    protected ViewGroup mContent;

    public CommonCell2(Context context) {
        super(context);
        init(context);
    }

    public CommonCell2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonCell2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // Attaching to this cell makes the layout's views its children, so the findViewById calls
        // below and in the public methods can reach them.
        LayoutInflater.from(context).inflate(R.layout.common_cell_2, this, true);
        // The layout must hold a ViewGroup with id cell_content; otherwise the cast or the later
        // use of mContent fails.
        mContent = (ViewGroup) findViewById(R.id.cell_content);
    }

    /**
     * Colours the borders and the divider and sets the content background. PLAIN draws a solid
     * divider, DASHED and POINT a dashed one. sectionId is not used here.
     */
    public void initUI(Context c, int borderColor, SettingsConstants.SeparatorType separatorType, int separatorColor, String sectionId, int backgroundColor) {
        findViewById(R.id.cell_border_top).setBackgroundColor(borderColor);
        findViewById(R.id.cell_border_left).setBackgroundColor(borderColor);
        findViewById(R.id.cell_border_right).setBackgroundColor(borderColor);
        findViewById(R.id.cell_border_bottom).setBackgroundColor(borderColor);

        View divider = findViewById(R.id.cell_divider);
        if (separatorType == SettingsConstants.SeparatorType.DASHED || separatorType == SettingsConstants.SeparatorType.POINT) {
            // Worked example at a density of 2: line is 2 px, so DASHED draws 8 px dashes and
            // POINT 2 px dots, both with 4 px gaps.
            int line = UiUtils.convertDpToPixel(1, c);
            int dash = separatorType == SettingsConstants.SeparatorType.DASHED ? 4 * line : line;
            GradientDrawable dashed = new GradientDrawable();
            dashed.setShape(GradientDrawable.LINE);
            dashed.setStroke(line, separatorColor, dash, 2 * line);
            divider.setBackground(dashed);
        } else {
            // Any other separator type, null included, falls here and gets a solid divider,
            // because the checks above compare references.
            divider.setBackgroundColor(separatorColor);
        }

        // Only the content container gets this background, so the borders and divider keep their
        // own colours.
        mContent.setBackgroundColor(backgroundColor);
    }

    public void addCommonPadding() {
        int padding = getResources().getDimensionPixelSize(R.dimen.common_padding);
        // Replaces any padding the content already had with the same value on all four sides.
        mContent.setPadding(padding, padding, padding, padding);
    }

    public void showBorders(boolean left, boolean top, boolean right, boolean bottom) {
        // GONE also removes the border's space from the layout, unlike INVISIBLE.
        findViewById(R.id.cell_border_left).setVisibility(left ? VISIBLE : GONE);
        findViewById(R.id.cell_border_top).setVisibility(top ? VISIBLE : GONE);
        findViewById(R.id.cell_border_right).setVisibility(right ? VISIBLE : GONE);
        findViewById(R.id.cell_border_bottom).setVisibility(bottom ? VISIBLE : GONE);
    }

    public void showDivider(boolean show) {
        findViewById(R.id.cell_divider).setVisibility(show ? VISIBLE : GONE);
    }
}
