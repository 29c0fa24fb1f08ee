/*
 * Lays out a section's article list as rows: a first cell, an optional search row, one row holding
 * a slideshow of the first articles, then one row per remaining article, or a native ad cell where
 * that article is an ad. Every method reads the article list and the search flag from the fragment
 * at call time, so row counts, view types and article indexes shift together when either changes.
 * A row's article index is getCountSlideShow() plus its offset past the search row, minus one, and
 * getItem, getItemViewType and getView each compute it that way. The section's display settings
 * are read once in the constructor and handed to each cell when it is created.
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
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.ArticleListSlideshowCell1;
import com.obvizo.v2.views.cells.ArticleListSlideshowCell2;
import com.obvizo.v2.views.nativead.ArticleListSlideshowNativeAd;

public class ArticlesListSlideshowAdapter extends NewSearchListAdapter {

    /**
     * Cap on the articles shown as slideshow pages; each article beyond it gets a list row of its
     * own.
     */
    private final int MAX_ARTICLES_IN_SLIDESHOW = 3;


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

    private SettingsConstants.ThumbFormat mThumbFormat;
    private SettingsConstants.ThumbPosition mThumbPosition;

    private Bitmap mDefaultIcon;

    private int mCesureOffset;

    private int mBorderColor;
    private SettingsConstants.SeparatorType mDividerType;
    private int mDividerColor;

	public ArticlesListSlideshowAdapter(SearchMulticatListFragment searchMulticatList,
			String sectionId)
    {
        super(searchMulticatList, sectionId);

        //Lecture des parametres
        mSectionId = sectionId;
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
        float backgroundcolOpacity = Settings.getGbsettingsSectionsListbackgroundopacity(sectionId);
        // The opacity is folded into the color here, so each cell receives a single ready color
        // value.
        mCellBackgroundColor = UiUtils.addOpacity(mCellBackgroundColor, backgroundcolOpacity);

        mThumbFormat = Settings.getGbsettingsSectionsThumbformat(sectionId);
        mThumbPosition = Settings.getGbsettingsSectionsThumbposition(sectionId);

        mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionId));

        mCesureOffset = Settings.getGbsettingsSectionsCesuresummary(sectionId);

        mBorderColor = Settings.getGbsettingsSectionsBordercolor(mSectionId);
        mDividerType = Settings.getGbsettingsSectionsSeparatortype(sectionId);
        mDividerColor = Settings.getGbsettingsSectionsSeparatorcolor(sectionId);

    }

	/**
	 * Rows are 1 first cell, plus the slideshow row, plus one per article past the slideshow, plus
	 * 1 with search. With 5 articles: 1 + (5 - 3 + 1) = 4. With 1 or 2 articles: 1 + 1 = 2. With 0
	 * articles only the first cell and the search row remain, so a search that matches nothing
	 * can still be cleared.
	 */
	@Override
	public int getCount()
	{
		int listSize = mSearchMulticatListFragment.getmItemsList().size();
		int nbCells = 1;


        if(listSize >= MAX_ARTICLES_IN_SLIDESHOW) {
            nbCells += listSize -  MAX_ARTICLES_IN_SLIDESHOW + 1;
        } else if (listSize > 0) {
            nbCells += 1;
        }


		if(mSearchMulticatListFragment.mSearchEnabled) {
			nbCells ++;
		}
		return Math.max(nbCells, 0);
	}

    /**
     * The article of a row past the slideshow, at the index getView reads; null for the other
     * rows, the slideshow's pages opening their own articles.
     */
    @Override
    public Object getItem(int position) {
        // The same offset as in getView: when search is on, the search row moves every later row
        // down by one.
        int itemPosition = mSearchMulticatListFragment.mSearchEnabled ? position - 2 : position - 1;
        // An offset of 0 is the slideshow row and negative offsets are the first cell or the
        // search row, none of which maps to a single article; rows at or past getCount are
        // rejected before the list is read.
        if (itemPosition < 1 || position >= getCount()) {
            return null;
        }
        // Example: with search on and 3 slideshow articles, position 3 gives offset 1 and index 3
        // + 1 - 1 = 3, the fourth article.
        return mSearchMulticatListFragment.getmItemsList().get(getCountSlideShow() + itemPosition - 1);
    }

    /**
     * Return the number of articles display in slideshow
     */
    public int getCountSlideShow() {
        // Example: 2 articles give 2 and 7 give 3; an empty list gives 0, so there are no
        // slideshow pages.
        return Math.min(mSearchMulticatListFragment.getmItemsList().size(), MAX_ARTICLES_IN_SLIDESHOW);
    }

    /**
     * Values overlap between the two modes: 1 is the slideshow row without search but the search
     * row with it, and 2 is a plain article row without search but the slideshow row with it, so a
     * type only means something together with mSearchEnabled. The values run from 0 to 4.
     */
    private static final int TYPE_FIRSTCELL = 0;
    private static final int TYPE_CELLSLIDESHOW = 1;
    private static final int TYPE_CELL = 2;
    private static final int TYPE_SEARCHCELL = 1;
    private static final int TYPE_CELLSLIDESHOW_WITH_SEARCH = 2;
    private static final int TYPE_CELL_WITH_SEARCH = 3;
    private static final int TYPE_CELLSLIDESHOWNATIVEAD = 4;

	@Override
    public int getItemViewType(int position) {
        int itemPosition;
        /*
         * item type : 0 -> first cell
         * with search enabled : 1 -> search view, 2 -> article list slideshow 1, 3 -> article list slideshow 2
         * without search : 1 -> article list slideshow 1, 2 -> article list slideshow 2
         * 4 -> native ad cell
         */
        int type;

        // Row 0 is the first cell in both modes and never reads the list.
        if(position == 0) {
            type = ArticlesListSlideshowAdapter.TYPE_FIRSTCELL;
        } else {



            // With search on, rows 1 and 2 are the search and slideshow rows and articles past the
            // slideshow start at row 3; without search the slideshow is row 1 and those articles
            // start at row 2.
            if (mSearchMulticatListFragment.mSearchEnabled) {

                itemPosition = position - 2;

                if (position == 1) {
                    type = ArticlesListSlideshowAdapter.TYPE_SEARCHCELL;
                } else if (position == 2) {
                    type = ArticlesListSlideshowAdapter.TYPE_CELLSLIDESHOW_WITH_SEARCH;
                } else {
                    type = ArticlesListSlideshowAdapter.TYPE_CELL_WITH_SEARCH;
                }
            } else {
                itemPosition = position - 1;
                type = position == 1 ? ArticlesListSlideshowAdapter.TYPE_CELLSLIDESHOW : ArticlesListSlideshowAdapter.TYPE_CELL;
            }

            // This maps a row to an article index past the slideshow. Without search and with 3
            // slideshow articles, row 2 gives 2 - 1 + 3 - 1 = 3, the fourth article. An item of
            // type "facebooknativead" past the slideshow turns the row into a native ad cell
            // whatever type the position gave; one inside it is a page of the slideshow.
            itemPosition += getCountSlideShow() -1;
            // The adjusted offset reaches getCountSlideShow() only when the raw offset was at
            // least 1, which keeps the first cell, the search row and the slideshow row out of the
            // lookup.
            if (itemPosition >= getCountSlideShow()) {
                String typeItem = mSearchMulticatListFragment.getmItemsList().get(itemPosition).getType();
                if (typeItem.equals("facebooknativead")) {
                    type = ArticlesListSlideshowAdapter.TYPE_CELLSLIDESHOWNATIVEAD;
                }
            }
        }


        return type;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value from getItemViewType, here up to 4, to be below this
        // count, which adds three to the base adapter's count.
        return super.getViewTypeCount() + 3;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
        // The same row-to-offset rule as getItemViewType; the article rows below read index
        // getCountSlideShow() + itemPosition - 1.
        int itemPosition;
        if (mSearchMulticatListFragment.mSearchEnabled) {
            itemPosition = position - 2;
        } else {
            itemPosition = position - 1;
        }


		// A cell is built only when convertView is null; a recycled view is reused as it is and
		// only rebound further down.
		if (getItemViewType(position) == ArticlesListSlideshowAdapter.TYPE_FIRSTCELL)
		{
			if (convertView == null)
			{
				convertView = createAndParamFirstCell();
			}
		}
		else if (mSearchMulticatListFragment.mSearchEnabled)
		{
			if (convertView == null)
			{
				if (getItemViewType(position) == ArticlesListSlideshowAdapter.TYPE_SEARCHCELL)
				{
					// Hands out the fragment's own search layout view rather than building a new
					// one.
					convertView = mSearchMulticatListFragment.mSearchLL;
				}
				else if (getItemViewType(position) == ArticlesListSlideshowAdapter.TYPE_CELLSLIDESHOW_WITH_SEARCH)
				{
					// The slideshow cell is only created here; the binding below fills it with the
					// first articles.
					convertView = initCellSlideshow(itemPosition);
				} else if (getItemViewType(position) == ArticlesListSlideshowAdapter.TYPE_CELLSLIDESHOWNATIVEAD)
                                {
                                    // A native ad row gets the same style arguments as a plain
                                    // article row.
                                    convertView = new ArticleListSlideshowNativeAd(mContext);
                                    ((ArticleListSlideshowNativeAd)convertView).initUI(
                                        mContext,
                                        mShowInfos,
                                        mShowSummary,
                                        mShowThumb,
                                        mTitleTypeface,
                                        mTitleSize,
                                        mTitleColor,
                                        mSubtitleTypeface,
                                        mSubtitleSize,
                                        mSubtitleColor,
                                        mCellBackgroundColor,
                                        mThumbFormat,
                                        mThumbPosition,
                                        mCesureOffset,
                                        mBorderColor,
                                        mDividerType,
                                        mDividerColor,
                                        mSectionId);
                                } else {
                                        // Every remaining row is a plain article row built as
                                        // ArticleListSlideshowCell2.
                                        convertView = initOtherCells();
				}
			}

		}
		else
		{
			if (convertView == null)
			{
				if (getItemViewType(position) == ArticlesListSlideshowAdapter.TYPE_CELLSLIDESHOW)
				{
					// Without search the slideshow sits at row 1; the rest mirrors the search
					// branch.
					convertView = initCellSlideshow(itemPosition);
				} else if (getItemViewType(position) == ArticlesListSlideshowAdapter.TYPE_CELLSLIDESHOWNATIVEAD)
                                {
                                    convertView = new ArticleListSlideshowNativeAd(mContext);
                                    ((ArticleListSlideshowNativeAd)convertView).initUI(
                                        mContext,
                                        mShowInfos,
                                        mShowSummary,
                                        mShowThumb,
                                        mTitleTypeface,
                                        mTitleSize,
                                        mTitleColor,
                                        mSubtitleTypeface,
                                        mSubtitleSize,
                                        mSubtitleColor,
                                        mCellBackgroundColor,
                                        mThumbFormat,
                                        mThumbPosition,
                                        mCesureOffset,
                                        mBorderColor,
                                        mDividerType,
                                        mDividerColor,
                                        mSectionId);
                                } else {
                                    convertView = initOtherCells();
                                }
			}
		}

		// Binding runs on every call, for new and recycled views alike, and is chosen by the
		// view's class. An article or ad row shows the item at index getCountSlideShow() +
		// itemPosition - 1; its divider is hidden, and its fourth border flag set, only on the
		// list's last article. The slideshow row gets a subList view of its first articles, not a
		// copy, and its divider index works out to getCountSlideShow() - 1. With 3 articles that
		// is 2, the last index, so the divider is hidden; with 5 articles 2 is not 4, so it is
		// shown.
		if (convertView instanceof ArticleListSlideshowNativeAd) {
                    ((ArticleListSlideshowNativeAd)convertView).refresh(
                        mSearchMulticatListFragment.getmItemsList().get(getCountSlideShow() + itemPosition - 1),
                        mDefaultIcon);
                    ((ArticleListSlideshowNativeAd)convertView)
                            .showDivider((getCountSlideShow() + itemPosition - 1) != mSearchMulticatListFragment.getmItemsList().size() - 1);
                    ((ArticleListSlideshowNativeAd)convertView)
                            .showBorders(true, false, true, (getCountSlideShow() + itemPosition - 1) == mSearchMulticatListFragment.getmItemsList().size() - 1);
                } else if (convertView instanceof ArticleListSlideshowCell1) {
                    ((ArticleListSlideshowCell1)convertView)
                            .refresh(mSearchMulticatListFragment.getmItemsList().subList(0, getCountSlideShow()), mDefaultIcon, mSearchMulticatListFragment.getActivity());
                    ((ArticleListSlideshowCell1)convertView).showDivider((getCountSlideShow() + itemPosition - 1) != mSearchMulticatListFragment.getmItemsList().size() - 1);
		} else if (convertView instanceof ArticleListSlideshowCell2) {
                    ((ArticleListSlideshowCell2)convertView).refresh(mSearchMulticatListFragment.getmItemsList().get(getCountSlideShow() + itemPosition - 1), mDefaultIcon);
                    ((ArticleListSlideshowCell2)convertView).showDivider((getCountSlideShow() + itemPosition - 1) != mSearchMulticatListFragment.getmItemsList().size() - 1);
                    ((ArticleListSlideshowCell2)convertView)
                            .showBorders(true, false, true, (getCountSlideShow() + itemPosition - 1) == mSearchMulticatListFragment.getmItemsList().size() - 1);
                }


		return convertView;
	}


    /**
     * Show the cell list which is repeated
     */
    private View initOtherCells() {

        // Each call builds a fresh cell; reuse happens only through convertView in getView.
        ArticleListSlideshowCell2 view = new ArticleListSlideshowCell2(mContext);
        view.initUI(mContext,
            mShowInfos,
            mShowSummary,
            mShowThumb,
            mTitleTypeface,
            mTitleSize,
            mTitleColor,
            mSubtitleTypeface,
            mSubtitleSize,
            mSubtitleColor,
            mCellBackgroundColor,
            mThumbFormat,
            mThumbPosition,
            mCesureOffset,
            mBorderColor,
            mDividerType,
            mDividerColor,
            mSectionId);
        return view;
    }

    /**
     * Show the cell list which is not repeated
     */
    private View initCellSlideshow(int itemPosition) {
        ArticleListSlideshowCell1 v = new ArticleListSlideshowCell1(mContext);

        // The slideshow cell gets the fragment itself along with the style settings.
        v.initUI(mContext, mSectionId, mBorderColor, mDividerType, mDividerColor,true, mSearchMulticatListFragment, mCellBackgroundColor);
        // A border color of 0 turns every border flag off; otherwise the first three flags are set
        // and the fourth is left off, the flag that article rows set only on the last article.
        if(mBorderColor == 0){
            v.showBorders(false, false, false, false);
        } else {
            v.showBorders(true, true, true, false);
        }
        return v;
    }

}
