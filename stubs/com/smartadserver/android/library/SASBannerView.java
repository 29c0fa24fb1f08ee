// Stand-in for com.smartadserver.android.library.SASBannerView of the Smart AdServer SDK (ad services
// are not rebuilt here): every load answers no fill.
package com.smartadserver.android.library;

import android.content.Context;
import android.view.View;

public class SASBannerView extends View {

    public interface AdResponseHandler {
        void adLoadingCompleted();

        void adLoadingFailed(Exception e);
    }

    public SASBannerView(Context context) {
        super(context);
    }

    public void loadAd(int siteId, String pageId, int formatId, AdResponseHandler handler) {
        if (handler != null) {
            handler.adLoadingFailed(new Exception("no fill"));
        }
    }
}
