/*
 * Pages a section's articles as a swipeable slideshow; each page is an inflated layout with a
 * title over a tinted band and a large image. The constructor reads the section's title style,
 * band color, default image and RTL flag once. instantiateItem applies them to each new page,
 * binds its article, and records the page in mViews at its position. refresh swaps the items in
 * place and rebinds the pages it finds in mViews, so both methods rely on that list staying
 * indexed by page position. An article carrying a native ad shows the ad's cover image and
 * registers the whole page with the ad.
 */
package com.obvizo.v2.adapters;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.shepherdbushiri.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.models.GBArticle;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticlesListSlideShowCellAdapter extends PagerAdapter {

    /**
     * Backing list for getCount and binding; refresh clears and refills this same list instead of
     * replacing it.
     */
    List<GBItem> mItems = new ArrayList<GBItem>();
    /**
     * Built pages indexed by pager position, with null where a page has not been built yet; only
     * instantiateItem writes it, replacing entries but never removing them.
     */
    List<View> mViews = new ArrayList<View>();

    Typeface mUneTitleTypeface;
    int mUneTitleSize;
    int mUneTitleColor;

    int mBackgroundColor;

    Bitmap mDefaultIcon;
    boolean isRTL = false;

    public ArticlesListSlideShowCellAdapter(String pSectionId) {

        mUneTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsUnefontUrl(pSectionId));
        mUneTitleSize = Settings.getGbsettingsSectionsUnefontSize(pSectionId);
        mUneTitleColor = Settings.getGbsettingsSectionsUnefontColor(pSectionId);
        float opacity = Settings.getGbsettingsSectionsUneopacity(pSectionId);
        int color = Settings.getGbsettingsSectionsUnebackgroundcolor(pSectionId);
        // The band color is computed once from the section color and opacity; instantiateItem
        // paints it on each page's rl_comment view.
        mBackgroundColor = UiUtils.addOpacity(color,opacity);

        mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(pSectionId));
        // Read only when a page is built, to right-align its title; refresh leaves the gravity as
        // it is.
        isRTL = Settings.getGbsettingsSectionsIsrtl(pSectionId);

    }

    /**
     * Replaces the items and rebinds only the pages that are both built and still backed by an
     * item; a page not built yet is null and skipped. Extra built pages keep their old content.
     * Every item is cast to GBArticle, so any other GBItem type throws ClassCastException.
     */
    public void refresh(List<GBItem> pItems) {

        mItems.clear();
        mItems.addAll(pItems);

        // Both bounds are needed: the new items may outnumber the built pages, and the built pages
        // may outnumber the new items.
        for (int i = 0; i < mItems.size() && i < mViews.size(); i++) {

            View vSaved = mViews.get(i);
            if (vSaved == null) {
                continue;
            }
            TextView title = (TextView) vSaved.findViewById(R.id.article_title);
            title.setText(mItems.get(i).getTitle());

            ImageView image = (ImageView) vSaved.findViewById(R.id.slideshow_image);
            GBArticle article = (GBArticle)mItems.get(i);
            if (article.getNativeAd() != null) {
                DataManager.instance().loadItemImage(article.getNativeAd().getAdCoverImage().getUrl(),
                        image,
                        mDefaultIcon
                );
                article.getNativeAd().registerViewForInteraction(vSaved);
            } else {
                DataManager.instance().loadItemImage(article.getLargeThumbnail(), image, mDefaultIcon);
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent, so the container's layout params are not applied to the root;
        // the page is then added to the container here, as a PagerAdapter must do in
        // instantiateItem.
        View v = LayoutInflater.from(container.getContext()).inflate(R.layout.article_list_slideshow_fragment,null);
        container.addView(v);

        View background = v.findViewById(R.id.rl_comment);
        background.setBackgroundColor(mBackgroundColor);

        TextView title = (TextView) v.findViewById(R.id.article_title);


        if(isRTL)
            title.setGravity(Gravity.RIGHT);

        // Style is applied only here and never in refresh, so a rebound page keeps the look it got
        // when it was built.
        title.setTextColor(mUneTitleColor);
        title.setTypeface(mUneTitleTypeface);
        title.setTextSize(mUneTitleSize);
        // The pager asks only for positions below getCount, which is mItems.size(), so this lookup
        // stays in range.
        title.setText(mItems.get(position).getTitle());

        ImageView image = (ImageView) v.findViewById(R.id.slideshow_image);
        GBArticle article = (GBArticle)mItems.get(position);

        // A native ad article shows the ad's cover image in place of the article thumbnail, and
        // the whole page, not just the image, is registered with the ad.
        if (article.getNativeAd() != null) {
            DataManager.instance().loadItemImage(article.getNativeAd().getAdCoverImage().getUrl(),
                    image,
                    mDefaultIcon
            );

            article.getNativeAd().registerViewForInteraction(v);
        } else {
            DataManager.instance().loadItemImage(article.getLargeThumbnail(), image, mDefaultIcon);
        }
        // This replaces any view stored for this position. A page built before the ones below it,
        // as when the pager restores page 2 first, leaves null in their places until they are built.
        if(mViews.size() > position){
            // Example: with 3 stored pages and position 1, the old page 1 is removed and the new
            // one is inserted back at index 1, so the size stays 3.
            mViews.remove(position);
        }
        // Example: with only page 0 stored and position 3, nothing is removed, two nulls pad
        // indices 1 and 2, and the add below puts the page at index 3.
        while (mViews.size() < position) {
            mViews.add(null);
        }

        // Whichever branch ran, the page ends up at index position, which lets refresh pair page i
        // with item i.
        mViews.add(position, v);

        // The page itself is the key object, so isViewFromObject can match it by identity.
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the page from the container; mViews is left as it is.
        container.removeView((View) object);

    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
