package com.obvizo.v2.views.cells;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.shepherdbushiri.R;
import com.obvizo.v2.adapters.ArticlesListSlideShowCellAdapter;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBItem;

import java.util.List;

/**
 * Slideshow row: a ViewPager of fixed height showing one article per page. A click on an
 * article page reports its index to the SlideshowListener.
 */
public class ArticleListSlideshowCell1 extends CommonCell2 {

    public interface SlideshowListener {
        void onClickItem(int itemIndex);
    }

    private ViewPager mPager;
    private ArticlesListSlideShowCellAdapter mPagerAdapter;

    public ArticleListSlideshowCell1(Context context) {
        super(context);
        addPager(context);
    }

    public ArticleListSlideshowCell1(Context context, AttributeSet attrs) {
        super(context, attrs);
        addPager(context);
    }

    public ArticleListSlideshowCell1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addPager(context);
    }

    private void addPager(Context context) {
        mPager = new ViewPager(context);
        mPager.setId(View.generateViewId());
        int height = getResources().getDimensionPixelSize(R.dimen.article_slideshow_cell_h);
        mContent.addView(mPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    /**
     * Must run before refresh. withPadding adds the common padding around the pager. A click on
     * a page calls listener.onClickItem(page index); native ad pages are left to the ad, which
     * the pager adapter registered on them.
     */
    public void initUI(Context c, String sectionId, int borderColor, SettingsConstants.SeparatorType dividerType, int dividerColor,
                       boolean withPadding, final SlideshowListener listener, int backgroundColor) {
        super.initUI(c, borderColor, dividerType, dividerColor, sectionId, backgroundColor);
        if (withPadding) {
            addCommonPadding();
        }

        mPagerAdapter = new ArticlesListSlideShowCellAdapter(sectionId) {
            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View page = (View) super.instantiateItem(container, position);
                // A native ad page already answers clicks: the ad registered it.
                if (!page.hasOnClickListeners()) {
                    page.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onClickItem(position);
                        }
                    });
                }
                return page;
            }
        };
        mPager.setAdapter(mPagerAdapter);
    }

    /** defaultIcon and activity are not used: the pager adapter takes its own default image. */
    public void refresh(List<GBItem> items, Bitmap defaultIcon, Activity activity) {
        mPagerAdapter.refresh(items);
        mPagerAdapter.notifyDataSetChanged();
    }
}
