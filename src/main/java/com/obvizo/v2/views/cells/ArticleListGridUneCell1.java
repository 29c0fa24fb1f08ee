/*
 * Displays one article as a single cell in a grid, with title, subtitle and large thumbnail laid
 * out in separate views. The content layout is inflated into the container the parent cell
 * provides, initUI applies styles and display options once, and refresh fills in an article using
 * those options.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.shepherdbushiri.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBArticle;
import com.obvizo.v2.models.GBItem;

public class ArticleListGridUneCell1 extends CommonSpacedCell {

	private boolean mShowInfos;
	private boolean mShowSummary;

	private int mCesureOffset;

	 private TextView mTitle;
	
	 private TextView mSubtitle;

	public ImageView mIcon;

	private String mSectionId;

	public ArticleListGridUneCell1(Context context) {
		super(context);

		// The container with id cell_content is looked up in views the superclass creates, and
		// this cell's own layout is inflated inside it.
		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.article_list_5_gridune_cell_1, vg, true);
	}

	public ArticleListGridUneCell1(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.article_list_5_gridune_cell_1, vg, true);
	}

	public ArticleListGridUneCell1(Context context, AttributeSet attrs) {
		super(context, attrs);

		ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.article_list_5_gridune_cell_1, vg, true);
	}

	public void initUI(Context context, boolean showInfos, boolean showSummary,
			boolean showThumb, int cesureOffset, Typeface mainPostTitleFont,
			int mainPostTitleSize, int mainPostTextColor,
			Typeface mainPostSubtitleFont, int mainPostSubtitleSize,
			int mainPostSubtitleColor, int backgroundColor, int borderColor,
			SettingsConstants.SeparatorType divider, int separatorColor,
			String sectionId, boolean isRTL) {

		// Border, divider, separator and background are handed to the superclass; the trailing 0
		// is passed through as given.
		super.initUI(context, borderColor, divider, separatorColor, backgroundColor, 0);
	
		mSectionId = sectionId;
		mTitle = (TextView) findViewById(R.id.article_title);
		mSubtitle = (TextView) findViewById(R.id.article_subtitle);
		mIcon = (ImageView) findViewById(R.id.article_icon);
		mShowInfos = showInfos;
		mShowSummary = showSummary;
		mCesureOffset = cesureOffset;
		
		if (isRTL) {
			mTitle.setGravity(android.view.Gravity.RIGHT);
			mSubtitle.setGravity(android.view.Gravity.RIGHT);

		}

		mTitle.setTextColor(mainPostTextColor);
		mTitle.setTypeface(mainPostTitleFont);
		// TextView.setTextSize with one argument treats the value as scaled pixels.
		mTitle.setTextSize(mainPostTitleSize);
		mSubtitle.setTextColor(mainPostSubtitleColor);
		mSubtitle.setTypeface(mainPostSubtitleFont);
		mSubtitle.setTextSize(mainPostSubtitleSize);
		mIcon.setVisibility(showThumb ? View.VISIBLE : View.GONE);
	}

	public void refresh(GBItem item, Bitmap dfltIcon) {
		// The cast throws ClassCastException for any item that is not a GBArticle.
		GBArticle itemA = (GBArticle) item;

		mTitle.setText(itemA.getTitle());
		// Infos take priority over the summary; with neither enabled the subtitle is removed from
		// the layout.
		if (mShowInfos) {
			mSubtitle.setText(itemA.formatSubtitle(mSectionId));
			mSubtitle.setVisibility(View.VISIBLE);
		} else if (mShowSummary) {

			mSubtitle.setText(itemA.getSummaryWithCesure(mCesureOffset));
			mSubtitle.setVisibility(View.VISIBLE);
		} else {
			mSubtitle.setVisibility(View.GONE);
		}
		// This cell loads the large thumbnail, not the regular one used by the smaller grid cells.
		DataManager.instance().loadItemImage(itemA.getLargeThumbnail(), mIcon,
				dfltIcon);
	}
}
