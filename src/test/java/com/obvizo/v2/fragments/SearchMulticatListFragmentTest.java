/*
 * Each test loads one section of a list template on a temporary feed and starts MainActivity on
 * it. It takes the first fragment's ListView and waits for its adapter, then lays the list out on
 * a 480×8000 pixel area so every row exists as a child. It checks each row's class and its visible
 * texts. Rows are checked from index 1, so row counts are one more than the article rows: for
 * example 6 rows for five classic articles. show can be called several times in a test, and each
 * call replaces the activity, the fragment and the list. Native ads are placed with
 * NativeAd.placeAd and cleared after each test.
 */
package com.obvizo.v2.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvizo.shepherdbushiri.R;
import com.obvizo.v2.TestSupport;
import com.obvizo.v2.adapters.ArticlesListSlideShowCellAdapter;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.views.cells.ArticleListClassicCell;
import com.obvizo.v2.views.cells.ArticleListClassicUneCell;
import com.obvizo.v2.views.cells.ArticleListGridCell2;
import com.obvizo.v2.views.cells.ArticleListGridUneCell1;
import com.obvizo.v2.views.cells.ArticleListGridUneCell2;
import com.obvizo.v2.views.cells.ArticleListGridUneCell3;
import com.obvizo.v2.views.cells.ArticleListMinimalCell;
import com.obvizo.v2.views.cells.ArticleListSlideshowCell1;
import com.obvizo.v2.views.cells.ArticleListSlideshowCell2;
import com.obvizo.v2.views.cells.ArticleListVisuelsCell;
import com.obvizo.v2.views.nativead.ArticleListClassicNativeAd;
import com.obvizo.v2.views.nativead.ArticleListClassicUneNativeAd;
import com.obvizo.v2.views.nativead.ArticleListGridUneNativeAd2;
import com.obvizo.v2.views.nativead.ArticleListSlideshowNativeAd;
import com.obvizo.v2.views.nativead.ArticleListVisuelsNativeAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The article lists, each shown by MainActivity for a section of its template.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchMulticatListFragmentTest {

	/**
	 * The titles contain spaces; the feed URLs and assertOpened both replace them with hyphens.
	 */
	private static final String[] FIVE = {"Alpha one", "Beta two", "Gamma three", "Delta four", "Epsilon five"};

	private Activity mActivity;
	private SearchMulticatListFragment mFragment;
	private ListView mList;

	@After
	public void takeAdAway() {
		NativeAd.placeAd(null, null, null);
	}

	private void show(ObjectNode section, ArrayNode ads) throws Exception {
		TestSupport.loadSettings("s", section, ads);
		mActivity = TestSupport.startMain("s").get();
		mFragment = (SearchMulticatListFragment) mActivity.getFragmentManager().getFragments().get(0);
		mList = (ListView) mFragment.getView();
		// The adapter is set only once the feed has been loaded in the background, hence the wait.
		assertTrue(TestSupport.idleUntil(() -> mList.getAdapter() != null));
	}

	private void show(String template, String... titles) throws Exception {
		show(TestSupport.section(template, TestSupport.feed(titles)), null);
	}

	/** Every row, as the list lays them out on a screen tall enough for all. */
	private List<View> rows() {
		// The height of 8000 leaves room for every row, which the count check below makes sure of.
		mList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
		mList.layout(0, 0, 480, 8000);
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < mList.getChildCount(); i++)
			rows.add(mList.getChildAt(i));
		assertEquals(mList.getAdapter().getCount(), rows.size());
		return rows;
	}

	/** The texts the view shows, in order. */
	private static String texts(View view) {
		// INVISIBLE and GONE views add nothing, and neither do their children; each shown TextView
		// ends with "|", as in "Alpha one|Summary of...|".
		if (view.getVisibility() != View.VISIBLE)
			return "";
		if (view instanceof TextView)
			return ((TextView) view).getText() + "|";
		StringBuilder texts = new StringBuilder();
		// The loop condition doubles as the type check, so a leaf that is not a TextView gives an
		// empty string.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			texts.append(texts(((ViewGroup) view).getChildAt(i)));
		return texts.toString();
	}

	private static void assertRow(View row, Class<?> cell, String... titles) {
		// Requires the exact class; a subclass does not match.
		assertEquals(cell, row.getClass());
		String shown = texts(row);
		for (String title : titles)
			assertTrue(shown + " shows " + title, shown.contains(title));
	}

	@Test
	public void classicShowsOneClassicCellPerArticleWithItsSummaryCut() throws Exception {
		// With cesureSummary 10, "Summary of Alpha one" is cut to its first 10 characters,
		// "Summary of", plus "...", and must follow the title directly.
		show(TestSupport.section("ARTICLE_LIST_CLASSIC", TestSupport.feed(FIVE)).put("cesureSummary", 10), null);
		List<View> rows = rows();
		assertEquals(6, rows.size());
		for (int i = 0; i < 5; i++)
			assertRow(rows.get(i + 1), ArticleListClassicCell.class, FIVE[i] + "|Summary of...|");
	}

	@Test
	public void classicUneShowsTheFirstArticleInTheUneStyle() throws Exception {
		ObjectNode section = TestSupport.section("ARTICLE_LIST_CLASSIC_UNE", TestSupport.feed(FIVE));
		section.putObject("uneFont").put("size", 30);
		section.putObject("titleFont").put("size", 12);
		show(section, null);
		List<View> rows = rows();
		for (int i = 0; i < 5; i++)
			assertRow(rows.get(i + 1), ArticleListClassicUneCell.class, FIVE[i]);
		// uneFont applies to the first article only; the second uses titleFont.
		assertEquals(30f, titleSize(rows.get(1), FIVE[0]), 0.1f);
		assertEquals(12f, titleSize(rows.get(2), FIVE[1]), 0.1f);
	}

	private static float titleSize(View view, String title) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(title))
			return ((TextView) view).getTextSize();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			float size = titleSize(((ViewGroup) view).getChildAt(i), title);
			// 0 means not found; the first match in pre-order wins.
			if (size > 0)
				return size;
		}
		return 0;
	}

	@Test
	public void gridShowsTwoArticlesPerRowAndAnOddLastAlone() throws Exception {
		show("ARTICLE_LIST_GRID_CLASSIC", FIVE);
		List<View> rows = rows();
		// Five articles in pairs make 3 grid rows, plus row 0, for 4 rows.
		assertEquals(4, rows.size());
		assertRow(rows.get(1), ArticleListGridCell2.class, FIVE[0], FIVE[1]);
		assertRow(rows.get(2), ArticleListGridCell2.class, FIVE[2], FIVE[3]);
		assertRow(rows.get(3), ArticleListGridCell2.class, FIVE[4]);
		// Child 2 is the right-hand cell; on the odd last row it is INVISIBLE, not GONE, so the
		// lone article keeps the width of half a row.
		assertEquals(View.INVISIBLE, ((ViewGroup) rows.get(3)).getChildAt(2).getVisibility());
	}

	@Test
	public void gridUneShowsTheFirstAloneThenAPairThenOnePerRow() throws Exception {
		show("ARTICLE_LIST_UNEGRID", FIVE);
		List<View> rows = rows();
		// Trace: the first article alone, then a pair, then the last two one per row, which is 4
		// rows plus row 0.
		assertEquals(5, rows.size());
		assertRow(rows.get(1), ArticleListGridUneCell1.class, FIVE[0]);
		assertRow(rows.get(2), ArticleListGridUneCell2.class, FIVE[1], FIVE[2]);
		assertRow(rows.get(3), ArticleListGridUneCell3.class, FIVE[3]);
		assertRow(rows.get(4), ArticleListGridUneCell3.class, FIVE[4]);
	}

	@Test
	public void slideshowShowsThreeArticlesInItsPagerThenOnePerRow() throws Exception {
		show("ARTICLE_LIST_SLIDESHOW", FIVE);
		List<View> rows = rows();
		// Three articles go into the pager and the other two take one row each: 1 + 2 + row 0 = 4.
		assertEquals(4, rows.size());
		assertRow(rows.get(1), ArticleListSlideshowCell1.class, FIVE[0]);
		assertEquals(3, pager(rows.get(1)).getAdapter().getCount());
		assertRow(rows.get(2), ArticleListSlideshowCell2.class, FIVE[3]);
		assertRow(rows.get(3), ArticleListSlideshowCell2.class, FIVE[4]);

		// A pager restoring its third page builds it before the others, which refresh then skips.
		ArticlesListSlideShowCellAdapter pages = new ArticlesListSlideShowCellAdapter("s");
		// The adapter is built directly for section "s" and filled with the first three articles;
		// position 2 is then "Gamma three".
		pages.refresh(mFragment.getmItemsList().subList(0, 3));
		View page = (View) pages.instantiateItem(new FrameLayout(mActivity), 2);
		// After refreshing with articles 2 to 4, position 2 is "Epsilon five", and the page built
		// earlier must show it.
		pages.refresh(mFragment.getmItemsList().subList(2, 5));
		assertEquals(FIVE[4], ((TextView) page.findViewById(R.id.article_title)).getText().toString());
	}

	private static ViewPager pager(View view) {
		if (view instanceof ViewPager)
			return (ViewPager) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ViewPager pager = pager(((ViewGroup) view).getChildAt(i));
			if (pager != null)
				return pager;
		}
		return null;
	}

	@Test
	public void visuelsShowsOneVisualCellPerArticle() throws Exception {
		show("ARTICLE_LIST_VISUELS", FIVE);
		List<View> rows = rows();
		for (int i = 0; i < 5; i++)
			assertRow(rows.get(i + 1), ArticleListVisuelsCell.class, FIVE[i]);
	}

	@Test
	public void minimalTemplatesShowTheTitlesInMinimalCells() throws Exception {
		ObjectNode photos = TestSupport.section("ARTICLE_LIST_MINIMAL_PHOTOS", TestSupport.feed(FIVE)).put("titleUppercase", true);
		photos.putObject("titleFont").put("size", 27);
		show(photos, null);
		List<View> rows = rows();
		assertEquals(6, rows.size());
		// titleUppercase turns "Alpha one" into "ALPHA ONE".
		assertRow(rows.get(1), ArticleListMinimalCell.class, "ALPHA ONE");
		assertEquals(27f, titleSize(rows.get(1), "ALPHA ONE"), 0.1f);
		assertRow(rows.get(5), ArticleListMinimalCell.class, "EPSILON FIVE");

		// A second activity is started here; rows() reads the new list.
		show("ARTICLE_LIST_MINIMAL_COLOR", FIVE);
		assertRow(rows().get(3), ArticleListMinimalCell.class, "Gamma three");
	}

	@Test
	public void searchFiltersByTitleWhateverTheCaseAndClearingRestores() throws Exception {
		show(TestSupport.section("ARTICLE_LIST_CLASSIC", TestSupport.feed(FIVE)).put("searchEnabled", true), null);
		// Five articles, the search row and row 0 give 7.
		assertEquals(7, mList.getAdapter().getCount());
		EditText search = (EditText) mFragment.mSearchLL.getChildAt(0);
		assertTrue(rows().get(1) == mFragment.mSearchLL);

		// "GAMMA" matches "Gamma three" regardless of case; the item list falls to one, which then
		// sits at row 2 after row 0 and the search row.
		search.setText("GAMMA");
		assertEquals(1, mFragment.getmItemsList().size());
		assertRow(rows().get(2), ArticleListClassicCell.class, "Gamma three");

		// Clearing the search restores all five articles, the last one at row 6.
		search.setText("");
		assertEquals(7, mList.getAdapter().getCount());
		assertRow(rows().get(6), ArticleListClassicCell.class, FIVE[4]);
	}

	@Test
	public void aClickOnARowACellOrAPageOpensItsArticle() throws Exception {
		show("ARTICLE_LIST_CLASSIC", FIVE);
		// Row 2 is the second article, as article rows start at index 1.
		mList.performItemClick(rows().get(2), 2, 2);
		assertOpened(FIVE[1]);

		// Row 2 of the grid holds FIVE[2] and FIVE[3]; clicking its child 2, the right-hand cell,
		// opens FIVE[3].
		show("ARTICLE_LIST_GRID_CLASSIC", FIVE);
		((ViewGroup) rows().get(2)).getChildAt(2).performClick();
		assertOpened(FIVE[3]);

		show("ARTICLE_LIST_UNEGRID", FIVE);
		// Row 4 of the UNEGRID list is the last article, alone on its row.
		mList.performItemClick(rows().get(4), 4, 4);
		assertOpened(FIVE[4]);

		show("ARTICLE_LIST_SLIDESHOW", FIVE);
		List<View> rows = rows();
		ViewPager pager = pager(rows.get(1));
		// The pager's children are its built pages, which need not be in position order, so the
		// page is found by its text.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (texts(pager.getChildAt(i)).contains(FIVE[1]))
				pager.getChildAt(i).performClick();
		}
		assertOpened(FIVE[1]);
		// Row 2 comes after the pager row and holds the fourth article.
		mList.performItemClick(rows.get(2), 2, 2);
		assertOpened(FIVE[3]);
	}

	private void assertOpened(String title) {
		// getNextStartedActivity removes the intent it returns, so each call checks a new start.
		Intent intent = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://news.test/" + title.replace(' ', '-'), intent.getDataString());
	}

	@Test
	public void aNativeAdShowsInEachTemplatesNativeAdCell() throws Exception {
		NativeAd.placeAd("Ad title", "Ad body", "");
		// The grid template has no separate ad class: the ad shows in an ArticleListGridCell2, and
		// its child 2 is where the listener is checked.
		Object[][] templates = {
				{"ARTICLE_LIST_CLASSIC", ArticleListClassicNativeAd.class},
				{"ARTICLE_LIST_CLASSIC_UNE", ArticleListClassicUneNativeAd.class},
				{"ARTICLE_LIST_GRID_CLASSIC", ArticleListGridCell2.class},
				{"ARTICLE_LIST_UNEGRID", ArticleListGridUneNativeAd2.class},
				{"ARTICLE_LIST_SLIDESHOW", ArticleListSlideshowNativeAd.class},
				{"ARTICLE_LIST_VISUELS", ArticleListVisuelsNativeAd.class}};
		for (Object[] template : templates) {
			ArrayNode ads = TestSupport.JSON.createArrayNode();
			ads.addObject().put("type", "FACEBOOK").put("placementId", "p");
			show(TestSupport.section((String) template[0], TestSupport.feed(FIVE)), ads);
			// Five articles plus the ad.
			assertTrue(TestSupport.idleUntil(() -> mFragment.getmItemsList().size() == 6));
			View adRow = null;
			for (View row : rows()) {
				// Some cells show the title and the body in two TextViews, others in one TextView
				// with a newline, hence the two patterns.
				if (texts(row).contains("Ad title|Ad body") || texts(row).contains("Ad title\nAd body"))
					adRow = row;
			}
			assertRow(adRow, (Class<?>) template[1], "Ad title");
			// hasOnClickListeners is the sign that the ad was registered on this view.
			View registered = adRow instanceof ArticleListGridCell2 ? ((ViewGroup) adRow).getChildAt(2) : adRow;
			assertTrue(template[0] + " registers the ad", registered.hasOnClickListeners());
		}
	}

	@Test
	public void rowRulesHoldForShortListsAndSearch() throws Exception {
		// Four items give row 0, one alone, a pair and one more: 4 rows.
		show("ARTICLE_LIST_UNEGRID", "A", "B", "C", "D");
		assertEquals(4, mList.getAdapter().getCount());
		mFragment.getmItemsList().remove(3);
		mFragment.getmItemsList().remove(2);
		// With A and B left, B sits alone in the pair cell: row 0, A and B give 3.
		assertEquals(3, mList.getAdapter().getCount());
		assertRow(rows().get(2), ArticleListGridUneCell2.class, "B");
		// With only A left the count is 2.
		mFragment.getmItemsList().remove(1);
		assertEquals(2, mList.getAdapter().getCount());

		show(TestSupport.section("ARTICLE_LIST_GRID_CLASSIC", TestSupport.feed(FIVE)).put("searchEnabled", true), null);
		assertEquals(5, mList.getAdapter().getCount());
		// With search on, position 1 is the search row and position 4 the last grid row; they must
		// report view types 1 and 2.
		assertEquals(1, mList.getAdapter().getItemViewType(1));
		assertEquals(2, mList.getAdapter().getItemViewType(4));

		show(TestSupport.section("ARTICLE_LIST_SLIDESHOW", TestSupport.feed("A", "B")).put("searchEnabled", true), null);
		// Row 0, the search row and the pager row give 3.
		assertEquals(3, mList.getAdapter().getCount());
		((EditText) mFragment.mSearchLL.getChildAt(0)).setText("nothing");
		// With no title matching, the count drops by one, to 2.
		assertEquals(2, mList.getAdapter().getCount());
	}

	@Test
	public void aNativeAdInAShortSlideshowIsOneOfItsPages() throws Exception {
		NativeAd.placeAd("Ad title", "Ad body", "");
		ArrayNode ads = TestSupport.JSON.createArrayNode();
		ads.addObject().put("type", "FACEBOOK").put("placementId", "p");
		show(TestSupport.section("ARTICLE_LIST_SLIDESHOW", TestSupport.feed("A", "B")), ads);
		// Two articles plus the ad; the ad comes last, at index 2.
		assertTrue(TestSupport.idleUntil(() -> mFragment.getmItemsList().size() == 3));
		assertEquals("facebooknativead", ((GBItem) mFragment.getmItemsList().get(2)).getType());
		List<View> rows = rows();
		// Only row 0 and the pager row: all three items, the ad included, are pages.
		assertEquals(2, rows.size());
		assertEquals(3, pager(rows.get(1)).getAdapter().getCount());
	}
}
