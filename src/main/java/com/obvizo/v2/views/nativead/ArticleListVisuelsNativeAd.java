/*
 * Shows a com.facebook.ads NativeAd as a row styled like the visual article list, built on
 * CommonSpacedCell. Constructors inflate the ad layout into cell_content; initUI must run once to
 * find the views, enable setIs169 on the cover image, apply fonts and colours, and tint the arrow
 * and sponsored badge. refresh then binds each ad, unregistering the previous one first. Unlike
 * the slideshow variant, the right-to-left choice arrives as the isRTL argument and there is a
 * single image slot.
 */
package com.obvizo.v2.views.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.obvizo.shepherdbushiri.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBArticle;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.AspectRatioImageView;
import com.obvizo.v2.views.cells.CommonSpacedCell;

public class ArticleListVisuelsNativeAd extends CommonSpacedCell {

    private TextView mTitle;
    private TextView mSubtitle;
    public AspectRatioImageView mIcon;
    private ImageView mSponsored;

    private String mSectionId;
    private boolean mShowInfos;
    private boolean mShowSummary;
    private int mCesureOffset;

    /**
     * Ad currently registered on this cell; refresh unregisters it before taking the next one.
     * Null before the first refresh.
     */
    private NativeAd mAd = null;

    public ArticleListVisuelsNativeAd(Context context) {
        super(context);
        // attachToRoot is true, so the layout's views become children of cell_content and initUI
        // can find them.
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.article_list_6_visuels_nativead, vg, true);
    }

    public ArticleListVisuelsNativeAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.article_list_6_visuels_nativead, vg, true);
    }

    public ArticleListVisuelsNativeAd(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.article_list_6_visuels_nativead, vg, true);
    }

    // /////////
    // INITS //
    // /////////

    public void initUI(Context context, boolean showInfos, boolean showSummary, int cesureOffset, Typeface titleTypeface, int titleSize, int titleColor,
                       Typeface subtitleTypeface, int subtitleSize, int subtitleColor, int backgroundColor, int borderColor, SettingsConstants.SeparatorType divider,
                       int separatorColor, String sectionId, int spaceHeight, boolean isRTL) {
        // The parent handles border, divider, separator, background and the spacing height; unlike
        // the slideshow cell it receives no section id.
        super.initUI(context, borderColor, divider, separatorColor, backgroundColor, spaceHeight);
        mSectionId = sectionId;

        mShowInfos = showInfos;
        mShowSummary = showSummary;
        mCesureOffset = cesureOffset;

        mTitle = (TextView) findViewById(R.id.article_title);
        mSubtitle = (TextView) findViewById(R.id.article_subtitle);
        mIcon = (AspectRatioImageView) findViewById(R.id.article_icon);
        mIcon.setIs169(true);
        ImageView arrow = (ImageView) findViewById(R.id.arrow);
        mSponsored = (ImageView) findViewById(R.id.article_sponsored);

        // Title
        mTitle.setTextColor(titleColor);
        mTitle.setTypeface(titleTypeface);
        mTitle.setTextSize(titleSize);
        // Title and subtitle boxes are filled with the cell background colour, the same colour the
        // arrow is tinted with below.
        mTitle.setBackgroundColor(backgroundColor);

        // Subtitle
        mSubtitle.setTextColor(subtitleColor);
        mSubtitle.setTypeface(subtitleTypeface);
        mSubtitle.setTextSize(subtitleSize);
        mSubtitle.setBackgroundColor(backgroundColor);

        // Both texts are right-aligned and vertically centred only when isRTL is true; otherwise
        // the layout's gravity applies.
        if (isRTL) {
            mTitle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            mSubtitle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }

        // The arrow drawable is recoloured with backgroundColor before being shown.
        Bitmap commentArrow = DataManager.instance().getBitmapFromResources(R.drawable.arrow_visuels);
        Bitmap commentArrowFilled = UiUtils.createColoredBitmap(commentArrow, backgroundColor);
        arrow.setImageBitmap(commentArrowFilled);

		// The sponsored badge is tinted with titleColor to match the title text.
		mSponsored.setImageBitmap(UiUtils.createColoredBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.sponsored), titleColor));
    }

    /**
     * item must be a GBArticle with a NativeAd, since both the cast and the cover-image URL lookup
     * use it without checks.
     */
    public void refresh(GBItem item, Bitmap defaultImg) {
        GBArticle article = (GBArticle) item;
        // Unregistering the ad a recycled cell last showed keeps it from still handling this
        // view's clicks.
        if (mAd != null) {
            mAd.unregisterView();
        }
        mAd = article.getNativeAd();
        mTitle.setText(article.getTitle());
        mSubtitle.setText(article.getBody());
        // The placeholder is shown at once so the previous cover does not linger while the new one
        // loads.
        mIcon.setImageBitmap(defaultImg);
        DataManager.instance().loadItemImage(article.getNativeAd().getAdCoverImage().getUrl(), mIcon, defaultImg);
        // The whole cell is registered, so a tap anywhere on it goes to this ad.
        article.getNativeAd().registerViewForInteraction(this);
    }
}
