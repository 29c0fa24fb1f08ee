/*
 * Builds a list cell that shows one native ad in the classic article layout. A constructor
 * inflates the ad layout into the content container inherited from CommonCell2. initUI must run
 * next, because it looks up the title, body, thumbnail and sponsored-badge views and applies the
 * list's style settings to them. Each later call to refresh binds one GBArticle that carries a
 * NativeAd, unregistering the previously bound ad first, so a reused cell stays registered only
 * with its latest ad.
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
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBArticle;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.CommonCell2;

/** This class represents the classic layout native ad item */
public class ArticleListClassicNativeAd extends CommonCell2 {

    protected TextView mTitle;
    protected TextView mSubtitle;
    public ImageView mIcon;
    protected boolean mShowInfos;
    protected boolean mShowSummary;
    private ImageView mSponsored;
    /**
     * The ad currently registered on this cell. It is null until the first refresh and is kept so
     * the next refresh can unregister it before binding another.
     */
    private NativeAd mAd=null;
    protected int mCesureOffset;
	private String mSectionId;

    public ArticleListClassicNativeAd(Context context) {
        super(context);
        
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing true attaches the inflated views to mContent, so the findViewById calls in
        // initUI can reach them through this view; the other two constructors repeat this step.
        inflater.inflate(R.layout.article_list_1_classic_nativead, mContent, true);
    }

    public ArticleListClassicNativeAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.article_list_1_classic_nativead, mContent, true);
    }

    public ArticleListClassicNativeAd(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.article_list_1_classic_nativead, mContent, true);
    }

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
        // setGravity replaces whatever gravity the layout gave the texts, and nothing here
        // restores it if initUI later runs with isRtl false.
        if(isRtl)
        {
        	mTitle.setGravity(Gravity.RIGHT);
        	mSubtitle.setGravity(Gravity.RIGHT);        	
        }

        
        // The layout holds two thumbnail views; only the one matching thumbPosition is bound to
        // mIcon and styled, and the other keeps its inflated state.
        if(thumbPosition == SettingsConstants.ThumbPosition.LEFT)
            mIcon = (ImageView) findViewById(R.id.article_icon_left);
        else
            mIcon = (ImageView) findViewById(R.id.article_icon_right);

        mSponsored = (ImageView) findViewById(R.id.article_sponsored);
        RelativeLayout.LayoutParams sponsoredLayoutParams = (RelativeLayout.LayoutParams) mSponsored.getLayoutParams();
        
        // With the thumbnail on the left, the badge is pinned to the parent's right edge; for any
        // other position no rule is added and the layout's own placement applies.
        if(thumbPosition == SettingsConstants.ThumbPosition.LEFT)
        {
			sponsoredLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        mSponsored.setLayoutParams(sponsoredLayoutParams);
        
        // The badge drawable is decoded again on every initUI call and passed with titleColor to
        // UiUtils.createColoredBitmap, so it uses the same color setting as the title.
        mSponsored.setImageBitmap(UiUtils.createColoredBitmap(BitmapFactory.decodeResource(c.getResources(), R.drawable.sponsored), titleColor));

        mShowInfos = showInfos;
        mShowSummary = showSummary;
        mCesureOffset = cesureOffset;

        ViewGroup.LayoutParams params = mIcon.getLayoutParams();
        // When showThumb is false, the icon's visibility and size are left as inflated. SQUARE and
        // WIDE read their size from dimension resources in pixels; any other format keeps the
        // current params.
        if(showThumb) {

            mIcon.setVisibility(View.VISIBLE);
            
            switch (thumbFormat) {
			case SQUARE:
				params.width = getResources().getDimensionPixelSize(R.dimen.article_classic_icon_square_w);
				params.height = getResources().getDimensionPixelSize(R.dimen.article_classic_icon_square_h);
				break;

			case WIDE:
				params.width = getResources().getDimensionPixelSize(R.dimen.article_classic_icon_rectangle_w);
				params.height = getResources().getDimensionPixelSize(R.dimen.article_classic_icon_rectangle_h);
				break;

			default:
				break;
			}
			mIcon.setLayoutParams(params);
        }

        mTitle.setTextColor(titleColor);
        mTitle.setTypeface(titleTypeface);
        mTitle.setTextSize(titleSize);

        mSubtitle.setTextColor(subtitleColor);
        mSubtitle.setTypeface(subtitleTypeface);
        mSubtitle.setTextSize(subtitleSize);

    }



	/**
	 * Requires initUI to have run, and item must be a GBArticle whose native ad and cover image
	 * are non-null; otherwise the cast or a dereference throws.
	 */
	public void refresh(GBItem item, Bitmap defaultIcon)
    {
        GBArticle article = (GBArticle) item;
        
        if(mAd != null)
            mAd.unregisterView();

        mAd = article.getNativeAd();
        
        mTitle.setText(article.getTitle());
        mSubtitle.setText(article.getBody());
        // The default bitmap replaces any image left from the previous binding before DataManager
        // is asked to load the cover URL into mIcon, with the default passed along too.
        mIcon.setImageBitmap(defaultIcon);
        DataManager.instance().loadItemImage(article.getNativeAd().getAdCoverImage().getUrl(), mIcon, defaultIcon);
        // Registers the whole cell, not one child, with the ad SDK for click and impression
        // handling; the matching unregisterView runs at the start of the next refresh.
        article.getNativeAd().registerViewForInteraction(this);

    }


}
