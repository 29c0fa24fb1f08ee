/*
 * Builds a native-ad cell for the first grid variant on top of CommonSpacedCell. The constructors
 * inflate the ad layout into cell_content, and initUI looks up and styles the title, body, icon
 * and sponsored badge. refresh then binds a GBArticle's NativeAd, unregistering the ad bound
 * before it; initUI must have run first, or the view fields are still null.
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
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.obvizo.shepherdbushiri.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBArticle;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.CommonSpacedCell;

public class ArticleListGridUneNativeAd1 extends CommonSpacedCell {
	
	private TextView mTitle;
	private TextView mSubtitle;
	public ImageView mIcon;
	private boolean mShowInfos;
	private boolean mShowSummary;
	private int mCesureOffset;
    private NativeAd mAd;
    private ImageView mSponsored;
	private String mSectionId;
	
	public ArticleListGridUneNativeAd1(Context context) {
		super(context);

		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.article_list_5_gridune_nativead_1, vg, true);
	}

	public ArticleListGridUneNativeAd1(Context context, AttributeSet attrs) {
		super(context, attrs);

		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.article_list_5_gridune_nativead_1, vg, true);
	}

	public ArticleListGridUneNativeAd1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.article_list_5_gridune_nativead_1, vg, true);
	}

	public void initUI(Context c, boolean showInfos, boolean showSummary, boolean showThumb, 
			int cesureOffset, Typeface tfTitle, int textsizeTitle, int colorTitle,
			Typeface tfSubtitle, int textsizeSubtitle, int colorSubtitle,
			int backgroundColor, int borderColor, SettingsConstants.SeparatorType separatorType,
			int colorSeparator, String sectionId, boolean isRtl) {

		// The last argument is 0 here, while ArticleListGridUneNativeAd2 forwards its spaceHeight.
		// Unlike the classic cells, no common padding is added.
		super.initUI(c, borderColor, separatorType, colorSeparator, backgroundColor, 0);
		mSectionId = sectionId;
		mTitle = (TextView) findViewById(R.id.article_title);
		mSubtitle = (TextView) findViewById(R.id.article_subtitle);
		mIcon = (ImageView) findViewById(R.id.article_icon);
        mSponsored = (ImageView) findViewById(R.id.article_sponsored);

		mShowInfos = showInfos;
		mShowSummary = showSummary;
		mCesureOffset = cesureOffset;
		
        
        // Right alignment replaces the gravity from the layout and is not undone by a later call
        // with isRtl false.
        if(isRtl)
        {
        	mTitle.setGravity(Gravity.RIGHT);
        	mSubtitle.setGravity(Gravity.RIGHT);
        }

		mTitle.setTextColor(colorTitle);
		mTitle.setTypeface(tfTitle);
		mTitle.setTextSize(textsizeTitle);
		
		mSubtitle.setTextColor(colorSubtitle);
		mSubtitle.setTypeface(tfSubtitle);
		mSubtitle.setTextSize(textsizeSubtitle);
		// Only visibility depends on showThumb; the icon keeps its inflated size because no
		// thumbnail format is applied in this variant.
		mIcon.setVisibility(showThumb ? View.VISIBLE : View.GONE);
        // The badge is decoded on every call and colored with the title color, with no position
        // rule added.
        mSponsored.setImageBitmap(UiUtils.createColoredBitmap(BitmapFactory.decodeResource(c.getResources(), R.drawable.sponsored), colorTitle));
	}

	/**
	 * item must be a GBArticle whose native ad and cover image are non-null, or the cast or a
	 * dereference throws.
	 */
	public void refresh(GBItem item, Bitmap defaultIcon) {
		GBArticle article = (GBArticle) item;
		mTitle.setText(article.getTitle());
        // The previous ad is released before mAd is replaced, so a recycled cell is tracked only
        // for the new ad.
        if(mAd != null)
            mAd.unregisterView();

        mAd = article.getNativeAd();
        mSubtitle.setText(article.getBody());
        // The body is made visible on every binding, whatever its earlier state.
        mSubtitle.setVisibility(View.VISIBLE);
        mIcon.setImageBitmap(defaultIcon);
        DataManager.instance().loadItemImage(article.getNativeAd().getAdCoverImage().getUrl(), mIcon, defaultIcon);
        // Registers the whole cell with the ad SDK until the next refresh unregisters it.
        article.getNativeAd().registerViewForInteraction(this);
	}

}
