/*
 * Builds a native-ad list cell in the classic layout with two title styles, selected by the isUne
 * flag given to initUI. The constructors inflate the ad layout into the cell_content container.
 * initUI stores the flag and the thumbnail format before calling getDimensions, which reads both
 * to choose the thumbnail's pixel size. refresh then binds a GBArticle's NativeAd to the cell,
 * unregistering any ad bound earlier, and getIconWidth and getIconHeight report the icon's
 * laid-out size.
 */
package com.obvizo.v2.views.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.obvizo.shepherdbushiri.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBArticle;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.CommonCell2;

public class ArticleListClassicUneNativeAd extends CommonCell2 {

    private TextView mTitle;
    private TextView mSubtitle;
    private ImageView mIcon;
    private boolean mShowInfos;
    private boolean mShowSummary;
    private ImageView mSponsored;
    /**
     * The ad registered on this cell. It is null until the first refresh and is kept so the next
     * refresh can unregister it.
     */
    private NativeAd mAd = null;
    private int mCesureOffset;
    boolean mIsUne;
    /**
     * Set by initUI and read by getDimensions; it is null before initUI, and a switch on it would
     * then throw NullPointerException.
     */
    SettingsConstants.ThumbFormat mThumbFormat;
    private String mSectionId;

    public ArticleListClassicUneNativeAd(Context context) {
        super(context);

        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.article_list_2_classicune_nativead, vg, true);
    }

    public ArticleListClassicUneNativeAd(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.article_list_2_classicune_nativead, vg, true);
    }

    public ArticleListClassicUneNativeAd(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.article_list_2_classicune_nativead, vg, true);
    }

    public void initUI(Context c, boolean showInfos, boolean showSummary, boolean showThumb,
                       Typeface tfUneTitle, int sizeUneTitle, int colorTitleUne,
                       Typeface tfOtherTitle, int sizeOtherTitle, int colorTitleOther,
                       Typeface tfSubtitle, int sizeText, int colorText,
                       int backgroundColor, SettingsConstants.ThumbFormat thumbFormat,
                       SettingsConstants.ThumbPosition thumbPosition, int cesureOffset, int borderColor, SettingsConstants.SeparatorType separatorType, int colorSeparator, boolean isUne, String sectionId, boolean isRtl) {
        super.initUI(c, borderColor, separatorType, colorSeparator, sectionId, backgroundColor);
        addCommonPadding();
        mSectionId = sectionId;
        mTitle = (TextView) findViewById(R.id.article_title);
        mSubtitle = (TextView) findViewById(R.id.article_infos);

        if (thumbPosition == SettingsConstants.ThumbPosition.LEFT)
            mIcon = (ImageView) findViewById(R.id.article_icon_left);
        else
            mIcon = (ImageView) findViewById(R.id.article_icon_right);

        // Visibility is reset on each initUI call: it is made visible here and hidden below when
        // showThumb is false.
        mIcon.setVisibility(View.VISIBLE);

        mShowInfos = showInfos;
        mShowSummary = showSummary;
        mCesureOffset = cesureOffset;
        mIsUne = isUne;
        mThumbFormat = thumbFormat;

        ViewGroup.LayoutParams params = mIcon.getLayoutParams();
        if (showThumb) {

            // getDimensions reads mIsUne and mThumbFormat, which are assigned just above; calling
            // it earlier would size the icon from stale or null values.
            Point pt = getDimensions();
            params.width = pt.x;
            params.height = pt.y;
            mIcon.setLayoutParams(params);
        } else {
            mIcon.setVisibility(View.GONE);
        }

        // The title style follows isUne: true picks tfUneTitle, sizeUneTitle and colorTitleUne,
        // false picks the Other values. The body style is the same in both cases, and setTextSize
        // reads sizes as sp.
        mTitle.setTextColor(isUne ? colorTitleUne : colorTitleOther);
        mTitle.setTypeface(isUne ? tfUneTitle : tfOtherTitle);
        mTitle.setTextSize(isUne ? sizeUneTitle : sizeOtherTitle);

        mSubtitle.setTextColor(colorText);
        mSubtitle.setTypeface(tfSubtitle);
        mSubtitle.setTextSize(sizeText);

        mSponsored = (ImageView) findViewById(R.id.article_sponsored);
        RelativeLayout.LayoutParams sponsoredLayoutParams = (RelativeLayout.LayoutParams) mSponsored.getLayoutParams();

        // With the thumbnail on the left, the badge goes against the parent's right edge;
        // otherwise the layout's placement is kept.
        if (thumbPosition == SettingsConstants.ThumbPosition.LEFT) {
            sponsoredLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        mSponsored.setLayoutParams(sponsoredLayoutParams);

        // The badge is colored with colorTitleOther even when isUne is set, so it does not follow
        // colorTitleUne.
        mSponsored.setImageBitmap(UiUtils.createColoredBitmap(BitmapFactory.decodeResource(c.getResources(), R.drawable.sponsored), colorTitleOther));

        if (isRtl) {
            mTitle.setGravity(Gravity.RIGHT);
            mSubtitle.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * Returns the thumbnail size in pixels from dimension resources, chosen first by mIsUne and
     * then by mThumbFormat. For example, isUne with WIDE reads the une rectangle width and height.
     * Any format other than SQUARE or WIDE leaves both at 0, so initUI gives the icon zero size.
     */
    public Point getDimensions() {
        int w = 0, h = 0;

        if (mIsUne) {

            switch (mThumbFormat) {
                case SQUARE:
                    w = getResources().getDimensionPixelSize(R.dimen.article_une_classic_une_icon_square_w);
                    h = getResources().getDimensionPixelSize(R.dimen.article_une_classic_une_icon_square_h);
                    break;

                case WIDE:
                    w = getResources().getDimensionPixelSize(R.dimen.article_une_classic_une_icon_rectangle_w);
                    h = getResources().getDimensionPixelSize(R.dimen.article_une_classic_une_icon_rectangle_h);

                    break;

                default:
                    break;
            }

        } else {

            switch (mThumbFormat) {
                case SQUARE:
                    w = getResources().getDimensionPixelSize(R.dimen.article_une_classic_icon_square_w);
                    h = getResources().getDimensionPixelSize(R.dimen.article_une_classic_icon_square_h);

                    break;

                case WIDE:
                    w = getResources().getDimensionPixelSize(R.dimen.article_une_classic_icon_rectangle_w);
                    h = getResources().getDimensionPixelSize(R.dimen.article_une_classic_icon_rectangle_h);

                    break;

                default:
                    break;
            }
        }

        return new Point(w, h);
    }

    /**
     * Requires initUI first, and item must be a GBArticle with a non-null native ad and cover
     * image. The old ad is unregistered before mAd is replaced.
     */
    public void refresh(GBItem item, Bitmap defaultIcon) {
        GBArticle article = (GBArticle) item;

        if (mAd != null)
            mAd.unregisterView();

        mAd = article.getNativeAd();

        mTitle.setText(article.getTitle());
        mSubtitle.setText(article.getBody());
        // The default image replaces whatever the previous binding left before the cover URL is
        // handed to DataManager.
        mIcon.setImageBitmap(defaultIcon);
        DataManager.instance().loadItemImage(article.getNativeAd().getAdCoverImage().getUrl(), mIcon, defaultIcon);
        // The whole cell is registered with the ad SDK for click and impression handling until the
        // next refresh unregisters it.
        article.getNativeAd().registerViewForInteraction(this);
    }

    /**
     * These two getters return the size from the last layout pass, so both give 0 before the first
     * layout and while the icon is GONE.
     */
    public int getIconWidth() {
        return mIcon.getWidth();
    }

    public int getIconHeight() {
        return mIcon.getHeight();
    }

}
