/*
 * Runs a banner waterfall over the ad items that AdsStrategy supplies, trying them one at a time
 * until one delivers a banner. The constructor starts item 0 on a background task. getBanner
 * creates the provider handler for the current index and passes this object as its callback. A
 * failure callback advances the index and tries the next item, and a success callback hands the
 * view or native ad to the screen's listener on the UI thread. refreshBanner reuses whichever
 * handler last started.
 */
package com.obvizo.v2.data.ads;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;
import com.obvizo.v2.data.ads.admob.AdmobAdItem;
import com.obvizo.v2.data.ads.admob.AdmobHandler;
import com.obvizo.v2.data.ads.dfp.DfpAdItem;
import com.obvizo.v2.data.ads.dfp.DfpHandler;
import com.obvizo.v2.data.ads.facebook.FacebookHandler;
import com.obvizo.v2.data.ads.facebook.FacebookItem;
import com.obvizo.v2.data.ads.internal.InternalAdItem;
import com.obvizo.v2.data.ads.internal.InternalHandler;
import com.obvizo.v2.data.ads.mobfox.MobfoxAdItem;
import com.obvizo.v2.data.ads.mobfox.MobfoxHandler;
import com.obvizo.v2.data.ads.mobpartner.MobpartnerAdItem;
import com.obvizo.v2.data.ads.mobpartner.MobpartnerHandler;
import com.obvizo.v2.data.ads.smaato.SmaatoHandler;
import com.obvizo.v2.data.ads.smaato.SmaatoItem;
import com.obvizo.v2.data.ads.smartad.SmartAdHandler;
import com.obvizo.v2.data.ads.smartad.SmartAdItem;
import com.obvizo.v2.data.ads.swelen.SwelenHandler;
import com.obvizo.v2.data.ads.swelen.SwelenItem;
import com.obvizo.v2.data.ads.widespace.WidespaceAdItem;
import com.obvizo.v2.data.ads.widespace.WidespaceHandler;
import com.obvizo.v2.utils.GBLog;

import java.util.ArrayList;

public class AdsBannerManager implements AdsHandlerListener {

    private static final String TAG = AdsBannerManager.class.getSimpleName();

    private Activity mActivity;

    /**
     * Receives results; every delivery is posted to the UI thread.
     */
    private AdsManagerListener mListener;

    private NativeAd mAd = null;
    private View mView;
    /**
     * Snapshot of the strategy list taken in the constructor, in waterfall order.
     */
    private ArrayList<AdItem> adItemsList = null;
    /**
     * Waterfall position. It starts at 0 and only grows, once per failure.
     */
    private int mAdIndexOnList = 0;
    /**
     * Handler for the item now being tried or shown. didFailGetBanner clears it to null, which
     * also turns refreshBanner into a no-op.
     */
    private AbstractAdHandler currentHandler;

    /**
     * The listener is called without a null check when the strategy list is empty, so it must be
     * non-null then. In that case onAdFailed runs synchronously on the caller's thread before the
     * constructor returns.
     */
    public AdsBannerManager(Activity activity, AdsManagerListener listener, boolean topOrBottomForSofialys) {

        mActivity = activity;

        mListener = listener;

        AdsStrategy strategy = AdsStrategy.getInstance();
        adItemsList = strategy.getStrategyAdItems();

        if (adItemsList == null || adItemsList.size() == 0) {

            mListener.onAdFailed();
            return;

        }

        // Starts the first request off the calling thread. The task's result is always null and is
        // not used.
        AsyncTask<Void, Void, View> task = new AsyncTask<Void, Void, View>() {
            @Override
            protected View doInBackground(Void... params) {
                initBanner();
                return null;
            }
        };
        task.execute();

    }

    private void initBanner() {

        GBLog.v(TAG, "Initializing Banner");
        // Repeats the constructor's emptiness check, which keeps this safe if it is reached
        // another way.
        if (adItemsList == null || adItemsList.size() == 0)
            return;

        getBanner(mAdIndexOnList);
    }

