/*
 * Visuels list row showing one article as a 16:9 large thumbnail above the title and subtitle,
 * with a small arrow image tinted in the text background colour. It extends CommonSpacedCell,
 * whose initUI takes a top space height instead of a section id. A constructor inflates the layout
 * into the base cell's content container, initUI finds and styles the views, and refresh fills
 * them for each article.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.shepherdbushiri.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBArticle;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.AspectRatioImageView;

/**
 * Article cell of the visuels list: large thumbnail at 16:9 over the title and subtitle; the
 * article counterpart of ArticleListVisuelsNativeAd.
 */
public class ArticleListVisuelsCell extends CommonSpacedCell {

    private TextView mTitle;
    private TextView mSubtitle;
    /**
     * Public and typed as AspectRatioImageView so that setIs169 can tie its height to its width.
     */
    public AspectRatioImageView mIcon;

    private String mSectionId;
    private boolean mShowInfos;
    private boolean mShowSummary;
    private int mCesureOffset;

    public ArticleListVisuelsCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.article_list_6_visuels_cell, mContent, true);
    }

    public ArticleListVisuelsCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.article_list_6_visuels_cell, mContent, true);
    }

    public ArticleListVisuelsCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.article_list_6_visuels_cell, mContent, true);
    }

    /** Same arguments as ArticleListVisuelsNativeAd.initUI; spaceHeight is the top space height in pixels. */
    public void initUI(Context context, boolean showInfos, boolean showSummary, int cesureOffset, Typeface titleTypeface, int titleSize, int titleColor,
                       Typeface subtitleTypeface, int subtitleSize, int subtitleColor, int backgroundColor, int borderColor, SettingsConstants.SeparatorType divider,
                       int separatorColor, String sectionId, int spaceHeight, boolean isRTL) {
        super.initUI(context, borderColor, divider, separatorColor, backgroundColor, spaceHeight);
        mSectionId = sectionId;

        mShowInfos = showInfos;
        mShowSummary = showSummary;
        mCesureOffset = cesureOffset;

        mTitle = (TextView) findViewById(R.id.article_title);
        mSubtitle = (TextView) findViewById(R.id.article_subtitle);
        mIcon = (AspectRatioImageView) findViewById(R.id.article_icon);
        // Height becomes width * 9 / 16 with integer division; for example, a 1080-pixel width
        // gives 607, not 607.5.
        mIcon.setIs169(true);
        ImageView arrow = (ImageView) findViewById(R.id.arrow);

        mTitle.setTextColor(titleColor);
        mTitle.setTypeface(titleTypeface);
        mTitle.setTextSize(titleSize);
        // The title and subtitle take backgroundColor as their own background, the same colour the
        // arrow is tinted with below.
        mTitle.setBackgroundColor(backgroundColor);

        mSubtitle.setTextColor(subtitleColor);
        mSubtitle.setTypeface(subtitleTypeface);
        mSubtitle.setTextSize(subtitleSize);
        mSubtitle.setBackgroundColor(backgroundColor);

        if (isRTL) {
            // Right gravity combined with vertical centring, where the other article cells set
            // RIGHT alone.
            mTitle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            mSubtitle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }

        Bitmap commentArrow = DataManager.instance().getBitmapFromResources(R.drawable.arrow_visuels);
        // createColoredBitmap copies the arrow and paints every non-transparent pixel in
        // backgroundColor with that pixel's own alpha. A null bitmap gives null, which leaves the
        // arrow without an image.
        arrow.setImageBitmap(UiUtils.createColoredBitmap(commentArrow, backgroundColor));
    }

    /** item must be a GBArticle. Infos take precedence over the summary; with neither the subtitle is GONE. */
    public void refresh(GBItem item, Bitmap defaultImg) {
        // Any item that is not a GBArticle throws ClassCastException here.
        GBArticle article = (GBArticle) item;

        mTitle.setText(article.getTitle());
        if (mShowInfos) {
            mSubtitle.setText(article.formatSubtitle(mSectionId));
            mSubtitle.setVisibility(View.VISIBLE);
        } else if (mShowSummary) {
            // Example: with mCesureOffset 80, a 200-character summary shows 80 trimmed characters
            // plus "..."; 0 or less shows it whole.
            mSubtitle.setText(article.getSummaryWithCesure(mCesureOffset));
            mSubtitle.setVisibility(View.VISIBLE);
        } else {
            mSubtitle.setVisibility(View.GONE);
        }
        // Always the large thumbnail, sized by the 16:9 view rather than by a thumb format.
        DataManager.instance().loadItemImage(article.getLargeThumbnail(), mIcon, defaultImg);
    }
}
