/*
 * Shows a com.facebook.ads NativeAd as a list row styled like a slideshow article cell. Each
 * constructor inflates the ad layout into the cell_content container found after the parent
 * constructor runs, so the child views exist before anything else happens. initUI must then be
 * called once to look up those views, pick the left or right thumbnail, size it, place the tinted
 * sponsored badge and style both texts. refresh is called on every bind: it moves click
 * registration from the previous NativeAd to the new one and fills the title, body and cover
 * image, using the views initUI stored.
 */
package com.obvizo.v2.views.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.obvizo.shepherdbushiri.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBArticle;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.CommonCell2;

public class ArticleListSlideshowNativeAd extends CommonCell2 {

    private TextView mTitle;
    private TextView mSubtitle;
    /**
     * Thumbnail picked by initUI from the left and right slots; null until initUI runs.
     */
    public ImageView mIcon;
    private ImageView mSponsored;

    private String mSectionId;
    private boolean mShowInfos;
    private boolean mShowSummary;
    private int mCesureOffset;

    /**
     * Ad currently registered for interaction on this cell, kept so the next refresh can
     * unregister it; null until the first refresh.
     */
    private NativeAd mAd = null;

    public ArticleListSlideshowNativeAd(Context context) {
        super(context);
        // attachToRoot is true, so the inflated views become children of cell_content and initUI
        // can find them with findViewById.
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.article_list_4_slideshow_nativead, vg, true);
    }

    public ArticleListSlideshowNativeAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.article_list_4_slideshow_nativead, vg, true);
    }

    public ArticleListSlideshowNativeAd(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.article_list_4_slideshow_nativead, vg, true);
    }

    // /////////
    // INITS //
    // /////////

    public void initUI(Context context, boolean showInfos, boolean showSummary, boolean showThumb, Typeface titleTypeface, int titleSize,
                       int titleColor, Typeface subtitleTypeface, int subtitleSize, int subtitleColor, int backgroundColor, SettingsConstants.ThumbFormat thumbFormat,
                       SettingsConstants.ThumbPosition thumbPosition, int cesureOffset, int borderColor, SettingsConstants.SeparatorType divider, int separatorColor, String sectionId) {
        super.initUI(context, borderColor, divider, separatorColor, sectionId, backgroundColor);
        mSectionId = sectionId;

        addCommonPadding();

        mTitle = (TextView) findViewById(R.id.article_title);
        mSubtitle = (TextView) findViewById(R.id.article_infos);

        // Right-to-left sections align both texts to the right; other sections keep the layout's
        // gravity.
        if (Settings.getGbsettingsSectionsIsrtl(sectionId)) {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }

        // Only the slot matching thumbPosition is used and made visible; the other keeps the
        // visibility set in the layout.
        if (thumbPosition == SettingsConstants.ThumbPosition.LEFT) {
            mIcon = (ImageView) findViewById(R.id.article_icon_left);
        } else {
            mIcon = (ImageView) findViewById(R.id.article_icon_right);
        }
        mIcon.setVisibility(View.VISIBLE);

        mShowInfos = showInfos;
        mShowSummary = showSummary;
        mCesureOffset = cesureOffset;

		mSponsored = (ImageView) findViewById(R.id.article_sponsored);
        // With a left thumbnail the badge is pinned to the parent's right edge; for a right
        // thumbnail the layout's own rules stay. The cast requires the badge to sit inside a
        // RelativeLayout.
        RelativeLayout.LayoutParams sponsoredLayoutParams = (RelativeLayout.LayoutParams) mSponsored.getLayoutParams();
        if (thumbPosition == SettingsConstants.ThumbPosition.LEFT) {
            sponsoredLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        mSponsored.setLayoutParams(sponsoredLayoutParams);
        // The badge bitmap is recoloured with titleColor so it matches the title text.
        mSponsored.setImageBitmap(UiUtils.createColoredBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.sponsored), titleColor));


        ViewGroup.LayoutParams params = mIcon.getLayoutParams();

        // Only SQUARE and WIDE set a size from dimension resources; a format not listed keeps the
        // layout's width and height.
        if (showThumb) {
            switch (thumbFormat) {
                case SQUARE:
                    params.width = getResources().getDimensionPixelSize(R.dimen.article_classic_icon_square_w);
                    params.height = getResources().getDimensionPixelSize(R.dimen.article_classic_icon_square_h);
                    break;
                case WIDE:
                    params.width = getResources().getDimensionPixelSize(R.dimen.article_classic_icon_rectangle_w);
                    params.height = getResources().getDimensionPixelSize(R.dimen.article_classic_icon_rectangle_h);
                    break;
            }
            mIcon.setLayoutParams(params);
        } else {
            // GONE takes the thumbnail out of the layout entirely, undoing the VISIBLE set
            // earlier.
            mIcon.setVisibility(View.GONE);
        }

        // Title
        mTitle.setTextColor(titleColor);
        mTitle.setTypeface(titleTypeface);
        mTitle.setTextSize(titleSize);

        // Subtitle
        mSubtitle.setTextColor(subtitleColor);
        mSubtitle.setTypeface(subtitleTypeface);
        mSubtitle.setTextSize(subtitleSize);

    }

    /**
     * item must be a GBArticle whose getNativeAd is set, since the cast and the cover-image lookup
     * use it without checks.
     */
    public void refresh(GBItem item, Bitmap defaultImg) {
        GBArticle article = (GBArticle) item;
        // A recycled cell is still registered with the ad it showed before; unregistering first
        // stops that ad from claiming this view's clicks.
        if (mAd != null) {
            mAd.unregisterView();
        }
        mAd = article.getNativeAd();
        mTitle.setText(article.getTitle());
        mSubtitle.setText(article.getBody());
        // The default image is set at once so the previous cover is not shown while loadItemImage
        // fetches the new one into mIcon.
        mIcon.setImageBitmap(defaultImg);
        DataManager.instance().loadItemImage(article.getNativeAd().getAdCoverImage().getUrl(), mIcon, defaultImg);
        // Registering the whole cell makes a tap anywhere on it count as an interaction with this
        // ad.
        article.getNativeAd().registerViewForInteraction(this);
    }
}
