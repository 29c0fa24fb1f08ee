/*
 * Each test loads settings with a list of ad providers and one classic article section on a
 * temporary feed, starts MainActivity, and then polls with idleUntil, because banner images and
 * native ads arrive through background work. The first test puts failing providers ahead of an
 * INTERNAL banner. It then follows the banner's click and its refresh after the activity restarts.
 * The second test holds the internal image request open on a local socket so it can check the
 * container's state after the last provider fails. The third places a native ad, which the @After
 * method clears so that later tests start with none.
 */
package com.obvizo.v2.data.ads;

import static com.obvizo.v2.TestSupport.JSON;
import static com.obvizo.v2.TestSupport.feed;
import static com.obvizo.v2.TestSupport.idleUntil;
import static com.obvizo.v2.TestSupport.loadSettings;
import static com.obvizo.v2.TestSupport.section;
import static com.obvizo.v2.TestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.ads.NativeAd;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.obvizo.v2.activities.MainActivity;
import com.obvizo.v2.fragments.SearchMulticatListFragment;
import com.obvizo.v2.models.GBArticle;
import com.obvizo.v2.models.GBItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The banner walk, its click, its refresh on return and an all-failing list, and a native ad in the list, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsBannerManagerTest {

	/**
	 * The internal banner's link, checked against the data of the started intent.
	 */
	private static final String LINK = "http://ads.test/landing";

	@After
	public void resetNativeAd() {
		// Clears the placed native ad so that it cannot appear in lists built by later tests.
		NativeAd.placeAd(null, null, null);
	}

	/**
	 * Always uses section id "s" with an ARTICLE_LIST_CLASSIC template.
	 */
	private static ActivityController<MainActivity> start(ArrayNode ads, String... titles) throws Exception {
		loadSettings("s", section("ARTICLE_LIST_CLASSIC", feed(titles)), ads);
		return startMain("s");
	}

	/** MainActivity's root is a vertical LinearLayout [content, banner container]. */
	private static ViewGroup bannerContainer(MainActivity activity) {
		// Relies on the layout the helper's comment describes; a different root gives a wrong view
		// or a ClassCastException.
		ViewGroup content = activity.findViewById(android.R.id.content);
		return (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
	}

	private static String pngUrl() throws Exception {
		// An 8×4 red image; the later width check of 8 proves the banner shows this file.
		Bitmap bitmap = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		File file = File.createTempFile("banner", ".png");
		file.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.toURI().toString();
	}

	@Test
	public void walkPassesFailuresToInternalBannerThatOpensLinkAndIsRefreshedOnRestart() throws Exception {
		ArrayNode ads = JSON.createArrayNode();
		// Only the INTERNAL entry is expected to show, so the walk must pass through FACEBOOK,
		// ADMOB and the unknown type first.
		ads.addObject().put("type", "FACEBOOK").put("placementId", "p");
		ads.addObject().put("type", "ADMOB").put("unitId", "u");
		ads.addObject().put("type", "NOPE");
		ads.addObject().put("type", "INTERNAL").put("imageUrl", pngUrl()).put("link", LINK);
		ActivityController<MainActivity> controller = start(ads, "A", "B");
		MainActivity activity = controller.get();
		ViewGroup container = bannerContainer(activity);

		// Waits until the container holds exactly one view, an ImageView, and is visible.
		assertTrue("banner shown", idleUntil(() -> container.getChildCount() == 1
				&& container.getChildAt(0) instanceof ImageView && container.getVisibility() == View.VISIBLE));
		ImageView banner = (ImageView) container.getChildAt(0);
		Bitmap first = ((BitmapDrawable) banner.getDrawable()).getBitmap();
		assertEquals(8, first.getWidth());

		// performClick returns true only if a click listener was set.
		assertTrue(banner.performClick());
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertNotNull(opened);
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(LINK, opened.getDataString());

		// A full stop-and-restart cycle is what triggers refreshBanner here.
		controller.pause().stop().restart().start().resume();
		// refreshBanner re-announces the same view and fetches its image again into it.
		assertTrue("banner refreshed", idleUntil(() -> banner.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) banner.getDrawable()).getBitmap() != first));
		// A new bitmap instance would not be enough on its own: this and the next check make sure
		// the same view was reused and no second banner was added.
		assertEquals(1, container.getChildCount());
		assertSame(banner, container.getChildAt(0));
		assertEquals(View.VISIBLE, container.getVisibility());
	}

	@Test
	public void allProvidersFailingHideTheContainer() throws Exception {
		// The internal image's server takes the request and holds it, then closes without an answer.
		ServerSocket server = new ServerSocket(0);
		// Port 0 lets the system pick a free port; accepted signals the request arrived, and
		// release lets the thread close the connection.
		CountDownLatch accepted = new CountDownLatch(1), release = new CountDownLatch(1);
		new Thread(() -> {
			// Try-with-resources closes the client and the server once release fires, so the image
			// request ends without any response.
			try (ServerSocket s = server; Socket client = s.accept()) {
				accepted.countDown();
				release.await();
			} catch (Exception ignored) {
			}
		}).start();
		ArrayNode ads = JSON.createArrayNode();
		ads.addObject().put("type", "FACEBOOK").put("placementId", "p");
		ads.addObject().put("type", "ADMOB").put("unitId", "u");
		ads.addObject().put("type", "INTERNAL").put("imageUrl", "http://127.0.0.1:" + server.getLocalPort() + "/ad.png")
				.put("link", LINK);
		MainActivity activity = start(ads, "A").get();
		ViewGroup container = bannerContainer(activity);
		// The request reaching this server means the walk went past FACEBOOK and ADMOB to
		// INTERNAL.
		assertTrue("walk reached the internal ad", idleUntil(() -> accepted.getCount() == 0));
		// Shown while the last provider is pending, the container must be hidden by onAdFailed.
		container.setVisibility(View.VISIBLE);
		// Only now does the connection close, making the internal provider fail while the
		// container is visible.
		release.countDown();

		// Waits for the container to be hidden and emptied.
		assertTrue("onAdFailed hides the container", idleUntil(() -> container.getVisibility() == View.GONE));
		assertEquals(0, container.getChildCount());
	}

	@Test
	public void facebookNativeAdGoesAfterThirdItemOrLast() throws Exception {
		NativeAd.placeAd("Ad title", "Ad body", "");
		ArrayNode ads = JSON.createArrayNode();
		ads.addObject().put("type", "FACEBOOK").put("placementId", "p");

		// Trace: with five articles the list grows to 6 and the ad is at index 3, right after the
		// third article; with two articles it grows to 3 and the ad is last, at index 2.
		assertNativeAdAt(3, start(ads, "A", "B", "C", "D", "E").get(), 6);
		assertNativeAdAt(2, start(ads, "A", "B").get(), 3);
	}

	/**
	 * Checks that the item list reaches the given size and that the item at the given index is the
	 * native ad.
	 */
	private static void assertNativeAdAt(int index, MainActivity activity, int size) throws Exception {
		List<GBItem> items = ((SearchMulticatListFragment) activity.getFragmentManager().getFragments().get(0))
				.getmItemsList();
		// The list is read once and then polled, so this relies on the fragment adding the ad to
		// that same list object.
		assertTrue("ad in list", idleUntil(() -> items.size() == size));
		GBItem ad = items.get(index);
		assertEquals(GBArticle.TYPE_NATIVE_AD, ad.getType());
		assertEquals("Ad title", ad.getTitle());
		assertNotNull(((GBArticle) ad).getNativeAd());
	}
}
