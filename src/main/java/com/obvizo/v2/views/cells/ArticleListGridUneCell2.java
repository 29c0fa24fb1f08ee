/*
 * Lays out one horizontal row of two grid cells, each either a plain article cell or a native ad
 * cell, picked in initUI by whether the article given for that side carries a native ad. initUI
 * must run before showTopSpace, showBorders or refresh, since those forward to the leftCell and
 * rightCell it creates and read the spacing and section id it stores. refresh then hands each side
 * its own article, the shared default bitmap and the stored section id. Both cell kinds report
 * clicks through the shared listener with a fixed position, 1 for left and 2 for right.
 */
package com.obvizo.v2.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.obvizo.shepherdbushiri.R;
import com.obvizo.v2.adapters.VideosListGridUneAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBArticle;
import com.obvizo.v2.utils.UiUtils;

public class ArticleListGridUneCell2 extends LinearLayout {
	
	/**
	 * Created in initUI as a NativeAdCell or an InnerCell; both extend RelativeLayout, which is
	 * what lets initUI cast them to RelativeLayout when adding them.
	 */
	private GridCell leftCell;
	private GridCell rightCell;
	private String mSectionId;
	/**
	 * Stays 0 until initUI stores spacingBetween, so showTopSpace called before initUI adds no
	 * padding.
	 */
	private int mTopSpaceDivider=0;

	public ArticleListGridUneCell2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ArticleListGridUneCell2(Context context) {
		super(context);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ArticleListGridUneCell2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Builds the row. leftArticle and rightArticle only decide each side's cell kind (native ad or
	 * plain article; a null right article, as with 2 items, gets a plain cell that refresh hides)
	 * and are not displayed. spacingBetween is both
	 * the gap between the cells and the top padding used by showTopSpace.
	 */
	public void initUI(Context c,
			boolean showInfos,
			boolean showSummary,
			boolean showThumb,
			int cesureOffset,
			Typeface titleTypeface, 
			int titleSize,
			int titleColor,
			Typeface subtitleTypeface, 
			int subtitleSize,
			int subtitleColor,
			int backgroundColor,
			int borderColor,
			SettingsConstants.SeparatorType divider,
			int separatorColor,			
			int spacingBetween,
			VideosListGridUneAdapter.GridUneListener pListener, String sectionId, boolean isRtl, GBArticle leftArticle, GBArticle rightArticle){

		// Horizontal orientation is what makes the weights below split width rather than height.
		setOrientation(LinearLayout.HORIZONTAL);		
		mTopSpaceDivider=spacingBetween;
		mSectionId=sectionId;

		// leftArticle is dereferenced without a null check, so the left side needs an article
		// here, unlike the right side which is checked.
		if(leftArticle.getNativeAd()!=null)
		{
			leftCell=new NativeAdCell(c);
		}
		else
		{
			leftCell=new InnerCell(c);
		}
		
		// Position 1 is the left cell
		leftCell.initUI(c, showInfos, showSummary, showThumb, cesureOffset, titleTypeface, titleSize, titleColor, subtitleTypeface, subtitleSize, subtitleColor, backgroundColor, borderColor, divider, separatorColor, pListener,1,isRtl);

    	// Weight 1 on both cells makes them share equally the width left after the spacer; for
    	// example a 720-pixel row with spacingBetween 20 leaves 700 pixels to divide between the
    	// two cells.
    	LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
    	llp.weight = 1;
		
		((RelativeLayout)leftCell).setLayoutParams(llp);
		addView((RelativeLayout)leftCell);
		// A plain empty view spacingBetween pixels wide forms the gap between the cells; it has no
		// weight, so its width is not stretched.
		View spacer=new View(c);
		
		LayoutParams lp=new LayoutParams(spacingBetween, LayoutParams.MATCH_PARENT);
		spacer.setLayoutParams(lp);
		addView(spacer);
		
		if(rightArticle!=null && rightArticle.getNativeAd()!=null)
		{
			rightCell=new NativeAdCell(c);	
		}
		else
		{
			rightCell=new InnerCell(c);
		}
		
		
		// Position 2 is the right cell
		rightCell.initUI(c, showInfos, showSummary, showThumb, cesureOffset, titleTypeface, titleSize, titleColor, subtitleTypeface, subtitleSize, subtitleColor, backgroundColor, borderColor, divider, separatorColor, pListener,2,isRtl);		
		
		LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
		rlp.weight = 1;
		((RelativeLayout)rightCell).setLayoutParams(rlp);
		addView((RelativeLayout) rightCell);
		
		// The row itself is transparent so the list behind shows through the spacer gap and any
		// top padding, while each cell paints its own backgroundColor.
		setBackgroundColor(Color.TRANSPARENT);
		
	}


