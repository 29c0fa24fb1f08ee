/*
 * Adapts the items of a SearchMulticatListFragment into a classic article list whose look is
 * configured per section. Row 0 is the header. When search is enabled, row 1 holds the fragment's
 * own search layout and items start at row 2; otherwise items start at row 1. Items of type
 * "facebooknativead" get their own view type and cell class. The constructor reads all style
 * settings once, and getView passes them to each new cell's initUI, then refreshes borders and
 * dividers for the row's place in the list.
 */
package com.obvizo.v2.adapters;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.fragments.SearchMulticatListFragment;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.ArticleListClassicCell;
import com.obvizo.v2.views.nativead.ArticleListClassicNativeAd;

/**
 * The Class ArticlesListClassicAdapter.
 */
public class ArticlesListClassicAdapter extends NewSearchListAdapter {

    /**
     * These style values are read once in the constructor and handed unchanged to the initUI of
     * every cell and native ad cell.
     */
    private int mCesureOffset;
	private SettingsConstants.SeparatorType mDividerType;
	private int mDividerColor;
	private int mBorderColor;
	private Bitmap mDefaultIcon;
	
	private int mCellBackgroundColor;
	
	private boolean mShowInfos ;
	private boolean mShowSummary ;
	private boolean mShowThumb ;
	private Typeface mTitleTypeface;
	private int mTitleSize;
	private int mTitleColor;
	private Typeface mSubtitleTypeface;
	private int mSubtitleSize;
	private int mSubtitleColor;
	private SettingsConstants.ThumbFormat mThumbFormat;
	private SettingsConstants.ThumbPosition mThumbPosition;
	private boolean mIsRtl;
	
