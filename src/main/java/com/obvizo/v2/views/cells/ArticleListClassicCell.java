/*
 * Classic list row showing one article: a title, one subtitle line and an optional thumbnail on
 * the left or right. A constructor inflates the row layout into the base cell's content container.
 * initUI then finds the views, picks the icon side and styles the text once, and refresh fills in
 * each article whenever the row is reused. refresh relies on the views that initUI looks up, so
 * calling it first fails on null fields.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.shepherdbushiri.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBArticle;
import com.obvizo.v2.models.GBItem;

/** Article cell of the classic list; the article counterpart of ArticleListClassicNativeAd. */
public class ArticleListClassicCell extends CommonCell2 {

    protected TextView mTitle;
    protected TextView mSubtitle;
    /**
     * Whichever of the layout's two icon views matches the thumb position; the other icon is not
     * touched by this class.
     */
    public ImageView mIcon;
    protected boolean mShowInfos;
    protected boolean mShowSummary;
    /**
     * Maximum summary length handed to getSummaryWithCesure; 0 or less shows the whole summary.
     */
    protected int mCesureOffset;
    private String mSectionId;

    public ArticleListClassicCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.article_list_1_classic_cell, mContent, true);
    }

    public ArticleListClassicCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.article_list_1_classic_cell, mContent, true);
    }

    public ArticleListClassicCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.article_list_1_classic_cell, mContent, true);
    }

    /**
     * Must run before refresh. Only the icon on the thumbPosition side is used; it stays GONE
     * when showThumb is false.
     */
    public void initUI(Context c, boolean showInfos, boolean showSummary, boolean showThumb,
            Typeface titleTypeface, int titleSize, int titleColor,
            Typeface subtitleTypeface, int subtitleSize, int subtitleColor,
            int backgroundColor, SettingsConstants.ThumbFormat thumbFormat, SettingsConstants.ThumbPosition thumbPosition,
            int cesureOffset, int borderColor, SettingsConstants.SeparatorType separatorType, int colorSeparator, String sectionId, boolean isRtl) {

        super.initUI(c, borderColor, separatorType, colorSeparator, sectionId, backgroundColor);
        addCommonPadding();
        mSectionId = sectionId;
        mTitle = (TextView) findViewById(R.id.article_title);
        mSubtitle = (TextView) findViewById(R.id.article_infos);
        // Only RTL changes gravity; otherwise the layout's own gravity stays.
        if (isRtl) {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }

        if (thumbPosition == SettingsConstants.ThumbPosition.LEFT)
            mIcon = (ImageView) findViewById(R.id.article_icon_left);
        else
            mIcon = (ImageView) findViewById(R.id.article_icon_right);

        mShowInfos = showInfos;
        mShowSummary = showSummary;
        mCesureOffset = cesureOffset;

        if (showThumb) {
            mIcon.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = mIcon.getLayoutParams();
            // Only SQUARE and WIDE take a size from dimension resources; any other format keeps
            // the width and height the layout gave the icon.
            if (thumbFormat == SettingsConstants.ThumbFormat.SQUARE) {
                params.width = getResources().getDimensionPixelSize(R.dimen.article_classic_icon_square_w);
                params.height = getResources().getDimensionPixelSize(R.dimen.article_classic_icon_square_h);
            } else if (thumbFormat == SettingsConstants.ThumbFormat.WIDE) {
                params.width = getResources().getDimensionPixelSize(R.dimen.article_classic_icon_rectangle_w);
                params.height = getResources().getDimensionPixelSize(R.dimen.article_classic_icon_rectangle_h);
            }
            mIcon.setLayoutParams(params);
        } else {
            mIcon.setVisibility(View.GONE);
        }

        mTitle.setTextColor(titleColor);
        mTitle.setTypeface(titleTypeface);
        // setTextSize with a bare number is in scaled pixels, so titleSize is an sp value and
        // follows the user's font scale.
        mTitle.setTextSize(titleSize);

        mSubtitle.setTextColor(subtitleColor);
        mSubtitle.setTypeface(subtitleTypeface);
        mSubtitle.setTextSize(subtitleSize);
    }

    /** item must be a GBArticle. Infos take precedence over the summary; with neither the subtitle is GONE. */
    public void refresh(GBItem item, Bitmap defaultIcon) {
        // Any item that is not a GBArticle throws ClassCastException here.
        GBArticle article = (GBArticle) item;

        mTitle.setText(article.getTitle());
        if (mShowInfos) {
            // Gives "date - author", or only the one that is set, or an empty string when both are
            // empty.
            mSubtitle.setText(article.formatSubtitle(mSectionId));
            mSubtitle.setVisibility(View.VISIBLE);
        } else if (mShowSummary) {
            // Example: with mCesureOffset 80, a 200-character summary becomes its first 80
            // characters, trimmed, plus "..."; a summary of 80 characters or fewer is shown whole.
            mSubtitle.setText(article.getSummaryWithCesure(mCesureOffset));
            mSubtitle.setVisibility(View.VISIBLE);
        } else {
            mSubtitle.setVisibility(View.GONE);
        }
        // The small thumbnail is requested even when the icon is GONE. defaultIcon goes to the
        // loader with the URL, which is an empty string when the feed item had no thumbnail.
        DataManager.instance().loadItemImage(article.getThumbnail(), mIcon, defaultIcon);
    }
}
