// Stand-in for com.mobfox.sdk.bannerads.Banner of the MobFox SDK (ad services are not rebuilt here):
// every load answers no fill.
package com.mobfox.sdk.bannerads;

import android.content.Context;
import android.view.View;

public class Banner extends View {

    public interface BannerListener {
        void onBannerLoaded(View banner);

        void onBannerError(View banner, Exception e);
    }

    private BannerListener mListener;

    public Banner(Context context) {
        super(context);
    }

    public void setInventoryHash(String inventoryHash) {
    }

    public void setListener(BannerListener listener) {
        mListener = listener;
    }

    public void load() {
        if (mListener != null) {
            mListener.onBannerError(this, new Exception("no fill"));
        }
    }
}
