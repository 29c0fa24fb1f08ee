/*
 * Lays out a section's article list as a grid of two articles per row, with a first cell at
 * position 0 and, when the fragment's search is enabled, its search layout at position 1. Row
 * count, view type and binding all derive the item index from the row position the same way:
 * subtract the header rows, then double the row index to get the left item, with the right item
 * being the next one. Section styling is read once in the constructor and handed to each new
 * ArticleListGridCell2, which is then refreshed with its pair on every bind. Rows whose pair holds
 * a native-ad item get a view type of their own, so their recycled views are kept apart from those
 * of plain rows.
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
import com.obvizo.v2.models.GBArticle;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.ArticleListGridCell2;

public class ArticlesListGridAdapter extends NewSearchListAdapter{

	/**
	 * Section display settings, assigned only in the constructor, so later changes to Settings are
	 * not seen by this adapter.
	 */
	private boolean mShowInfos;
	private boolean mShowSummary;
	private boolean mShowThumb;
	private Typeface mTitleTypeface;
	private int mTitleSize;
	private int mTitleColor;
	private Typeface mSubtitleTypeface;
	private int mSubtitleSize;
	private int mSubtitleColor;
	private int mCellBackgroundColor;
	private Bitmap mDefaultIcon;
	private int mCesureOffset;
	private int mBorderColor;
	private int mMarginLeft;
	private boolean mIsRtl = false;
	
	public ArticlesListGridAdapter(SearchMulticatListFragment fragment, String sectionId){
		super(fragment, sectionId);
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
		float backgroundOpacity = Settings.getGbsettingsSectionsListbackgroundopacity(sectionId);
		// The list background colour and the section opacity are merged into the single colour
		// value that every cell receives.
		mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, backgroundOpacity);
		mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionId));
		mCesureOffset = Settings.getGbsettingsSectionsCesuresummary(sectionId);
		mBorderColor= Settings.getGbsettingsSectionsBordercolor(sectionId);
		mMarginLeft = Settings.getGbsettingsSectionsMarginLeft(sectionId, true);
		mIsRtl = Settings.getGbsettingsSectionsIsrtl(sectionId);
	}
	
	@Override
	public int getCount() {
		// Rows for the items, rounded up, plus the first cell: Math.round(5 / 2f) = round(2.5) =
		// 3, so 5 items give 4 rows, 4 items give 3, and an empty list gives only the first cell.
		int count = Math.round(mSearchMulticatListFragment.getmItemsList().size() / 2f) + 1;
		// The search layout takes one more row, at position 1.
		if(mSearchMulticatListFragment.mSearchEnabled) count ++;
		return count;
	}
	
	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount() + 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Position 0 is the first cell (type 0) and, with search enabled, position 1 is the search
		// row (type 1).
		if(position == 0) return 0;
		else if(mSearchMulticatListFragment.mSearchEnabled && position == 1) return 1;
		else {
			int itemPosition;
			if(mSearchMulticatListFragment.mSearchEnabled){
				// Drop the first cell and the search row to get the grid row index; for example,
				// position 3 with search is row 1.
				itemPosition = (position - 1) - 1;
			}else{
				itemPosition = position - 1;
			}
			if(itemPosition >= 0) {
				// each row holds two items
				itemPosition *= 2;
				// When the left item is the last one there is no right partner, so only the left
				// item is checked; this also keeps get(itemPosition + 1) in range on an odd-sized
				// list.
				if(itemPosition + 1 >= mSearchMulticatListFragment.getmItemsList().size()) {
					if(mSearchMulticatListFragment.getmItemsList().get(itemPosition).getType().equals("facebooknativead")){
						return 3;
					}
				} else if(mSearchMulticatListFragment.getmItemsList().get(itemPosition).getType().equals("facebooknativead") || 
						mSearchMulticatListFragment.getmItemsList().get(itemPosition+1).getType().equals("facebooknativead")) {
					return 3;
				}
			}
			// Plain pair rows are type 2 with search and type 1 without, so type 1 only means the
			// search row when search is on, which is why getView checks mSearchEnabled as well.
			return mSearchMulticatListFragment.mSearchEnabled?2:1;
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(getItemViewType(position) == 0){
			if(convertView == null) {
				// The first cell is built only when no recycled view is passed; a recycled type-0
				// view is returned unchanged.
				convertView = createAndParamFirstCell();
			}
			
		}else if(mSearchMulticatListFragment.mSearchEnabled && getItemViewType(position) == 1) {
			// The fragment's own search layout is the row view, and nothing is rebound on it.
			if(convertView == null) convertView = mSearchMulticatListFragment.mSearchLL;
			
		}else if (getItemViewType(position) == 3) {
			int itemPosition;
			if(mSearchMulticatListFragment.mSearchEnabled){
				itemPosition = (position - 1) - 1;
			}else{
				itemPosition = position - 1;
			}

			// Row index to left item index: row 1 starts at item 2.
			itemPosition *= 2;

			int leftPosition = itemPosition;
			int rightPosition = itemPosition+1;
			GBArticle leftArticle = (GBArticle) mSearchMulticatListFragment.getmItemsList().get(leftPosition);
			GBArticle rightArticle = null;
			// On an odd-sized list the last row has no right article, and the cell is refreshed
			// with null on that side.
			if(mSearchMulticatListFragment.getmItemsList().size() > rightPosition) rightArticle = (GBArticle) mSearchMulticatListFragment.getmItemsList().get(rightPosition);
						
			// A new cell gets the section styling and its first pair once; a recycled one of the
			// same view type gets only the refresh below.
			if(convertView == null) {
				GBLog.d(null, "!!! VERIF ConvertView NULL");
				ArticleListGridCell2 v = new ArticleListGridCell2(mContext);
				v.initUI(mContext, mShowInfos, mShowSummary, mShowThumb, mCesureOffset, mTitleTypeface, mTitleSize, mTitleColor, mSubtitleTypeface, mSubtitleSize, mSubtitleColor, mCellBackgroundColor, mBorderColor, SettingsConstants.SeparatorType.PLAIN, 0, mMarginLeft, mSearchMulticatListFragment, mSectionId, mIsRtl, leftArticle, rightArticle);
				convertView = v;
			}
			
			((ArticleListGridCell2)convertView).refresh(leftArticle, rightArticle, mDefaultIcon, leftPosition, rightPosition);
			
		}else {
			// Same mapping as the native-ad branch: without search, position 3 is row 2, items 4
			// and 5; with 5 items the right article stays null.
			int itemPosition = mSearchMulticatListFragment.mSearchEnabled?(position - 1) - 1:position - 1;
			int leftPosition = (itemPosition)*2;
			int rightPosition = (itemPosition)*2+1;
			GBArticle leftArticle = (GBArticle) mSearchMulticatListFragment.getmItemsList().get(leftPosition);
			GBArticle rightArticle = null;
			if(mSearchMulticatListFragment.getmItemsList().size() > rightPosition) rightArticle = (GBArticle) mSearchMulticatListFragment.getmItemsList().get(rightPosition);
						
			if(convertView == null) {
				GBLog.d(null, "!!! VERIF ConvertView NULL");
				ArticleListGridCell2 v = new ArticleListGridCell2(mContext);
				v.initUI(mContext, mShowInfos, mShowSummary, mShowThumb, mCesureOffset, mTitleTypeface, mTitleSize, mTitleColor, mSubtitleTypeface, mSubtitleSize, mSubtitleColor, mCellBackgroundColor, mBorderColor, SettingsConstants.SeparatorType.PLAIN, 0, mMarginLeft, mSearchMulticatListFragment, mSectionId, mIsRtl, leftArticle, rightArticle);
				convertView = v;
			}
			
			((ArticleListGridCell2)convertView).refresh(leftArticle, rightArticle, mDefaultIcon, leftPosition, rightPosition);
		}
		return convertView;
	}
}
