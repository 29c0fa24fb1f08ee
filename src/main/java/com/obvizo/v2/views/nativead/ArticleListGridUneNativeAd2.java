/*
 * Builds a native-ad cell for a second grid variant on top of CommonSpacedCell. The constructors
 * inflate its ad layout into cell_content. initUI passes spacing and separator settings to the
 * base, then styles the title, body, icon and sponsored badge. refresh binds a GBArticle's
 * NativeAd, first unregistering the ad bound before it; it needs initUI to have run.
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

public class ArticleListGridUneNativeAd2 extends CommonSpacedCell {

    private TextView mTitle;
    private TextView mSubtitle;
    public ImageView mIcon;
    private boolean mShowInfos;
    private boolean mShowSummary;
    private int mCesureOffset;
    private ImageView mSponsored;
    /**
     * The ad currently registered on this cell. It is null before the first refresh and is kept so
     * the next one can unregister it.
     */
    private NativeAd mAd = null;
    private String mSectionId;

    public ArticleListGridUneNativeAd2(Context context) {
        super(context);

        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.article_list_5_gridune_nativead_3, vg, true);
    }

    public ArticleListGridUneNativeAd2(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.article_list_5_gridune_nativead_3, vg, true);
    }

    public ArticleListGridUneNativeAd2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.article_list_5_gridune_nativead_3, vg, true);
    }

    public void initUI(Context c, boolean showInfos, boolean showSummary, boolean showThumb,
                       Typeface tfTitle, int textsizeTitle, int colorTitle,
                       Typeface tfSubtitle, int textsizeSubtitle, int colorSubtitle,
                       int backgroundColor, int cesureOffset, int borderColor,
                       SettingsConstants.SeparatorType separatorType, int colorSeparator, String sectionId, int spaceHeight, boolean isRtl) {

        // spaceHeight is forwarded as the base's last argument, where ArticleListGridUneNativeAd1
        // passes 0.
        super.initUI(c, borderColor, separatorType, colorSeparator, backgroundColor, spaceHeight);
        mSectionId = sectionId;
        mTitle = (TextView) findViewById(R.id.article_title);
        mSubtitle = (TextView) findViewById(R.id.article_infos);
        mIcon = (ImageView) findViewById(R.id.article_icon);
        mIcon.setVisibility(View.VISIBLE);

        mShowInfos = showInfos;
        mShowSummary = showSummary;
        mCesureOffset = cesureOffset;

        // The icon ends up visible only when showThumb is true; its size is never changed here, so
        // it stays as inflated.
        mIcon.setVisibility(showThumb ? View.VISIBLE : View.GONE);

        mTitle.setTextColor(colorTitle);
        mTitle.setTypeface(tfTitle);
        // setTextSize reads the int as sp, so a textsizeTitle of 14 means 14sp.
        mTitle.setTextSize(textsizeTitle);

        mSubtitle.setTextColor(colorSubtitle);
        mSubtitle.setTypeface(tfSubtitle);
        mSubtitle.setTextSize(textsizeSubtitle);

        mSponsored = (ImageView) findViewById(R.id.article_sponsored);
        // The badge bitmap is decoded again on every initUI call and colored with colorTitle; no
        // placement rule is added.
        mSponsored.setImageBitmap(UiUtils.createColoredBitmap(BitmapFactory.decodeResource(c.getResources(), R.drawable.sponsored), colorTitle));

        // Right alignment replaces the layout's gravity and stays in place if initUI later runs
        // with isRtl false.
        if(isRtl)
        {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * item must be a GBArticle with a non-null native ad and cover image. Unregistering first
     * keeps a reused cell tied only to the newest ad.
     */
    public void refresh(GBItem item, Bitmap defaultIcon) {
        GBArticle article = (GBArticle) item;
        if(mAd != null)
            mAd.unregisterView();

        mAd = article.getNativeAd();
        
        mTitle.setText(article.getTitle());
        mSubtitle.setText(article.getBody());
        // The default bitmap replaces the previous binding's image before DataManager is given the
        // cover URL.
        mIcon.setImageBitmap(defaultIcon);
        DataManager.instance().loadItemImage(article.getNativeAd().getAdCoverImage().getUrl(), mIcon, defaultIcon);
        // The whole cell becomes the ad's interaction view until the next refresh unregisters it.
        article.getNativeAd().registerViewForInteraction(this);
    }

}
