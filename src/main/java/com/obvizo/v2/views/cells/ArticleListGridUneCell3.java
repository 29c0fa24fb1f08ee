/*
 * Shows one article as a single cell with a title, a subtitle line and an optional thumbnail,
 * inflated into the cell_content container that CommonSpacedCell provides. initUI first lets
 * CommonSpacedCell apply the border color, divider, separator color, background and space height,
 * then looks up the views and stores the display options. refresh must come after it, since it
 * reads those views and options to fill in an item.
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

public class ArticleListGridUneCell3 extends CommonSpacedCell {
	public ImageView mIcon;
    private TextView mTitle;
    private TextView mSubtitle;
    private boolean mShowInfos;
    private boolean mShowSummary;
    private int mCesureOffset;
    private String mSectionId;

    public ArticleListGridUneCell3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout is inflated into the cell_content group, not directly under this view, so it
        // depends on the superclass constructor having already created that group.
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
		LayoutInflater.from(context).inflate(R.layout.article_list_5_gridune_cell_3, vg, true);
    }

    public ArticleListGridUneCell3(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.article_list_5_gridune_cell_3, vg, true);
    }
    
    public ArticleListGridUneCell3(Context context) {
        super(context);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.article_list_5_gridune_cell_3, vg, true);
    }
	
	public void initUI(Context c,
    		final boolean showInfos,
    		final boolean showSummary,
    		final boolean showThumb,
    		Typeface titleTypeface, 
    		int titleSize,
    		int titleColor,
    		Typeface subtitleTypeface, 
    		int subtitleSize,
    		int subtitleColor,
    		int backgroundColor,
        	int cesureOffset,
        	int borderColor,
    		SettingsConstants.SeparatorType divider,
    		int separatorColor,
    		String sectionId, int spaceHeight, boolean isRtl){
   
    	super.initUI(c, borderColor, divider, separatorColor, backgroundColor, spaceHeight);
    	
		mSectionId=sectionId;
		mTitle=(TextView)findViewById(R.id.article_title);
		mSubtitle=(TextView)findViewById(R.id.article_infos);
		mIcon=(ImageView)findViewById(R.id.article_icon);
		
		// The thumbnail's final visibility is decided by showThumb a few lines below, which
		// overrides this setting.
		mIcon.setVisibility(View.VISIBLE);
		
		mShowInfos=showInfos;
		mShowSummary=showSummary;
		mCesureOffset=cesureOffset;
		
		mIcon.setVisibility(showThumb?VISIBLE:GONE);
		mTitle.setTextColor(titleColor);
        mTitle.setTypeface(titleTypeface);
        mTitle.setTextSize(titleSize);
        mSubtitle.setTextColor(subtitleColor);
		mSubtitle.setTypeface(subtitleTypeface);
		mSubtitle.setTextSize(subtitleSize);
		
		if(isRtl){
			mTitle.setGravity(Gravity.RIGHT);
			mSubtitle.setGravity(Gravity.RIGHT);
		}
	}
    
    /**
     * The item is cast to GBArticle, so callers must pass an article; the subtitle shows the
     * formatted infos for mSectionId if showInfos, otherwise the
     * getSummaryWithCesure(mCesureOffset) text if showSummary, otherwise it is GONE.
     */
    public void refresh(GBItem item,Bitmap defaultIcon) 
    {
		GBArticle article=(GBArticle)item;
		
		mTitle.setText(article.getTitle());
		
		if(mShowInfos){
			mSubtitle.setText(article.formatSubtitle(mSectionId));
			mSubtitle.setVisibility(View.VISIBLE);
		}
		else{
			if(mShowSummary){
				mSubtitle.setText(article.getSummaryWithCesure(mCesureOffset));
				mSubtitle.setVisibility(View.VISIBLE);
			}
			else{
				mSubtitle.setVisibility(View.GONE);
			}
		}
		DataManager.instance().loadItemImage(article.getThumbnail(),mIcon,defaultIcon);
	}
	
}