    /**
     * Dispatches on item.mType and casts the item to the matching class, so an item whose runtime
     * class does not match its type would throw ClassCastException. It is reached from background
     * tasks or from a handler's failure callback, never from the main looper.
     */
    private void getBanner(int index) {
        AdItem item = getAdItemToDisplay(index);
        if (item != null) {
            switch (item.mType) {
                case INTERNAL:
                    InternalHandler ih = new InternalHandler((InternalAdItem) item, this);
                    currentHandler = ih;
                    ih.getBanner(mActivity);
                    break;
                case ADMOB:
                    AdmobHandler ah = new AdmobHandler((AdmobAdItem) item, this);
                    currentHandler = ah;
                    GBLog.i(TAG, "getting admob banner");
                    ah.getBanner(mActivity);
                    break;
                case SWELEN:
                    SwelenHandler swh = new SwelenHandler ((SwelenItem) item, this);
                    currentHandler = swh;
                    GBLog.i(TAG, "getting swelen banner");
                    swh.getBanner(mActivity);
                    break;
                case SMARTAD:
                    SmartAdHandler smh = new SmartAdHandler ((SmartAdItem) item, this);
                    currentHandler = smh;
                    GBLog.i(TAG, "getting smartAd banner");
                    smh.getBanner(mActivity);
                    break;
                case DFP:
                    DfpHandler dfph = new DfpHandler ((DfpAdItem) item, this);
                    currentHandler = dfph;
                    GBLog.i(TAG, "getting DFP banner");
                    dfph.getBanner(mActivity);
                    break;
				case MOBPARTNER:
					MobpartnerHandler mph = new MobpartnerHandler((MobpartnerAdItem) item, this);
					currentHandler = mph;
					GBLog.i(TAG, "getting MobPartner banner");
					mph.getBanner(mActivity);
					break;
                case MOBFOX:
                	MobfoxHandler mfh = new MobfoxHandler((MobfoxAdItem) item, this);
					currentHandler = mfh;
					GBLog.i(TAG, "getting Mobfox banner");
					mfh.getBanner(mActivity);
					break;
				case WIDESPACE:
					WidespaceHandler wsh = new WidespaceHandler((WidespaceAdItem) item, this);
					currentHandler = wsh;
					GBLog.i(TAG, "getting WideSpace banner");
					wsh.getBanner(mActivity);
					break;
				case SMAATO:
					SmaatoHandler smah = new SmaatoHandler((SmaatoItem) item, this);
					currentHandler = smah;
					GBLog.i(TAG, "getting Smaato banner");
					smah.getBanner(mActivity);
					break;
				case FACEBOOK:
					FacebookHandler fh = new FacebookHandler((FacebookItem) item, this);
					currentHandler = fh;
					GBLog.i(TAG, "getting Facebook native ad");
					fh.getBanner(mActivity);
					break;
                // An AdType without a branch here counts as a failure and moves the waterfall to
                // the next item.
                default:
                    // No Ad
                    GBLog.w(TAG, "unable to get banner : ad provider unknown");
                    didFailGetBanner();
                    break;
            }
        } else {
            GBLog.w(TAG, "unable to get banner : item = null");
            didFailGetBanner();
        }
    }

    /**
     * Returns null for an index past the end instead of throwing.
     */
    private AdItem getAdItemToDisplay(int index) {
        AdItem item = null;

        if (index < adItemsList.size()) {
            item = adItemsList.get(index);
        }
        return item;
    }

	/**
	 * Touches views directly, so call it on the UI thread. It acts only while a handler is
	 * current, meaning an item was started and has not failed since.
	 */
	public void refreshBanner(Activity activity) {
		mActivity = activity;
		if (currentHandler != null) {
			if (mView != null && mListener != null) {
				// Detaches the banner by emptying its parent, which also removes the parent's
				// other children. It then hands the same view back to the listener so it can be
				// attached in the new activity.
				final ViewGroup v = (ViewGroup) mView.getParent();
				if (v != null) {
					v.removeAllViews();
					mListener.onAdExists(mView);
				}
			}

			new AsyncTask<Void, Void, Void>() {
				@Override protected Void doInBackground(final Void... voids) {
					// Read once and checked again because didFailGetBanner may clear currentHandler
					// on another thread while this task runs.
					AbstractAdHandler handler = currentHandler;
					if (handler != null) {
						handler.refreshAdViewBanner(mActivity);
					}
					return null;
				}
			}.execute();
		}
	}

    @Override
    public void didGetBanner(View pView) {
        mView = pView;
        GBLog.d(TAG, "didGetBanner");
        // This if guards only the runOnUiThread call. The runnable reads mView when it runs, not
        // when it is posted.
        if (mListener != null)
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mListener.onAdExists(mView);
            }
        });
    }

    @Override
    public void didGetFacebookBanner(final NativeAd ad) {
        GBLog.d(TAG, "didGetBanner");
        if (mListener != null)
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mListener.onAdExists(ad);
            }
        });
    }

    @Override
    public void didFailGetBanner() {
        mView = null;
        currentHandler = null;
        GBLog.d(TAG, "didFailGetBanner");
        mAdIndexOnList++;
        // The bound is read fresh from AdsStrategy, not from adItemsList.
        if (mAdIndexOnList < AdsStrategy.getInstance().getStrategyAdItems().size()) {
            // On a worker thread the next provider is requested directly. On the main thread it is
            // moved to a new AsyncTask, so getBanner stays off the main thread as it does at
            // startup.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                getBanner(mAdIndexOnList);
            } else {
                AsyncTask<Void, Void, View> task = new AsyncTask<Void, Void, View>() {
                    @Override
                    protected View doInBackground(Void... params) {
                        getBanner(mAdIndexOnList);
                        return null;
                    }
                };
                task.execute();
            }
        } else if (mListener != null && mAdIndexOnList == AdsStrategy.getInstance().getStrategyAdItems().size()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mListener.onAdFailed();
                }
            });
        }
    }

	/**
	 * This manager drives banners only, so the splash and close callbacks do nothing.
	 */
	@Override
	public void didFailGetSplash() {

	}

	@Override
	public void didGetSplash(final View pView, final boolean needCloseButton, final boolean needTimer) {
	}

    @Override
    public void didClosed() {
    }
}