	/**
	 * Reuses the spacingBetween value from initUI as top padding, so the gap above a row matches
	 * the gap between its cells; false sets the top padding back to 0.
	 */
	public void showTopSpace(boolean showTopSpace) 
	{
		setPadding(0,(showTopSpace?mTopSpaceDivider:0) ,0,0);
	}

	/**
	 * The same four flags go to both cells; neither cell kind acts on them, so borders keep the
	 * color set in initUI.
	 */
	public void showBorders(boolean l, boolean t, boolean r, boolean b)
	{
		leftCell.showBorders(l, t, r, b);
		rightCell.showBorders(l, t, r, b);
	}

	/**
	 * article1 goes to the left cell and article2 to the right; a null hides only that cell with
	 * INVISIBLE rather than GONE, so it keeps its weighted share and the other cell does not widen
	 * to fill the row.
	 */
	public void refresh(GBArticle article1,GBArticle article2, Bitmap defaultIcon) 
	{		
		leftCell.refresh(article1,defaultIcon,mSectionId);
		rightCell.refresh(article2,defaultIcon,mSectionId);
	}

	/**
	 * Plain article cell; every constructor inflates its layout into itself, so the views initUI
	 * looks up already exist, and initUI must run before refresh, which uses the views and options
	 * it stores.
	 */
	public static class InnerCell extends RelativeLayout implements GridCell
	{
		public ImageView mIcon;
		private TextView mTitle;
		private TextView mSubtitle;
		private boolean mShowInfos;
		private boolean mShowSummary;
		private int mCesureOffset;



		public InnerCell(Context context) {
			super(context);
			LayoutInflater.from(context).inflate(R.layout.article_list_5_gridune_cell_2, this,true);
		}

		public InnerCell(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			LayoutInflater.from(context).inflate(R.layout.article_list_5_gridune_cell_2, this,true);
		}

		public InnerCell(Context context, AttributeSet attrs) {
			super(context, attrs);
			LayoutInflater.from(context).inflate(R.layout.article_list_5_gridune_cell_2, this,true);
		}

