/*
 * Row of the classic une list showing one article. The isUne flag given to initUI picks the title
 * style, the thumbnail size and whether the large or the small thumbnail is loaded. A constructor
 * inflates the layout into the base cell's content container, initUI finds and styles the views
 * once, and refresh fills them for each article. initUI must store the une flag and thumb format
 * before getDimensions runs, since that method reads only those fields.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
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

/**
 * Article cell of the classic une list; the article counterpart of ArticleListClassicUneNativeAd.
 * The une cell (isUne) uses the une title style and the large thumbnail.
 */
public class ArticleListClassicUneCell extends CommonCell2 {

    private TextView mTitle;
    private TextView mSubtitle;
    private ImageView mIcon;
    private boolean mShowInfos;
    private boolean mShowSummary;
    private int mCesureOffset;
    /**
     * Fixed by initUI, so a recycled cell keeps its une or ordinary style until initUI runs again.
     */
    private boolean mIsUne;
    private SettingsConstants.ThumbFormat mThumbFormat;
    private String mSectionId;

    public ArticleListClassicUneCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.article_list_2_classicune_cell, mContent, true);
    }

    public ArticleListClassicUneCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.article_list_2_classicune_cell, mContent, true);
    }

    public ArticleListClassicUneCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.article_list_2_classicune_cell, mContent, true);
    }

    /** Same arguments as ArticleListClassicUneNativeAd.initUI; must run before refresh. */
    public void initUI(Context c, boolean showInfos, boolean showSummary, boolean showThumb,
                       Typeface tfUneTitle, int sizeUneTitle, int colorTitleUne,
                       Typeface tfOtherTitle, int sizeOtherTitle, int colorTitleOther,
                       Typeface tfSubtitle, int sizeText, int colorText,
                       int backgroundColor, SettingsConstants.ThumbFormat thumbFormat,
                       SettingsConstants.ThumbPosition thumbPosition, int cesureOffset, int borderColor, SettingsConstants.SeparatorType separatorType, int colorSeparator, boolean isUne, String sectionId, boolean isRtl) {
        super.initUI(c, borderColor, separatorType, colorSeparator, sectionId, backgroundColor);
        addCommonPadding();
        mSectionId = sectionId;
        mTitle = (TextView) findViewById(R.id.article_title);
        mSubtitle = (TextView) findViewById(R.id.article_infos);

        if (thumbPosition == SettingsConstants.ThumbPosition.LEFT)
            mIcon = (ImageView) findViewById(R.id.article_icon_left);
        else
            mIcon = (ImageView) findViewById(R.id.article_icon_right);

        mShowInfos = showInfos;
        mShowSummary = showSummary;
        mCesureOffset = cesureOffset;
        // Both must be stored before getDimensions is called below, which reads them instead of
        // taking arguments.
        mIsUne = isUne;
        mThumbFormat = thumbFormat;

        if (showThumb) {
            mIcon.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = mIcon.getLayoutParams();
            // With SQUARE and isUne true, the icon takes the une square dimensions. With a format
            // other than SQUARE or WIDE, it is sized 0 x 0 while still VISIBLE, so it takes no
            // space.
            Point pt = getDimensions();
            params.width = pt.x;
            params.height = pt.y;
            mIcon.setLayoutParams(params);
        } else {
            mIcon.setVisibility(View.GONE);
        }

        // Only the title depends on isUne; the subtitle style below is shared by une and other
        // rows.
        mTitle.setTextColor(isUne ? colorTitleUne : colorTitleOther);
        mTitle.setTypeface(isUne ? tfUneTitle : tfOtherTitle);
        mTitle.setTextSize(isUne ? sizeUneTitle : sizeOtherTitle);

        mSubtitle.setTextColor(colorText);
        mSubtitle.setTypeface(tfSubtitle);
        mSubtitle.setTextSize(sizeText);

        // Only RTL touches gravity; otherwise the layout's gravity stays.
        if (isRtl) {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * Thumbnail size in pixels for the une flag and thumb format, as in
     * ArticleListClassicUneNativeAd; 0 x 0 for any other format.
     */
    private Point getDimensions() {
        int w = 0, h = 0;
        if (mThumbFormat == SettingsConstants.ThumbFormat.SQUARE) {
            // getDimensionPixelSize turns the dimension into whole pixels for this screen; the une
            // flag picks between two resource pairs for each format.
            w = getResources().getDimensionPixelSize(mIsUne ? R.dimen.article_une_classic_une_icon_square_w : R.dimen.article_une_classic_icon_square_w);
            h = getResources().getDimensionPixelSize(mIsUne ? R.dimen.article_une_classic_une_icon_square_h : R.dimen.article_une_classic_icon_square_h);
        } else if (mThumbFormat == SettingsConstants.ThumbFormat.WIDE) {
            w = getResources().getDimensionPixelSize(mIsUne ? R.dimen.article_une_classic_une_icon_rectangle_w : R.dimen.article_une_classic_icon_rectangle_w);
            h = getResources().getDimensionPixelSize(mIsUne ? R.dimen.article_une_classic_une_icon_rectangle_h : R.dimen.article_une_classic_icon_rectangle_h);
        }
        return new Point(w, h);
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
            // Example: with mCesureOffset 80, a 200-character summary shows its first 80
            // characters, trimmed, plus "..."; 0 or less shows it whole.
            mSubtitle.setText(article.getSummaryWithCesure(mCesureOffset));
            mSubtitle.setVisibility(View.VISIBLE);
        } else {
            mSubtitle.setVisibility(View.GONE);
        }
        // The une row loads the large thumbnail and other rows the small one. Either URL is an
        // empty string when the feed item lacked it, and it is requested even when the icon is
        // GONE.
        DataManager.instance().loadItemImage(mIsUne ? article.getLargeThumbnail() : article.getThumbnail(), mIcon, defaultIcon);
    }
}
