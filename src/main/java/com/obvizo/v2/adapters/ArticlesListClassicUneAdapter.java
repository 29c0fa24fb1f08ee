/*
 * Adapts the items of a SearchMulticatListFragment into a classic list whose first item is the
 * main cell and the rest follow as ordinary cells, styled per section. Row 0 is the header and,
 * when search is enabled, row 1 is the fragment's search layout. The first item gets its own view
 * type, so a cell built for it is recycled only into that row. Ad items of type "facebooknativead"
 * use type 4. getView creates cells by type, then refreshes content, borders and dividers by the
 * cell's runtime class.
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
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.ArticleListClassicUneCell;
import com.obvizo.v2.views.nativead.ArticleListClassicUneNativeAd;

public class ArticlesListClassicUneAdapter extends NewSearchListAdapter {
	
	private boolean mShowInfos ;
	private boolean mShowSummary ;
	private boolean mShowThumb ;
	private Typeface mSubtitleTypeface;
	private int mSubtitleSize;
	private int mSubtitleColor;
	private int mCellBackgroundColor;
	private SettingsConstants.ThumbFormat mThumbFormat;
	private SettingsConstants.ThumbPosition mThumbPosition;
    private int mCesureOffset;
	private SettingsConstants.SeparatorType mDividerType;
	private int mDividerColor;
	private int mBorderColor;
	private Bitmap mDefaultIcon;
	private Typeface mUneTitleTypeface;
	private int mUneTitleSize;
	private int mUneTitleColor;
	private Typeface mTitleTypeface;
	private int mTitleSize;
	private int mTitleColor;

	/**
	 * The false default is always replaced by the section setting in the constructor.
	 */
	private boolean mIsRtl = false;
	
	/**
	 * Both the main font set and the ordinary title font set are read here. Every cell receives
	 * both through initUI, together with a flag for the first item.
	 */
	public ArticlesListClassicUneAdapter(SearchMulticatListFragment searchMulticatListFragment, String sectionId) {
		super(searchMulticatListFragment, sectionId);
		
		mShowInfos = Settings.getGbsettingsSectionsShowinfos(sectionId);
		mShowSummary = Settings.getGbsettingsSectionsShowsummary(sectionId);
		mShowThumb = Settings.getGbsettingsSectionsShowthumb(sectionId);
		mSubtitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(sectionId));
		mSubtitleSize = Settings.getGbsettingsSectionsSubtitlefontSize(sectionId);
		mSubtitleColor = Settings.getGbsettingsSectionsSubtitlefontColor(sectionId);
		mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(sectionId);
		
		float opacity = Settings.getGbsettingsSectionsListbackgroundopacity(sectionId);
		mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, opacity);
		mThumbFormat = Settings.getGbsettingsSectionsThumbformat(sectionId);
		mThumbPosition = Settings.getGbsettingsSectionsThumbposition(sectionId);
		mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionId));
		
		mCesureOffset = Settings.getGbsettingsSectionsCesuresummary(sectionId);
		mBorderColor = Settings.getGbsettingsSectionsBordercolor(sectionId);
		mDividerType = Settings.getGbsettingsSectionsSeparatortype(sectionId);
		mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(sectionId);
		mUneTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsUnefontUrl(sectionId));
		mUneTitleSize = Settings.getGbsettingsSectionsUnefontSize(sectionId);
		mUneTitleColor = Settings.getGbsettingsSectionsUnefontColor(sectionId);
		mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(sectionId));
		mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(sectionId);
		mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(sectionId);
		mIsRtl = Settings.getGbsettingsSectionsIsrtl(sectionId);

	}
	
	@Override
	public int getItemViewType(int position)
	{
		int type = 1;
		
		if(position == 0)
		{
			type = 0;
		}
		else
		{
			// With search enabled, row 4 maps to item index 2 and row 1 maps to -1, which skips
			// the lookup.
			int itemPosition = mSearchMulticatListFragment.mSearchEnabled ? position - 2 : position - 1;
			if(itemPosition >= 0)
			{
				GBItem item = mSearchMulticatListFragment.getmItemsList().get(itemPosition);
				if(item.getType().equals("facebooknativead"))
				{
					// The ad check comes first, so an ad sitting at the first item's row gets type
					// 4 rather than the main type.
					return 4;
				}
			}
			if(mSearchMulticatListFragment.mSearchEnabled)
			{
				// With search enabled: row 1 is the search view, row 2 is the first item (main)
				// and later rows are type 3.
				switch(position)
				{
				case 1:
					type = 1;
					break;
				case 2:
					type = 2;
					break;
				default:
					type = 3;
					break;
				}
			}
			else
			{
				// Without search, the first item (row 1) is type 1 and the rest are type 2; there
				// is no search row.
				switch(position)
				{
				case 1:
					type = 1;
					break;
				default:
					type = 2;
					break;
				}
			}
		}
		
		//		ViewType (with search enabled; without search, 1 is the main view and 2 the other items)
		//		0 : header
		//		1 : search view
		//		2 : Main view
		//		3 : Layer view
		//		4 : FB View
		
		return type;
	}
	
	@Override
	public int getViewTypeCount()
	{
		// Three types are added to the parent's count. Each value getItemViewType returns, up to
		// 4, must stay below this total.
		return super.getViewTypeCount() + 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		// The first item is index 0 at row 2 with search enabled, or at row 1 without it.
		int itemPosition = mSearchMulticatListFragment.mSearchEnabled ? position - 2: position - 1;
		
        if (getItemViewType(position) == 0) { // Header view
            if (convertView == null) {
                convertView = createAndParamFirstCell();
            }
        }
        else if(mSearchMulticatListFragment.mSearchEnabled && getItemViewType(position) == 1)
        {
        	if(convertView == null)
        	{
        		 convertView = mSearchMulticatListFragment.mSearchLL;
        	}
        }
        else if(getItemViewType(position) == 4)
        {
        	if (convertView == null) {
        		ArticleListClassicUneNativeAd cell = new ArticleListClassicUneNativeAd(mContext);
        		// The ad cell receives the first-item flag too, computed from the row it is first
        		// created for.
        		cell.initUI(mContext, mShowInfos, mShowSummary, mShowThumb, mUneTitleTypeface, mUneTitleSize, mUneTitleColor, mTitleTypeface, mTitleSize, mTitleColor, mSubtitleTypeface, mSubtitleSize, mSubtitleColor, mCellBackgroundColor, mThumbFormat, mThumbPosition, mCesureOffset, mBorderColor, mDividerType, mDividerColor, itemPosition == 0, mSectionId, mIsRtl);
        		convertView = cell;
        	}
        }
        else
        {
        	if (convertView == null) {
        		
            	// Main and ordinary item rows in both modes end up here. A recycled view keeps the
            	// configuration it was created with.
            	convertView = initCell(itemPosition);
        	}

        }
        // Content is refreshed by runtime class rather than by type, so header and search views
        // pass through untouched.
        if(convertView instanceof ArticleListClassicUneNativeAd)
        {
        	((ArticleListClassicUneNativeAd) convertView).refresh(mSearchMulticatListFragment.getmItemsList().get(itemPosition), mDefaultIcon);
        	((ArticleListClassicUneNativeAd) convertView).showBorders(true, itemPosition == 0, true, position == getCount() - 1);
        	((ArticleListClassicUneNativeAd) convertView).showDivider(position != getCount() - 1);
        }
        else if(convertView instanceof ArticleListClassicUneCell)
        {
        	((ArticleListClassicUneCell) convertView).refresh(mSearchMulticatListFragment.getmItemsList().get(itemPosition), mDefaultIcon);
        	((ArticleListClassicUneCell) convertView).showBorders(true, itemPosition == 0, true, position == getCount() - 1);
        	((ArticleListClassicUneCell) convertView).showDivider(position != getCount() - 1);
        }

		return convertView;
	}

	/**
	 * The first-item flag is fixed at creation. Because the first item has its own view type, a
	 * cell built with true is reused only for that row, and every other row gets cells built with
	 * false.
	 */
	private View initCell(int itemPosition)
	{
        ArticleListClassicUneCell cell = new ArticleListClassicUneCell(mContext);
        cell.initUI(mContext, mShowInfos, mShowSummary, mShowThumb, mUneTitleTypeface, mUneTitleSize, mUneTitleColor, mTitleTypeface, mTitleSize, mTitleColor, mSubtitleTypeface, mSubtitleSize, mSubtitleColor, mCellBackgroundColor, mThumbFormat, mThumbPosition, mCesureOffset, mBorderColor, mDividerType, mDividerColor, itemPosition == 0, mSectionId, mIsRtl);

        	
		return cell;
	}
}
