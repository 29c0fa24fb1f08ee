/*
 * Loads a section's items from its settings url in a background task. Back on the main thread it
 * keeps them in mAllItems, places any native ad, filters by the search text into mItemsList and
 * sets the adapter chosen by the section's template. Each adapter receives this fragment and the
 * section id. Every later change, such as typed text or a native ad that arrives late, refills
 * mItemsList in place and notifies the adapter. Clicks come either from the ListView by position
 * or from the grid-une and slideshow callbacks by index; both open the item's url.
 */
package com.obvizo.v2.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.facebook.ads.NativeAd;
import com.obvizo.shepherdbushiri.R;
import com.obvizo.v2.adapters.ArticlesListClassicAdapter;
import com.obvizo.v2.adapters.ArticlesListClassicUneAdapter;
import com.obvizo.v2.adapters.ArticlesListGridAdapter;
import com.obvizo.v2.adapters.ArticlesListGridUneAdapter;
import com.obvizo.v2.adapters.ArticlesListMinimalAdapter;
import com.obvizo.v2.adapters.ArticlesListSlideshowAdapter;
import com.obvizo.v2.adapters.ArticlesListVisuelsAdapter;
import com.obvizo.v2.adapters.VideosListGridUneAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.models.GBArticle;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.Utils;
import com.obvizo.v2.views.cells.ArticleListSlideshowCell1;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A section's articles in the list template its settings name, with an optional search row that
 * filters them by title. A click on an item opens its url.
 */