	/**
	 * Instantiates a new articles list classic adapter.
	 *
	 * @param searchMulticatListFragment the search multicat list fragment
	 * @param sectionId the section id
	 */
	public ArticlesListClassicAdapter(SearchMulticatListFragment searchMulticatListFragment, String sectionId) {
		// Settings are looked up by sectionId at construction only, so a settings change needs a
		// new adapter to take effect.
		super(searchMulticatListFragment, sectionId);

		
		mShowInfos = Settings.getGbsettingsSectionsShowinfos(sectionId);
		mShowSummary = Settings.getGbsettingsSectionsShowsummary(sectionId);
		mShowThumb = Settings.getGbsettingsSectionsShowthumb(sectionId);
		mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(sectionId));
		mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(sectionId);
		mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(sectionId);
		mSubtitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(sectionId));
		mSubtitleSize = Settings.getGbsettingsSectionsSubtitlefontSize(sectionId);
		mSubtitleColor = Settings.getGbsettingsSectionsSubtitlefontColor(sectionId);
		mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(sectionId);
		
		float opacity = Settings.getGbsettingsSectionsListbackgroundopacity(sectionId);
		// The stored background colour already carries the section's list opacity, applied through
		// UiUtils.addOpacity.
		mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, opacity);
		mThumbFormat = Settings.getGbsettingsSectionsThumbformat(sectionId);
		mThumbPosition = Settings.getGbsettingsSectionsThumbposition(sectionId);
		mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionId));
		
		mCesureOffset = Settings.getGbsettingsSectionsCesuresummary(sectionId);
		mBorderColor = Settings.getGbsettingsSectionsBordercolor(sectionId);
		mDividerType = Settings.getGbsettingsSectionsSeparatortype(sectionId);
		mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(sectionId);
		mIsRtl = Settings.getGbsettingsSectionsIsrtl(sectionId);

	}
	
	@Override
	public int getItemViewType(int position)
	{
		// Type 1 is the fallback. With search disabled it covers every non-ad item row.
		int type = 1;
		
		if(position == 0)
		{
			type = 0;
		}
		else
		{
			// The first item follows the header and, when present, the search row. For example,
			// with search enabled, row 5 maps to item index 3.
			int itemPosition = mSearchMulticatListFragment.mSearchEnabled ? position - 2 : position - 1;
			// With search enabled, row 1 maps to -1, so this guard skips the item lookup for the
			// search row.
			if(itemPosition >= 0)
			{
				GBItem item = mSearchMulticatListFragment.getmItemsList().get(itemPosition);
				// The ad check runs before the search-slot check, so an ad item returns 3 wherever
				// it sits.
				if(item.getType().equals("facebooknativead"))
				{
					return 3;
				}
			}
			
			if(mSearchMulticatListFragment.mSearchEnabled)
			{
				if(position == 1)
				{
					type = 1;
				}
				else
				{
					type = 2;
				}
			}
		}
		
		//		ViewType
		//		0 : header
		//		1 : search view (item view when search is disabled)
		//		2 : item view
		//		3 : Facebook native ad view
		
		return type;
	}
	
	@Override
	public int getViewTypeCount()
	{
		// Two types are added to the parent's count. Each value getItemViewType returns, up to 3,
		// must stay below this total.
		return super.getViewTypeCount() + 2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The header is -1 and, with search enabled, the search row is -1 too; neither of these
		// values is used to read the list.
		int itemPosition = mSearchMulticatListFragment.mSearchEnabled ? position - 2: position - 1;
		
        // ListView hands back only a view of the same type, so a recycled header is returned as it
        // is.
        if (getItemViewType(position) == 0) { // Header view
            if (convertView == null) {
                convertView = createAndParamFirstCell();
            }
        }
        else if(mSearchMulticatListFragment.mSearchEnabled && getItemViewType(position) == 1)
        {
        	if(convertView == null)
        	{
        		 // The fragment's single search layout is used as the row itself instead of
        		 // inflating a new view.
        		 convertView = mSearchMulticatListFragment.mSearchLL;
        	}
        }
        else if(getItemViewType(position) == 3)
        {
        	if (convertView == null) {
        		ArticleListClassicNativeAd cell = new ArticleListClassicNativeAd(mContext);
        		cell.initUI(mContext, mShowInfos, mShowSummary, mShowThumb, mTitleTypeface, mTitleSize, mTitleColor, mSubtitleTypeface, mSubtitleSize, mSubtitleColor, mCellBackgroundColor, mThumbFormat, mThumbPosition, mCesureOffset, mBorderColor, mDividerType, mDividerColor, mSectionId, mIsRtl);
        		convertView = cell;
        	}
        	((ArticleListClassicNativeAd) convertView).refresh(mSearchMulticatListFragment.getmItemsList().get(itemPosition), mDefaultIcon);
        	((ArticleListClassicNativeAd) convertView).showBorders(true, mSearchMulticatListFragment.mSearchEnabled? position == 2 : position == 1,  true, position == getCount() - 1);
        	((ArticleListClassicNativeAd) convertView).showDivider(position != getCount() - 1);
        	
        }
        else
        {
            // Item rows land here in both modes. With search disabled they have type 1, but they
            // skip the search branch because that branch also requires mSearchEnabled.
            if (convertView == null) {
            	ArticleListClassicCell cell = new ArticleListClassicCell(mContext);
            	cell.initUI(mContext, mShowInfos, mShowSummary, mShowThumb, mTitleTypeface, mTitleSize, mTitleColor, mSubtitleTypeface, mSubtitleSize, mSubtitleColor, mCellBackgroundColor, mThumbFormat, mThumbPosition, mCesureOffset, mBorderColor, mDividerType, mDividerColor, mSectionId, mIsRtl);
            	convertView = cell;
            }
            ((ArticleListClassicCell) convertView).refresh(mSearchMulticatListFragment.getmItemsList().get(itemPosition), mDefaultIcon);
            ((ArticleListClassicCell) convertView).showBorders(true, mSearchMulticatListFragment.mSearchEnabled? position == 2 : position == 1,  true, position == getCount() - 1);
            ((ArticleListClassicCell) convertView).showDivider(position != getCount() - 1);
        }

		// This is logged for every row, including the header, where the value is negative.
		GBLog.d(null, "itemPosition = "+itemPosition);

		return convertView;
	}
}