		public void initUI(Context c,
				boolean showInfos,
				boolean showSummary,
				boolean showThumb,
				int cesureOffset,
				Typeface titleTypeface, 
				int titleSize,
				int titleColor,
				Typeface subtitleTypeface, 
				int subtitleSize,
				int subtitleColor,
				int backgroundColor,
				int borderColor,
				SettingsConstants.SeparatorType divider,
				int separatorColor,
				final VideosListGridUneAdapter.GridUneListener pListener, final int realPosition,boolean isRtl)
		{
			mTitle=(TextView)findViewById(R.id.article_title);
			mSubtitle=(TextView)findViewById(R.id.article_subtitle);
			mIcon=(ImageView)findViewById(R.id.article_icon);




			mShowInfos=showInfos;
			mShowSummary=showSummary;
			mCesureOffset=cesureOffset;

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

			// GONE removes the thumbnail from layout entirely instead of leaving an empty space.
			mIcon.setVisibility(showThumb?VISIBLE:GONE);
			setBackgroundColor(backgroundColor);
			
			// realPosition is captured in the listener, so a click always reports the side number
			// given at initUI, whatever article the cell later shows.
			this.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					pListener.onClickItem(realPosition);
					
				}
			});
			
			// All four border views get the same borderColor once here; nothing later changes
			// them.
			findViewById(R.id.cell_border_top).setBackgroundColor(borderColor);
			findViewById(R.id.cell_border_left).setBackgroundColor(borderColor);
			findViewById(R.id.cell_border_right).setBackgroundColor(borderColor);
			findViewById(R.id.cell_border_bottom).setBackgroundColor(borderColor);
			
		}
		/**
		 * Subtitle choice: with showInfos, the section's formatted info line; otherwise with
		 * showSummary, the text from getSummaryWithCesure(mCesureOffset); otherwise the subtitle
		 * is GONE.
		 */
		public void refresh(GBArticle article, Bitmap defaultIcon,String sectionId) {
			if(article==null)
			{
				setVisibility(View.INVISIBLE);
			}
			else
			{
			
			setVisibility(View.VISIBLE);
			mTitle.setText(article.getTitle());

			if(mShowInfos){
				mSubtitle.setText(article.formatSubtitle(sectionId));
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
			
			// The thumbnail is loaded again on each refresh, with defaultIcon passed along for the
			// image view.
			DataManager.instance().loadItemImage(article.getThumbnail(),mIcon,defaultIcon);
		}

		}

		/**
		 * Intentionally empty; border colors come only from initUI.
		 */
		@Override
		public void showBorders(boolean l, boolean t, boolean r, boolean b) 
		{
		}
	}

	/**
	 * Common contract for the two cell kinds, so the row can keep either in the same field and
	 * call initUI, refresh and showBorders without knowing which one it holds; the row also casts
	 * implementers to RelativeLayout.
	 */
	public static interface GridCell
	{
		public void showBorders(boolean l,boolean t,boolean r,boolean b);
		public void initUI(Context c,
				boolean showInfos,
				boolean showSummary,
				boolean showThumb, 
				int cesureOffset,
				Typeface titleTypeface, 
				int titleSize,int
				titleColor,
				Typeface subtitleTypeface, 
				int subtitleSize,
				int subtitleColor,
				int backgroundColor,
				int borderColor,
				SettingsConstants.SeparatorType divider,
				int separatorColor,
				VideosListGridUneAdapter.GridUneListener pListener,int realPosition,boolean isRtl);
		public void refresh(GBArticle article,Bitmap defaultIcon,String sectionId);
	}

	/**
	 * Cell for an article carrying a native ad; it shows the article's title and body, the ad's
	 * cover image and a sponsored badge, and binds the ad to this view on refresh.
	 */
	public static class NativeAdCell extends RelativeLayout implements GridCell
	{
		public ImageView mIcon;
		private TextView mTitle;
		private TextView mSubtitle;
		@SuppressWarnings("unused")
		private boolean mShowInfos;
		@SuppressWarnings("unused")
		private boolean mShowSummary;
		@SuppressWarnings("unused")
		private int mCesureOffset;
		private ImageView mSponsored;
		/**
		 * The ad currently registered on this view, kept so the next refresh can unregister it
		 * before registering a new one.
		 */
		private NativeAd mAd = null;



		public NativeAdCell(Context context) {
			super(context);
			LayoutInflater.from(context).inflate(R.layout.article_list_5_gridune_nativead_2, this,true);
		}

		public NativeAdCell(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			LayoutInflater.from(context).inflate(R.layout.article_list_5_gridune_nativead_2, this,true);
		}

		public NativeAdCell(Context context, AttributeSet attrs) {
			super(context, attrs);
			LayoutInflater.from(context).inflate(R.layout.article_list_5_gridune_nativead_2, this,true);
		}

		public void initUI(Context c,
				boolean showInfos,
				boolean showSummary,
				boolean showThumb,
				int cesureOffset,
				Typeface titleTypeface, 
				int titleSize,
				int titleColor,
				Typeface subtitleTypeface, 
				int subtitleSize,
				int subtitleColor,
				int backgroundColor,
				int borderColor,
				SettingsConstants.SeparatorType divider,
				int separatorColor,
				final VideosListGridUneAdapter.GridUneListener pListener, final int realPosition,boolean isRtl)
		{
			mTitle=(TextView)findViewById(R.id.article_title);
			mSubtitle=(TextView)findViewById(R.id.article_subtitle);
			mIcon=(ImageView)findViewById(R.id.article_icon);
			mSponsored=(ImageView) findViewById(R.id.article_sponsored);
			



			mShowInfos=showInfos;
			mShowSummary=showSummary;
			mCesureOffset=cesureOffset;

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

			mIcon.setVisibility(showThumb?VISIBLE:GONE);
			
			// The sponsored badge is decoded from resources and passed through
			// UiUtils.createColoredBitmap with titleColor, so it takes the title's color.
			mSponsored.setImageBitmap(UiUtils.createColoredBitmap(BitmapFactory.decodeResource(c.getResources(),R.drawable.sponsored),titleColor));
			
			setBackgroundColor(backgroundColor);
			
			this.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					pListener.onClickItem(realPosition);

				}
			});
			
			findViewById(R.id.cell_border_top).setBackgroundColor(borderColor);
			findViewById(R.id.cell_border_left).setBackgroundColor(borderColor);
			findViewById(R.id.cell_border_right).setBackgroundColor(borderColor);
			findViewById(R.id.cell_border_bottom).setBackgroundColor(borderColor);

		}
		/**
		 * Order matters: the previous ad is unregistered first, then the new one is stored and
		 * registered on this cell; getNativeAd() is dereferenced without a check, so the article
		 * given here must carry a native ad.
		 */
		public void refresh( final GBArticle article, Bitmap defaultIcon,String sectionId) {
			if(article==null)
			{
				setVisibility(View.INVISIBLE);
			}
			else
			{

				setVisibility(View.VISIBLE);
				mTitle.setText(article.getTitle());
				
				if(mAd!=null)
					mAd.unregisterView();
				
				mAd=article.getNativeAd();

				mSubtitle.setText(article.getBody());
				// Setting the default bitmap first replaces the previous ad's cover before
				// loadItemImage is called for the new one.
				mIcon.setImageBitmap(defaultIcon);
				DataManager.instance().loadItemImage(article.getNativeAd().getAdCoverImage().getUrl(), mIcon, defaultIcon);

				article.getNativeAd().registerViewForInteraction(this);
			}
		}
		/**
		 * Intentionally empty; border colors come only from initUI.
		 */
		@Override
		public void showBorders(boolean l, boolean t, boolean r, boolean b) {
		}
	}




}