public class SearchMulticatListFragment extends Fragment implements VideosListGridUneAdapter.GridUneListener,
		ArticleListSlideshowCell1.SlideshowListener, AdapterView.OnItemClickListener {

	private static final String TAG = SearchMulticatListFragment.class.getSimpleName();
	/**
	 * Bundle key for the section id. newInstance sets it, and onCreateView needs it to be there.
	 */
	public static final String ARG_SECTION_ID = "section_id";
	/**
	 * A native ad goes after this many items, or last in a shorter list.
	 */
	private static final int NATIVE_AD_INDEX = 3;

	/**
	 * Whether the section's settings enable search, read in onCreateView.
	 */
	public boolean mSearchEnabled;
	public LinearLayout mSearchLL;

	private String mSectionId;
	private ListView mListView;
	private BaseAdapter mAdapter;
	/**
	 * Null until the background load finishes. refreshList and addNativeAd check for null, and
	 * insertNativeAd is only called once it is set.
	 */
	private ArrayList<GBItem> mAllItems = null;
	/**
	 * The filtered subset of mAllItems. The same list object is refilled each time and never
	 * replaced, so whoever holds it through getmItemsList sees each update.
	 */
	private ArrayList<GBItem> mItemsList = new ArrayList<GBItem>();
	/**
	 * Empty text matches every item that has a title, since contains("") is true.
	 */
	private String mSearchText = "";
	/**
	 * Kept so that a native ad arriving before the items can be inserted once they load.
	 */
	private GBArticle mNativeAd;

	public static SearchMulticatListFragment newInstance(String sectionId) {
		SearchMulticatListFragment fragment = new SearchMulticatListFragment();
		Bundle args = new Bundle();
		args.putString(ARG_SECTION_ID, sectionId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Requires arguments, as newInstance sets them.
		mSectionId = getArguments().getString(ARG_SECTION_ID);
		mSearchEnabled = Settings.getGbsettingsSectionsSearchenabled(mSectionId);

		mSearchLL = new LinearLayout(getActivity());
		EditText search = new EditText(getActivity());
		search.setHint(R.string.search_hint);
		search.setSingleLine(true);
		search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each keystroke refilters the full list. Before the load finishes refreshList
				// does nothing, and the typed text is applied once the items arrive.
				mSearchText = s.toString();
				refreshList();
			}
		});
		mSearchLL.addView(search, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		mListView = new ListView(getActivity());
		mListView.setOnItemClickListener(this);
		// The view is returned before the items arrive, and the list stays empty until
		// onPostExecute sets an adapter.
		loadItems();
		return mListView;
	}

	private void loadItems() {
		final String url = Settings.getGbsettingsSectionsUrl(mSectionId);
		new AsyncTask<Void, Void, ArrayList<GBItem>>() {
			@Override
			protected ArrayList<GBItem> doInBackground(Void... params) {
				// Runs off the main thread.
				return DataManager.instance().getArticles(url);
			}

			@Override
			protected void onPostExecute(ArrayList<GBItem> items) {
				// The fragment may have been detached during the load; in that case nothing is
				// touched.
				if (getActivity() == null)
					return;
				mAllItems = items;
				// The ad goes in and the filter runs before the adapter is created, so its first
				// draw already sees the filtered list. mAdapter is still null on a first load, so
				// refreshList skips the notify here.
				insertNativeAd();
				refreshList();
				mAdapter = createAdapter();
				// An unknown template leaves the list with no adapter.
				if (mAdapter != null)
					mListView.setAdapter(mAdapter);
			}
		}.execute();
	}

	private BaseAdapter createAdapter() {
		switch (Settings.getGbsettingsSectionsTemplate(mSectionId)) {
			case ARTICLE_LIST_CLASSIC:
				return new ArticlesListClassicAdapter(this, mSectionId);
			case ARTICLE_LIST_CLASSIC_UNE:
				return new ArticlesListClassicUneAdapter(this, mSectionId);
			case ARTICLE_LIST_GRID_CLASSIC:
				return new ArticlesListGridAdapter(this, mSectionId);
			case ARTICLE_LIST_UNEGRID:
				return new ArticlesListGridUneAdapter(this, mSectionId);
			case ARTICLE_LIST_SLIDESHOW:
				return new ArticlesListSlideshowAdapter(this, mSectionId);
			case ARTICLE_LIST_VISUELS:
				return new ArticlesListVisuelsAdapter(this, mSectionId);
			// Both minimal variants share one adapter.
			case ARTICLE_LIST_MINIMAL_PHOTOS:
			case ARTICLE_LIST_MINIMAL_COLOR:
				return new ArticlesListMinimalAdapter(this, mSectionId);
			default:
				GBLog.w(TAG, "no list for template " + Settings.getGbsettingsSectionsTemplate(mSectionId));
				return null;
		}
	}

	/**
	 * Shows the native ad in the list, after the third item (last in a shorter list).
	 */
	public void addNativeAd(NativeAd ad) {
		// Wrapped as a GBArticle so it can sit in the same list as the articles.
		mNativeAd = new GBArticle(ad);
		// If the items have not loaded yet, the ad is only kept here, and onPostExecute inserts
		// it.
		if (mAllItems != null) {
			insertNativeAd();
			refreshList();
		}
	}

	private void insertNativeAd() {
		// The insert is skipped when mNativeAd is already in the list. Math.min puts it at index 3
		// or at the end: with 5 items min(3,5)=3 makes it the fourth entry, and with 2 items
		// min(3,2)=2 makes it the third and last.
		if (mNativeAd != null && !mAllItems.contains(mNativeAd))
			mAllItems.add(Math.min(NATIVE_AD_INDEX, mAllItems.size()), mNativeAd);
	}

	/**
	 * The shown items are those whose title holds the search text, whatever its case.
	 */
	private void refreshList() {
		if (mAllItems == null)
			return;
		// Both sides are lowercased with the device locale, so searching NEWS matches the title
		// Latest news.
		String searched = mSearchText.toLowerCase(Locale.getDefault());
		mItemsList.clear();
		for (GBItem item : mAllItems) {
			// Items with a null title are never shown, even when the search text is empty.
			if (item.getTitle() != null && item.getTitle().toLowerCase(Locale.getDefault()).contains(searched))
				mItemsList.add(item);
		}
		// Before an adapter exists there is nothing to notify.
		if (mAdapter != null)
			mAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns the live filtered list, not a copy.
	 */
	public ArrayList<GBItem> getmItemsList() {
		return mItemsList;
	}

	private void openItem(GBItem item) {
		// Items with no valid url do nothing when clicked.
		if (item != null && Utils.isStringValid(item.getUrl()))
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
	}

	@Override
	public void onClickItem(int itemIndex) {
		// The index counts within the filtered list; an index out of range is ignored.
		if (itemIndex >= 0 && itemIndex < mItemsList.size())
			openItem(mItemsList.get(itemIndex));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition asks the adapter, so a row whose item is not a GBItem opens nothing.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof GBItem)
			openItem((GBItem) item);
	}
}
