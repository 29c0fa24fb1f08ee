/*
 * Shows a section's articles as a list of visual cells, one per article, after a first cell and an
 * optional search row; native ad articles get their own cell class. Row offsets follow the
 * fragment's search flag: the article index is the position minus 2 with search on and minus 1
 * without, and getItemViewType and getView compute it the same way. Style settings are read once
 * in the constructor and passed to each new cell, and every getView call rebinds the article
 * whether the cell is new or recycled.
 */
package com.obvizo.v2.adapters;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.shepherdbushiri.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.fragments.SearchMulticatListFragment;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.ArticleListVisuelsCell;
import com.obvizo.v2.views.cells.CommonSpacedCell;
import com.obvizo.v2.views.nativead.ArticleListVisuelsNativeAd;

public class ArticlesListVisuelsAdapter extends NewSearchListAdapter {

	private boolean mIsRtl =  false;

	private boolean mShowInfos;
	private boolean mShowSummary;
	private int mCesureOffset;

	private Typeface mTitleTypeface;
	private int mTitleSize;
	private int mTitleColor;

	private Typeface mSubtitleTypeface;
	private int mSubtitleSize;
	private int mSubtitleColor;

	private int mCellBackgroundColor;
	private Bitmap mDefaultIcon;


	private int mBorderColor;
	private SettingsConstants.SeparatorType mDividerType;
	private int mDividerColor;

	private int mSpacing;

	/**
	 * Adapter to display the article under grid form
	 * @param searchMulticatList -> context ref
	 * @param sectionId -> section id
	 */
	public ArticlesListVisuelsAdapter(SearchMulticatListFragment searchMulticatList,
			String sectionId)
	{
		super(searchMulticatList,
				sectionId);

		//Get the value for each settings
		mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(sectionId));
		mTitleSize = Settings.getGbsettingsSectionsTitlefontSize(sectionId);
		mTitleColor = Settings.getGbsettingsSectionsTitlefontColor(sectionId);

		mSubtitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(sectionId));
		mSubtitleSize = Settings.getGbsettingsSectionsSubtitlefontSize(sectionId);
		mSubtitleColor = Settings.getGbsettingsSectionsSubtitlefontColor(sectionId);

		mCellBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(sectionId);
		float backgroundcolOpacity = Settings.getGbsettingsSectionsListbackgroundopacity(sectionId);
		mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, backgroundcolOpacity);

		mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionId));

		mBorderColor = Settings.getGbsettingsSectionsBordercolor(sectionId);
		mDividerType = Settings.getGbsettingsSectionsSeparatortype(sectionId);
		mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(sectionId);
		// Read in pixels from resources rather than from the section settings, so it is the same
		// for every section.
		mSpacing = GBApplication.getAppResources().getDimensionPixelSize(R.dimen.article_gridune_cell_spacing);

		mShowInfos = Settings.getGbsettingsSectionsShowinfos(sectionId);
		mShowSummary = Settings.getGbsettingsSectionsShowsummary(sectionId);
		mCesureOffset = Settings.getGbsettingsSectionsCesuresummary(sectionId);
		mIsRtl = Settings.getGbsettingsSectionsIsrtl(sectionId);
	}

	/**
	 * Value 1 means the search row with search on and an article row without it, so a type only
	 * means something together with mSearchEnabled; the values run from 0 to 3.
	 */
	private static final int TYPE_FIRSTCELL = 0;
	private static final int TYPE_SEARCHCELL = 1;
	private static final int TYPE_CELL_VISUELS = 1;
	private static final int TYPE_CELL_VISUELS_WITH_SEARCH = 2;
	private static final int TYPE_CELL_NATIVE_VISUELS = 3;

	@Override
	public int getItemViewType(int position) {
		/* item type :
		 *  0 --> first cell
		 *  with search enabled : 1 --> search view, 2 --> article list visuels
		 *  without search : 1 --> article list visuels
		 *  3 --> native ad
		 */

		int type = -1;
		int itemPosition;

		if(position == 0) {
			type = ArticlesListVisuelsAdapter.TYPE_FIRSTCELL;
		} else {

			if (mSearchMulticatListFragment.mSearchEnabled) {
				itemPosition = position - 2;

				if (position == 1) {
					type = ArticlesListVisuelsAdapter.TYPE_SEARCHCELL;
				} else {
					type = ArticlesListVisuelsAdapter.TYPE_CELL_VISUELS_WITH_SEARCH;
				}
			} else {
				itemPosition = position - 1;
				type = ArticlesListVisuelsAdapter.TYPE_CELL_VISUELS;
			}

			// A negative offset is the search row, which has no article. Any article from the
			// first one on becomes a native ad row when its type is facebooknativead.
			if (itemPosition >= 0) {
				String typeItem = mSearchMulticatListFragment.getmItemsList().get(itemPosition).getType();
				if (typeItem.equals("facebooknativead")) {
					type = TYPE_CELL_NATIVE_VISUELS;
				}
			}

		}

		return type;
	}


        @Override
        public int getViewTypeCount() {
                // ListView requires every type returned, here up to 3, to be below this count,
                // which adds two to the base adapter's count.
                return super.getViewTypeCount() + 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		int itemPosition;
		if (mSearchMulticatListFragment.mSearchEnabled)
		{
			itemPosition = position - 2;
		}
		else
		{
			itemPosition = position - 1;
		}

		// The first cell and the search row are built only when convertView is null and are not
		// rebound afterwards.
		if (getItemViewType(position) == ArticlesListVisuelsAdapter.TYPE_FIRSTCELL)
		{
			if (convertView == null)
			{
				convertView = createAndParamFirstCell();
			}
		}
		else if (mSearchMulticatListFragment.mSearchEnabled &&
				getItemViewType(position) == ArticlesListVisuelsAdapter.TYPE_SEARCHCELL)
		{
			if (convertView == null)
			{
				// Hands out the fragment's own search layout view rather than building a new one.
				convertView = mSearchMulticatListFragment.mSearchLL;
			}
		}
		else
		{

			// The casts below rely on ListView handing back only a view built for the same type,
			// so a recycled view here is a native ad cell. The article is rebound on every call,
			// since a recycled cell still shows its previous one. Only the first article's row, at
			// offset 0, goes without top space, so cells are spaced from each other while the list
			// does not start with a gap.
			if (getItemViewType(position) == ArticlesListVisuelsAdapter.TYPE_CELL_NATIVE_VISUELS) {
				if (convertView == null) {
					ArticleListVisuelsNativeAd alc = new ArticleListVisuelsNativeAd(mContext);
					alc.initUI(mContext,
							mShowInfos,
							mShowSummary,
							mCesureOffset,
							mTitleTypeface,
							mTitleSize,
							mTitleColor,
							mSubtitleTypeface,
							mSubtitleSize,
							mSubtitleColor,
							mCellBackgroundColor,
							mBorderColor,
							mDividerType,
							mDividerColor,
							mSectionId,
							mSpacing,
							mIsRtl);
					// All four border flags are set for every cell, whatever the section's border
					// color.
					alc.showBorders(true, true, true, true);
					convertView = alc;
				}

				((ArticleListVisuelsNativeAd) convertView).refresh(mSearchMulticatListFragment.getmItemsList().get(itemPosition), mDefaultIcon);

				((CommonSpacedCell) convertView).showTopSpace(itemPosition != 0);
			} else {
				// Plain article rows follow the same build, rebind and top-space rules as the
				// native ad branch.
				if (convertView == null) {
					ArticleListVisuelsCell alc = new ArticleListVisuelsCell(mContext);
					alc.initUI(mContext,
							mShowInfos,
							mShowSummary,
							mCesureOffset,
							mTitleTypeface,
							mTitleSize,
							mTitleColor,
							mSubtitleTypeface,
							mSubtitleSize,
							mSubtitleColor,
							mCellBackgroundColor,
							mBorderColor,
							mDividerType,
							mDividerColor,
							mSectionId,
							mSpacing,
							mIsRtl);
					alc.showBorders(true, true, true, true);
					convertView = alc;
				}

				((ArticleListVisuelsCell) convertView).refresh(mSearchMulticatListFragment.getmItemsList().get(itemPosition), mDefaultIcon);

				((CommonSpacedCell) convertView).showTopSpace(itemPosition != 0);
			}
		}

		return convertView;
	}
}
