package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.shepherdbushiri.R;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBArticle;
import com.obvizo.v2.views.MeasurableTextView;

/**
 * The cell displayed for Minimal mode.
 */
public class ArticleListMinimalCell extends RelativeLayout implements MeasurableTextView.OnMesureListener {

	protected boolean mShowInfos;
    protected boolean mShowSummary;
    protected int mCesureOffset;
	
	public ImageView mIcon;
	
	protected MeasurableTextView mTitle;
	protected MeasurableTextView mSubtitle;
	private View mTitleFakeView;
	private View mSubtitleFakeView;
	private int mListBackgroundColor;
	private String mSectionId;
	
	/**
	 * Inflates nothing, so initUI on a cell built this way finds no views. Use the constructor
	 * that takes a MinimalMode.
	 */
	public ArticleListMinimalCell(Context context) {
		super(context);
	}
	
	public ArticleListMinimalCell(Context context, CommonConstants.MinimalMode mode) {
        super(context);
        // PICTURE selects the picture layout; every other mode selects the color-mode layout. Call
        // instantiatePictureModeCell or instantiateColorModeCell to match.
        int layout = mode == CommonConstants.MinimalMode.PICTURE?R.layout.article_list_minimal_cell:R.layout.article_list_minimal_colormode_cell;
		LayoutInflater.from(context).inflate(layout, this,true);
    }
		
