/*
 * Turns an InternalAdItem into a clickable image banner. getBanner fetches the bitmap and, when
 * none comes back, reports failure at once. Otherwise it builds an ImageView on the UI thread and
 * hands it to the listener. The view is kept in mView, so refreshAdViewBanner can swap in a
 * freshly fetched bitmap without building or handing over a new view.
 */
package com.obvizo.v2.data.ads.internal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.ads.AbstractAdHandler;
import com.obvizo.v2.data.ads.AdsHandlerListener;
import com.obvizo.v2.utils.GBLog;

/**
 * The app's own banner: the image at the item's URL in an ImageView that opens the item's link.
 * The image is fetched on the calling (background) thread.
 */
public class InternalHandler extends AbstractAdHandler {

    private static final String TAG = InternalHandler.class.getSimpleName();

    private final InternalAdItem mItem;
    /**
     * Set only on the UI thread by a successful getBanner and null until then, which is why the
     * refresh checks it.
     */
    private ImageView mView;

    public InternalHandler(InternalAdItem item, AdsHandlerListener listener) {
        super(listener);
        mItem = item;
    }

    @Override
    public void getBanner(final Activity activity) {
        final Bitmap bitmap = DataManager.instance().getBitmap(mItem.getImageUrl());
        if (bitmap == null) {
            mListener.didFailGetBanner();
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView = new ImageView(activity);
                // Lets the view's bounds follow the bitmap's aspect ratio.
                mView.setAdjustViewBounds(true);
                mView.setImageBitmap(bitmap);
                // An empty link, which is what asText gives when the JSON key is absent, leaves
                // the banner with no click action.
                if (!mItem.getLink().isEmpty()) {
                    mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mItem.getLink())));
                        }
                    });
                }
                mListener.didGetBanner(mView);
            }
        });
    }

    /** Shows the image fetched again in the same view; a failed fetch keeps the one shown. */
    @Override
    public void refreshAdViewBanner(Activity activity) {
        final Bitmap bitmap = DataManager.instance().getBitmap(mItem.getImageUrl());
        if (bitmap == null) {
            GBLog.w(TAG, "refresh: no image at " + mItem.getImageUrl());
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A refresh that comes before any successful getBanner has no view to update, so
                // the fetched bitmap is dropped.
                if (mView != null)
                    mView.setImageBitmap(bitmap);
            }
        });
    }
}
