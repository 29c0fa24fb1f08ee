package com.obvizo.v2.adapters;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.obvizo.v2.fragments.SearchMulticatListFragment;

/**
 * Base of the article list adapters. Row 0 is an empty first cell, row 1 the search row when the
 * section has search on, then one row per item of the fragment's shown list.
 */
public abstract class NewSearchListAdapter extends BaseAdapter {

	protected SearchMulticatListFragment mSearchMulticatListFragment;
	protected Context mContext;
	protected String mSectionId;

	public NewSearchListAdapter(SearchMulticatListFragment searchMulticatListFragment, String sectionId) {
		mSearchMulticatListFragment = searchMulticatListFragment;
		mContext = searchMulticatListFragment.getActivity();
		mSectionId = sectionId;
	}

	/**
	 * The empty first row.
	 */
	protected View createAndParamFirstCell() {
		View v = new View(mContext);
		v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		return v;
	}

	/**
	 * Rows before the first item: the first cell, and the search row when search is on.
	 */
	protected int getLeadingRows() {
		return mSearchMulticatListFragment.mSearchEnabled ? 2 : 1;
	}

	@Override
	public int getCount() {
		return mSearchMulticatListFragment.getmItemsList().size() + getLeadingRows();
	}

	/**
	 * First cell, search row and item row.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	/**
	 * The item the row shows; null for the first cell and the search row.
	 */
	@Override
	public Object getItem(int position) {
		int itemPosition = position - getLeadingRows();
		if (itemPosition < 0 || itemPosition >= mSearchMulticatListFragment.getmItemsList().size())
			return null;
		return mSearchMulticatListFragment.getmItemsList().get(itemPosition);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
