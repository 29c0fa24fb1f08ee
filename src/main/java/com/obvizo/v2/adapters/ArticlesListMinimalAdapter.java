/*
 * Lays out a section's articles in minimal cells: the section's style settings are read once in
 * the constructor and handed to each new cell, and getView fills a cell with each article in
 * picture or colour mode. Row kinds follow the base adapter: an empty first cell, the fragment's
 * search row when search is on, then the articles.
 */
package com.obvizo.v2.adapters;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.fragments.SearchMulticatListFragment;
import com.obvizo.v2.models.GBArticle;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.ArticleListMinimalCell;

/**
 * List adapter for the minimal templates: ARTICLE_LIST_MINIMAL_PHOTOS shows each article's title
 * over its picture (PICTURE mode), ARTICLE_LIST_MINIMAL_COLOR over the list colour (COLOR mode).
 * Rows as in the other lists: first cell, optional search row, one row per article.
 */
public class ArticlesListMinimalAdapter extends NewSearchListAdapter {

	/**
	 * PICTURE for the ARTICLE_LIST_MINIMAL_PHOTOS template, COLOR for every other template.
	 */
	private CommonConstants.MinimalMode mMode;

	private boolean mShowInfos;
	private boolean mShowSummary;
	private boolean mShowThumb;
	private Typeface mTitleTypeface;
	private int mTitleSize;
	private int mTitleColor;
	private boolean mIsTitleUppercase;
	private Typeface mSubtitleTypeface;
	private int mSubtitleSize;
	private int mSubtitleColor;
	private int mCellBackgroundColor;
	private int mListBackgroundColor;
	private int mCesureOffset;
	private int mBorderColor;
	private SettingsConstants.SeparatorType mDividerType;
	private int mDividerColor;
	private Bitmap mDefaultIcon;

	public ArticlesListMinimalAdapter(SearchMulticatListFragment searchMulticatListFragment, String sectionId) {
		super(searchMulticatListFragment, sectionId);

		mMode = Settings.getGbsettingsSectionsTemplate(sectionId) == SettingsConstants.TemplateType.ARTICLE_LIST_MINIMAL_PHOTOS
				? CommonConstants.MinimalMode.PICTURE : CommonConstants.MinimalMode.COLOR;
		mShowInfos = Settings.getGbsettingsSectionsShowinfos(sectionId);
		mShowSummary = Settings.getGbsettingsSectionsShowsummary(sectionId);
		mShowThumb = Settings.getGbsettingsSectionsShowthumb(sectionId);
		mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(sectionId));
		mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(sectionId);
		mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(sectionId);
		mIsTitleUppercase = Settings.getGbsettingsSectionsTitleuppercase(sectionId);
		mSubtitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(sectionId));
		mSubtitleSize = Settings.getGbsettingsSectionsSubtitlefontSize(sectionId);
		mSubtitleColor = Settings.getGbsettingsSectionsSubtitlefontColor(sectionId);
		mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(sectionId);
		// The cell colour is the setting as given; the list colour is that colour combined with
		// the section's opacity, which reads as 1 when the key is absent.
		mListBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, Settings.getGbsettingsSectionsListbackgroundopacity(sectionId));
		mCesureOffset = Settings.getGbsettingsSectionsCesuresummary(sectionId);
		mBorderColor = Settings.getGbsettingsSectionsBordercolor(sectionId);
		mDividerType = Settings.getGbsettingsSectionsSeparatortype(sectionId);
		mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(sectionId);
		// Fetched once per URL through DataManager and kept there; null when the section names no
		// default thumbnail.
		mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionId));
	}

	/**
	 * 0 : first cell, 1 : search row, 2 : article.
	 */
	@Override
	public int getItemViewType(int position) {
		// Example with search on: 0 is the first cell, 1 the search row, 2 the first article; with
		// search off, position 1 is already the first article.
		if (position == 0)
			return 0;
		if (mSearchMulticatListFragment.mSearchEnabled && position == 1)
			return 1;
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == 0) {
			// ListView passes back only views of the same type, so a non-null convertView is
			// already the right kind.
			if (convertView == null)
				convertView = createAndParamFirstCell();
		} else if (getItemViewType(position) == 1) {
			if (convertView == null)
				convertView = mSearchMulticatListFragment.mSearchLL;
		} else {
			if (convertView == null) {
				// Style is applied once when the cell is made; reused cells keep it and only get
				// new article content below.
				ArticleListMinimalCell cell = new ArticleListMinimalCell(mContext, mMode);
				cell.initUI(mContext, mShowInfos, mShowSummary, mShowThumb, mTitleTypeface, mTitleSize, mTitleColor, mIsTitleUppercase,
						mSubtitleTypeface, mSubtitleSize, mSubtitleColor, mCellBackgroundColor, mCesureOffset, mBorderColor,
						mDividerType, mDividerColor, mSectionId, mListBackgroundColor);
				convertView = cell;
			}
			// getItem skips the leading rows, so position 2 with search on gives the first
			// article.
			GBArticle article = (GBArticle) getItem(position);
			if (mMode == CommonConstants.MinimalMode.PICTURE)
				((ArticleListMinimalCell) convertView).instantiatePictureModeCell(article, mDefaultIcon, mIsTitleUppercase, mListBackgroundColor, mListBackgroundColor);
			else
				((ArticleListMinimalCell) convertView).instantiateColorModeCell(article, mIsTitleUppercase, mListBackgroundColor);
		}
		return convertView;
	}
}
