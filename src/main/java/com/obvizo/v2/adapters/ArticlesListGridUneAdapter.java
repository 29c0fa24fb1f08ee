/*
 * Lays out a section's article list as a first cell, an optional search row, a large headline cell
 * for item 0, a two-article row for items 1 and 2, then one row for each remaining item. getCount,
 * getItemViewType, getItem and getView each rebuild this mapping from the row position, so a
 * change to the layout must be made in all four. View types 5, 6 and 7 replace the headline, pair
 * and single-row types when the item shown, or the pair's right item, is a native ad. Cells are
 * created with the section styling read in the constructor and refreshed on every bind, and the
 * view's class decides which refresh runs.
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
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.ArticleListGridUneCell1;
import com.obvizo.v2.views.cells.ArticleListGridUneCell2;
import com.obvizo.v2.views.cells.ArticleListGridUneCell3;
import com.obvizo.v2.views.cells.CommonSpacedCell;
import com.obvizo.v2.views.nativead.ArticleListGridUneNativeAd1;
import com.obvizo.v2.views.nativead.ArticleListGridUneNativeAd2;

public class ArticlesListGridUneAdapter extends NewSearchListAdapter{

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
	private int mMarginLeft;
	private int mCesureOffset;
	private int mBorderColor;
	private SettingsConstants.SeparatorType mDividerType;
	private int mDividerColor;

	private Typeface mUneTitleTypeface;
	private int mUneTitleSize;
	private int mUneTitleColor;
	private boolean mIsRtl = false;
	
	public ArticlesListGridUneAdapter(SearchMulticatListFragment fragment, String sectionId){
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
		// The list background colour and the section opacity are merged into the one colour passed
		// to every cell.
		mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, backgroundOpacity);
		mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionId));
		mMarginLeft = Settings.getGbsettingsSectionsMarginLeft(sectionId, true);
		mCesureOffset = Settings.getGbsettingsSectionsCesuresummary(sectionId);
		mBorderColor= Settings.getGbsettingsSectionsBordercolor(sectionId);
		mDividerType = Settings.getGbsettingsSectionsSeparatortype(sectionId);
		mDividerColor= Settings.getGbsettingsSectionsSeparatorcolor(sectionId);
		
		// The headline, headline-ad and pair cells use this separate font, size and colour; the
		// single-row cells after the pair keep the regular title font.
		mUneTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsUnefontUrl(sectionId));
		mUneTitleSize = Settings.getGbsettingsSectionsUnefontSize(sectionId);
		mUneTitleColor = Settings.getGbsettingsSectionsUnefontColor(sectionId);
		
		mIsRtl = Settings.getGbsettingsSectionsIsrtl(sectionId);
	}
		
	@Override
	public int getCount() {
		// Starts at 1 for the first cell.
		int count = 1;
		int itemCount = mSearchMulticatListFragment.getmItemsList().size();
		// One item needs only the headline row; two or three items add the headline and the pair
		// row, with the pair taking the third item; from four items on, the pair saves one row, so
		// 5 items give 1 + 4 rows (headline, pair of items 1 and 2, item 3, item 4), and an empty
		// list adds nothing.
		if(itemCount==1) count++;
		else if(itemCount==2 || itemCount==3) count+=2;
    	else count += Math.max(itemCount-1,0);
		// The search row adds one more position.
		if(mSearchMulticatListFragment.mSearchEnabled) count ++;
		return count;
	}
	
	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount() + 5;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Position 0 is the first cell.
		if(position == 0) return 0;

		else {
			int itemPosition;
			if(mSearchMulticatListFragment.mSearchEnabled){
				// Item index before the pair shift: with search, position 2 is item 0 and position
				// 3 is the pair's left item 1.
				itemPosition = (position - 1) - 1;
			}else{
				itemPosition = position - 1;
			}
			
			if(mSearchMulticatListFragment.mSearchEnabled){
				// the two-item row shifts the following rows by one item
				if(position>3) itemPosition++;
				
				// Set only on the pair row, and only when a right item exists and is a native ad,
				// so an ad in either half of the pair gives type 6.
				boolean rightNativeAd = false;
				if(position == 3){
					if (itemPosition+1 < mSearchMulticatListFragment.getmItemsList().size() && mSearchMulticatListFragment.getmItemsList().get(itemPosition+1).getType().equals("facebooknativead")) {
						rightNativeAd = true;
					}
				}
				// Read as (itemPosition >= 0 && left item is an ad) || rightNativeAd; the search
				// row at position 1 has itemPosition -1, so it skips the list lookup and falls to
				// the switch. An ad gives 5 on the headline, 6 on the pair and 7 on later rows.
				if(itemPosition>=0 && mSearchMulticatListFragment.getmItemsList().get(itemPosition).getType().equals("facebooknativead") || rightNativeAd){
					if(position == 2) return 5;
					else if(position == 3 || rightNativeAd) return 6;
					else return 7;
				}else{
					// Plain rows: 1 search, 2 headline, 3 pair, 4 single item.
					switch (position) {
					case 1:
						return 1;
					case 2:
						return 2;
					case 3:
						return 3;
					default:
						return 4;
					}
				}
			}else{
				// the two-item row shifts the following rows by one item
				if(position>2) itemPosition++;
				
				boolean rightNativeAd = false;
				// Without search, position 2 is the pair row, holding items 1 and 2.
				if(position == 2){
					if (itemPosition+1 < mSearchMulticatListFragment.getmItemsList().size() && mSearchMulticatListFragment.getmItemsList().get(itemPosition+1).getType().equals("facebooknativead")) {
						rightNativeAd = true;
					}
				}
				// The same ad rule one row earlier: 5 at position 1, 6 at position 2, 7 after;
				// after the shift, position 3 reads item 3.
				if(itemPosition>=0 && mSearchMulticatListFragment.getmItemsList().get(itemPosition).getType().equals("facebooknativead") || rightNativeAd){
					if(position == 1) return 5;
					else if(position == 2 || rightNativeAd) return 6;
					else return 7;
				}else{
					// Plain rows: 1 headline, 2 pair, 3 single item.
					switch (position) {
					case 1:
						return 1;
					case 2:
						return 2;
					default:
						return 3;
					}
				}
			}
		}
	}
	
	/**
	 * The item a row shows, at the index getView reads: item 0, then the rows after the pair read
	 * itemPosition + 1. Null for the other rows, the pair's cells opening their own items.
	 */
	@Override
	public Object getItem(int position) {
		// The same header offset as getView, before the pair shift.
		int itemPosition = mSearchMulticatListFragment.mSearchEnabled ? position - 2 : position - 1;
		if (itemPosition == 0 && !mSearchMulticatListFragment.getmItemsList().isEmpty())
			return mSearchMulticatListFragment.getmItemsList().get(0);
		// Without search, position 3 gives itemPosition 2 and returns item 3, the same item
		// getView refreshes with itemPosition + 1; positions at or past getCount give null instead
		// of reading past the list.
		if (itemPosition < 2 || position >= getCount())
			return null;
		return mSearchMulticatListFragment.getmItemsList().get(itemPosition + 1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Unlike in getItemViewType, this index is not shifted past the pair, so rows after the
		// pair read itemPosition + 1 below.
		int itemPosition;
		if(mSearchMulticatListFragment.mSearchEnabled){
			itemPosition = (position - 1) - 1;
		}else{
			itemPosition = position - 1;
		}
		
		if(getItemViewType(position) == 0){
			if(convertView == null) {
				convertView = createAndParamFirstCell();
			}
		}else if(mSearchMulticatListFragment.mSearchEnabled) {
			// Views are created only when no recycled view is passed; a recycled view has the same
			// view type and only gets the refresh further down.
			if(convertView == null){
				if(getItemViewType(position) == 1) {
					// With search, type 1 is the fragment's search layout.
					convertView = mSearchMulticatListFragment.mSearchLL;
				}else if(getItemViewType(position) == 2) {
					// Headline cell for item 0.
					convertView = initCell1();
					((CommonSpacedCell)(convertView)).showBorders(true, true, true, true);
				}
				else if (getItemViewType(position) == 3) {
					// The pair cell is seeded at creation with items itemPosition and itemPosition
					// + 1.
					convertView = initCell2(itemPosition);
					((ArticleListGridUneCell2)(convertView)).showBorders(true, true, true, true);
				}else if (getItemViewType(position) == 5){
					convertView = initNativeAd1();
					((CommonSpacedCell)(convertView)).showBorders(true, true, true, true);
				}else if (getItemViewType(position) == 6){
					// A native ad in the pair still uses the pair cell, not a native-ad view.
					convertView = initCell2(itemPosition);
					((ArticleListGridUneCell2)(convertView)).showBorders(true, true, true, true);
				}else if (getItemViewType(position) == 7){
					convertView = initNativeAd2();
					((CommonSpacedCell)(convertView)).showBorders(true, true, true, true);
				}else {
					// Type 4, a single item after the pair.
					convertView = initCell3();
					((CommonSpacedCell)(convertView)).showBorders(true, true, true, true);
				}
			}
		}else{
			if(convertView == null) {
				if(getItemViewType(position) == 1) {
					// Without search the types shift down by one: 1 headline, 2 pair, and the
					// final else branch for type 3, the single item.
					convertView = initCell1();
					((CommonSpacedCell)(convertView)).showBorders(true, true, true, true);
				}
				else if (getItemViewType(position) == 2) {
					convertView = initCell2(itemPosition);
					((ArticleListGridUneCell2)(convertView)).showBorders(true, true, true, true);
				}else if (getItemViewType(position) == 5){
					convertView = initNativeAd1();
					((CommonSpacedCell)(convertView)).showBorders(true, true, true, true);
				}else if (getItemViewType(position) == 6){
					convertView = initCell2(itemPosition);
					((ArticleListGridUneCell2)(convertView)).showBorders(true, true, true, true);
				}else if (getItemViewType(position) == 7){
					convertView = initNativeAd2();
					((CommonSpacedCell)(convertView)).showBorders(true, true, true, true);
				}else {
					convertView = initCell3();
					((CommonSpacedCell)(convertView)).showBorders(true, true, true, true);
				}
			}
		}
		
		// The view's class picks the refresh: headline views read itemPosition (item 0), later
		// single rows read itemPosition + 1 to step past the pair, and a view of any other class
		// is returned with no refresh.
		if(convertView instanceof ArticleListGridUneNativeAd1) ((ArticleListGridUneNativeAd1)convertView).refresh(mSearchMulticatListFragment.getmItemsList().get(itemPosition), mDefaultIcon);
		else if (convertView instanceof ArticleListGridUneNativeAd2) {
			((ArticleListGridUneNativeAd2)convertView).refresh(mSearchMulticatListFragment.getmItemsList().get(itemPosition+1), mDefaultIcon);
			((CommonSpacedCell)(convertView)).showTopSpace(true);
		}
		else if (convertView instanceof ArticleListGridUneCell1) ((ArticleListGridUneCell1)convertView).refresh(mSearchMulticatListFragment.getmItemsList().get(itemPosition), mDefaultIcon);
		else if (convertView instanceof ArticleListGridUneCell2) {
			int leftPosition = itemPosition;
			// The pair shows items 1 and 2; the right one is null when the list holds only two
			// items. The pair and later rows get their top space on every bind, but the headline
			// rows do not.
			int rightPosition = itemPosition+1;
			GBArticle leftArticle = (GBArticle) mSearchMulticatListFragment.getmItemsList().get(leftPosition);
			GBArticle rightArticle = null;
			if(mSearchMulticatListFragment.getmItemsList().size() > rightPosition) rightArticle = (GBArticle) mSearchMulticatListFragment.getmItemsList().get(rightPosition);
			((ArticleListGridUneCell2)convertView).refresh(leftArticle, rightArticle, mDefaultIcon);
			((ArticleListGridUneCell2)(convertView)).showTopSpace(true);
		}
		else if (convertView instanceof ArticleListGridUneCell3) {
			((ArticleListGridUneCell3)convertView).refresh(mSearchMulticatListFragment.getmItemsList().get(itemPosition+1), mDefaultIcon);
			((CommonSpacedCell)convertView).showTopSpace(true);
		}
		
		return convertView;
	}

	/**
	 * Native-ad variant for single rows after the pair, built with the regular title font like
	 * initCell3.
	 */
	private View initNativeAd2() {
		ArticleListGridUneNativeAd2 v = new ArticleListGridUneNativeAd2(mContext);
		v.initUI(mContext, mShowInfos, mShowSummary, mShowThumb, 
				mTitleTypeface, mTitleSize, mTitleColor, 
				mSubtitleTypeface, mSubtitleSize, mSubtitleColor, 
				mCellBackgroundColor, mCesureOffset, mBorderColor, 
				mDividerType, mDividerColor, mSectionId, mMarginLeft, mIsRtl);
		v.addCommonPadding();
		return v;
	}
	
	/**
	 * Native-ad variant of the headline cell, using the headline font.
	 */
	private View initNativeAd1() {
		ArticleListGridUneNativeAd1 v = new ArticleListGridUneNativeAd1(mContext);
		v.initUI(mContext, mShowInfos, mShowSummary, mShowThumb, mCesureOffset, 
				mUneTitleTypeface, mUneTitleSize, mUneTitleColor, 
				mSubtitleTypeface, mSubtitleSize, mSubtitleColor, 
				mCellBackgroundColor, mBorderColor, mDividerType, 
				mDividerColor, mSectionId, mIsRtl);
		v.addCommonPadding();
		return v;
	}
	
	private View initCell3() {
		ArticleListGridUneCell3 v = new ArticleListGridUneCell3(mContext);
		v.initUI(mContext, mShowInfos, mShowSummary, mShowThumb, 
				mTitleTypeface, mTitleSize, mTitleColor, 
				mSubtitleTypeface, mSubtitleSize, mSubtitleColor, 
				mCellBackgroundColor, mCesureOffset, mBorderColor, 
				mDividerType, mDividerColor, mSectionId, mMarginLeft, mIsRtl);
		v.addCommonPadding();
		return v;
	}

	/**
	 * Reads the pair from the list at creation, so the list must hold itemPosition; unlike the
	 * other builders, it adds no common padding.
	 */
	private View initCell2(int itemPosition) {
		int leftPosition = itemPosition;
		int rightPosition = itemPosition+1;
		GBArticle leftArticle = (GBArticle) mSearchMulticatListFragment.getmItemsList().get(leftPosition);
		GBArticle rightArticle = null;
		if(mSearchMulticatListFragment.getmItemsList().size() > rightPosition) rightArticle = (GBArticle) mSearchMulticatListFragment.getmItemsList().get(rightPosition);
		ArticleListGridUneCell2 v = new ArticleListGridUneCell2(mContext);
		v.initUI(mContext, mShowInfos, mShowSummary, mShowThumb, mCesureOffset, 
				mUneTitleTypeface, mUneTitleSize, mUneTitleColor, 
				mSubtitleTypeface, mSubtitleSize, mSubtitleColor, 
				mCellBackgroundColor, mBorderColor, mDividerType, mDividerColor, mMarginLeft, mSearchMulticatListFragment, mSectionId, mIsRtl, leftArticle, rightArticle);
		return v;
	}

	/**
	 * Headline cell built with the headline font and the same common padding as the single-row
	 * cells.
	 */
	private View initCell1(){
		ArticleListGridUneCell1 v = new ArticleListGridUneCell1(mContext);
		v.initUI(mContext, mShowInfos, mShowSummary, mShowThumb, mCesureOffset, 
				mUneTitleTypeface, mUneTitleSize, mUneTitleColor, 
				mSubtitleTypeface, mSubtitleSize, mSubtitleColor, 
				mCellBackgroundColor, mBorderColor, mDividerType, 
				mDividerColor, mSectionId, mIsRtl);
		v.addCommonPadding();
		return v;
	}
}