    /**
     * Initialization of ui elements and setting according to the application settings.
     * 
     * @param c a Context
     * @param showInfos boolean to determine the display of article informations.
     * @param showSummary boolean to determine the display of the article summary.
     * @param showThumb boolean to determine the display of the article thumbnail. 
     * @param titleTypeface the title typeface
     * @param titleSize the title text size
     * @param titleColor the title text color
     * @param isTitleUppercase whether the title is displayed in uppercase
     * @param subtitleTypeface the subtitle typeface
     * @param subtitleSize the subtitle text size
     * @param subtitleColor the subtitle text color
     * @param backgroundColor the background color for the cell
     * @param cesureOffset the cesure offset
     * @param borderColor the border color for the cell 
     * @param divider the style of separator between cell
     * @param separatorColor the color of separator between cell
     * @param sectionId the sectionId
     * @param listBackgroundColorWithOpacity the background color of the minimal list
     */    
    public void initUI(Context c,
    		boolean showInfos,
    		boolean showSummary,
    		boolean showThumb,
    		Typeface titleTypeface, 
    		final int titleSize,
    		final int titleColor,
    		final boolean isTitleUppercase,
    		Typeface subtitleTypeface, 
    		int subtitleSize,
    		int subtitleColor,
    		int backgroundColor,
        	int cesureOffset,
        	int borderColor,
    		SettingsConstants.SeparatorType divider,
    		int separatorColor,
    		String sectionId,
    		int listBackgroundColorWithOpacity){
    
    	setBackgroundColor(backgroundColor);
    	    	
    	mSectionId=sectionId;
		mTitle=(MeasurableTextView)findViewById(R.id.minimal_title);
		mSubtitle=(MeasurableTextView)findViewById(R.id.minimal_subtitle);
		mIcon=(ImageView)findViewById(R.id.minimal_background);
		
		mShowInfos=showInfos;
		mShowSummary=showSummary;
		mCesureOffset=cesureOffset;
		
		// Only ever makes the image visible. When showThumb is false, the visibility from the
		// layout is kept.
		if(showThumb)
			mIcon.setVisibility(VISIBLE);
		
        mTitle.setTextColor(titleColor);
        mTitle.setTypeface(titleTypeface);
        mTitle.setTextSize(titleSize);
        
		mSubtitle.setTextColor(subtitleColor);
		mSubtitle.setTypeface(subtitleTypeface);
		mSubtitle.setTextSize(subtitleSize);
		
        // Kept for the placeholder bitmap built in instantiatePictureModeCell.
        mListBackgroundColor = listBackgroundColorWithOpacity;
    }
    
    
    /**
     * Picture mode: the text is drawn on highlighted spans. The fake views behind it are resized
     * to the measured text height through onMesuredHeight. Must follow initUI, which finds mTitle
     * and mSubtitle.
     */
    public void instantiatePictureModeCell(GBArticle item, Bitmap defaultIcon, boolean isTitleUppercase, int titleBackgroundColor, int subtitleBackgroundColor){

    	// Find and store fakeView of the cell
    	mTitleFakeView = findViewById(R.id.minimal_title_fake_view);
		mSubtitleFakeView = findViewById(R.id.minimal_subtitle_fake_view);
		
		// Apply background color
    	mTitleFakeView.setBackgroundColor(titleBackgroundColor);
    	mSubtitleFakeView.setBackgroundColor(subtitleBackgroundColor);
		
    	// Initialize listener 
    	mTitle.setOnMesureListener(this);
    	mSubtitle.setOnMesureListener(this);

    	String articleTitle;
    	if(isTitleUppercase)
    		articleTitle = item.getTitle().toUpperCase();
    	else
    		articleTitle = item.getTitle();
    		
		Spannable titleToSpan = Spannable.Factory.getInstance().newSpannable(articleTitle);
		titleToSpan.setSpan(new BackgroundColorSpan(titleBackgroundColor), 0, titleToSpan.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		mTitle.setText(titleToSpan);
		
		if(mShowInfos){

            Spannable subtitleToSpan = Spannable.Factory.getInstance().newSpannable(item.formatSubtitle(mSectionId));
            
            // When the subtitle text is empty, the subtitle and its fake view keep whatever text
            // and visibility they already had.
            if(subtitleToSpan!=null && subtitleToSpan.length()!=0){
                
                subtitleToSpan.setSpan(new BackgroundColorSpan(subtitleBackgroundColor), 0, subtitleToSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);    
                mSubtitle.setText(subtitleToSpan);
                mSubtitle.setVisibility(View.VISIBLE);
                mSubtitleFakeView.setVisibility(VISIBLE);
            }
            
            
            
		}
		else{
			if(mShowSummary){
                
                Spannable subtitleToSpan = Spannable.Factory.getInstance().newSpannable(item.getSummaryWithCesure(mCesureOffset));
                
                if(subtitleToSpan!=null && subtitleToSpan.length()!=0){
                
                subtitleToSpan.setSpan(new BackgroundColorSpan(subtitleBackgroundColor), 0, subtitleToSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mSubtitle.setText(subtitleToSpan);
				mSubtitle.setVisibility(View.VISIBLE);
				mSubtitleFakeView.setVisibility(VISIBLE);
                }
			}
			else{
				// INVISIBLE rather than GONE, so the subtitle still takes its space in the layout.
				mSubtitle.setVisibility(View.INVISIBLE);
				mSubtitleFakeView.setVisibility(View.INVISIBLE);
			}
		}
		
		// A 2×2 ARGB_8888 bitmap (4 pixels, 16 bytes) filled with the list background color. It is
		// the placeholder while the thumbnail loads, in place of the defaultIcon argument.
		Bitmap mutableBitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mutableBitmap);
        Drawable drawable = new ColorDrawable(mListBackgroundColor);
        drawable.setBounds(0, 0, 2, 2);
        drawable.draw(canvas);
		
		DataManager.instance().loadItemImage(item.getOriginalThumbnail(),mIcon,mutableBitmap);
    }
    
    /**
     * Color mode: plain text over a solid backgroundColor, with no spans or fake views. Same
     * precedence as picture mode: infos before summary, and with neither the subtitle is GONE.
     */
    public void instantiateColorModeCell(GBArticle item, boolean isTitleUppercase, int backgroundColor){

    	String articleTitle;
    	if(isTitleUppercase)
    		articleTitle = item.getTitle().toUpperCase();
    	else
    		articleTitle = item.getTitle();
    	
		mTitle.setText(articleTitle);
		
		if(mShowInfos){
			mSubtitle.setText(item.formatSubtitle(mSectionId));
			mSubtitle.setVisibility(View.VISIBLE);
		}
		else{
			if(mShowSummary){
				mSubtitle.setText(item.getSummaryWithCesure(mCesureOffset));
				mSubtitle.setVisibility(View.VISIBLE);
			}
			else{
				mSubtitle.setVisibility(View.GONE);
			}
		}
		
    	setBackgroundColor(backgroundColor);
    }
    
    /**
     * viewId must be the id of mTitle or mSubtitle; any other id is ignored. Because of the cast,
     * the parent of the fake views must be a LinearLayout.
     */
    private void setFakeViewHeight(int viewId, int newHeight){
    	
    	if(viewId == mTitle.getId()){
    		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTitleFakeView.getLayoutParams();
    		
    		// Layout params are reapplied only when the height changes, so repeated measure
    		// callbacks with the same height don't request a new layout each time.
    		if(params.height != newHeight){
    			params.height = newHeight;
    			mTitleFakeView.setLayoutParams(params);
    		}
    	}else if(viewId == mSubtitle.getId()){
    		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSubtitleFakeView.getLayoutParams();
    		
    		if(params.height != newHeight){
    			params.height = newHeight;
    			mSubtitleFakeView.setLayoutParams(params);
    		}
    	}
    }

	/**
	 * Reached only after instantiatePictureModeCell has registered this listener, which is also
	 * where the fake views are found.
	 */
	@Override
	public void onMesuredHeight(int mesuredHeight, int viewId) {
		setFakeViewHeight(viewId, mesuredHeight);
	}
}
