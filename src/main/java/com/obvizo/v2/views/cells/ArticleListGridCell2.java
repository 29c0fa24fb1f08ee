/*
 * Builds one row of a two-column article grid shown inside a list: a horizontal bar with a left
 * cell, a fixed-width spacer and a right cell, each either a sponsored native-ad cell or a regular
 * article cell. The row's initUI picks each cell's kind from whether its article carries a native
 * ad, then builds and styles both. Later refresh calls push new articles and positions into those
 * same cells. Both cell kinds build their text spans once in initUI and reuse them on every
 * refresh, joining two styled parts in one TextView with a newline. A click on a cell reports the
 * position most recently given to refresh.
 */
package com.obvizo.v2.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.obvizo.shepherdbushiri.R;
import com.obvizo.v2.adapters.VideosListGridUneAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBArticle;
import com.obvizo.v2.utils.CustomTypefaceSpan;
import com.obvizo.v2.utils.UiUtils;

public class ArticleListGridCell2 extends LinearLayout {

	/**
	 * Shared contract for both cell kinds so the row can hold either one; the row also casts each
	 * cell to RelativeLayout when adding it, so an implementation must extend RelativeLayout too.
	 */
	public interface GridCell {
		void initUI(Context context, boolean showInfos, boolean showSummary,
				boolean showThumb, int cesureOffset,
				Typeface mainPostTitleFont, int mainPostTitleSize,
				int mainPostTextColor, Typeface mainPostSubtitleFont,
				int mainPostSubtitleSize, int mainPostSubtitleColor,
				int backgroundColor, int borderColor,
				SettingsConstants.SeparatorType divider, int separatorColor,
				VideosListGridUneAdapter.GridUneListener pListener,
				boolean isRTL);

		void refresh(GBArticle item, Bitmap defaultIcon, int position,
				String sectionId);
	}

	private String mSectionId;

	/**
	 * Both cell fields stay null until initUI assigns them, and refresh dereferences them without
	 * a check.
	 */
	private GridCell leftCell;

	private GridCell rightCell;

	public ArticleListGridCell2(Context context) {
		super(context);

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ArticleListGridCell2(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

	}

	public ArticleListGridCell2(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * Builds the row's children and must run before refresh. Each article picks its cell type; a
	 * null right article (last row of an odd count) gets an article cell, which refresh hides.
	 */
	public void initUI(Context context, boolean showInfos, boolean showSummary,
			boolean showThumb, int cesureOffset, Typeface mainPostTitleFont,
			int mainPostTitleSize, int mainPostTextColor,
			Typeface mainPostSubtitleFont, int mainPostSubtitleSize,
			int mainPostSubtitleColor, int backgroundColor, int borderColor,
			SettingsConstants.SeparatorType divider, int separatorColor,
			int spacingBetween,
			VideosListGridUneAdapter.GridUneListener pListener,
			String sectionId, boolean isRTL, GBArticle leftArticle,
			GBArticle rightArticle) {
		// Kept for refresh, which hands it to both cells.
		mSectionId = sectionId;

		Resources res = context.getResources();
		int cellHeight;
		// Rows without thumbnails use a separate height dimension, so every row in a list shares
		// one of two fixed heights.
		if (showThumb) {
			cellHeight = res.getDimensionPixelSize(R.dimen.article_grid_cell_h);
		} else {
			cellHeight = res
					.getDimensionPixelSize(R.dimen.article_grid_cell_nothumb_h);
		}

		// AbsListView layout params are used because this row is handed to a list view as an item
		// view.
		AbsListView.LayoutParams lpGlobal = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, cellHeight);

		this.setLayoutParams(lpGlobal);

		this.setOrientation(HORIZONTAL);

		// The left article is dereferenced here, so it must never be null; only the right slot may
		// be empty.
		if (leftArticle.getNativeAd() != null) {
			leftCell = new NativeAdCell(context);

		} else {
			leftCell = new InnerCell(context);
		}
		leftCell.initUI(context, showInfos, showSummary, showThumb,
				cesureOffset, mainPostTitleFont, mainPostTitleSize,
				mainPostTextColor, mainPostSubtitleFont, mainPostSubtitleSize,
				mainPostSubtitleColor, backgroundColor, borderColor, divider,
				separatorColor, pListener, isRTL);
		// Width WRAP_CONTENT with weight 1 on both cells makes them split whatever space is left
		// after the spacer in equal shares.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.f);
		((RelativeLayout) leftCell).setLayoutParams(llp);
		// The cast succeeds only because both GridCell implementations here extend RelativeLayout.
		this.addView((RelativeLayout) leftCell);

		View spacer = new View(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				spacingBetween, LayoutParams.MATCH_PARENT);
		spacer.setLayoutParams(lp);
		this.addView(spacer);
		// A null right article falls through to an article cell, since there is no ad to bind.
		if (rightArticle != null && rightArticle.getNativeAd() != null) {
			rightCell = new NativeAdCell(context);

		} else {
			rightCell = new InnerCell(context);
		}
		rightCell.initUI(context, showInfos, showSummary, showThumb,
				cesureOffset, mainPostTitleFont, mainPostTitleSize,
				mainPostTextColor, mainPostSubtitleFont, mainPostSubtitleSize,
				mainPostSubtitleColor, backgroundColor, borderColor, divider,
				separatorColor, pListener, isRTL);
		LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.f);

		((RelativeLayout) rightCell).setLayoutParams(rlp);
		this.addView((RelativeLayout) rightCell);

		setBackgroundColor(Color.TRANSPARENT);
		// Bottom padding equal to the spacer width makes the gap below each row match the gap
		// between its two cells.
		this.setPadding(0, 0, 0, spacingBetween);
	}

	/**
	 * Each item must match the cell kind chosen in initUI: the ad cell reads the item's native ad
	 * without a null check. Passing null for the right item hides that cell.
	 */
	public void refresh(GBArticle itemLeft, GBArticle itemRight,
			Bitmap dfltIcon, int leftPosition, int rightPosition) {
		this.leftCell.refresh(itemLeft, dfltIcon, leftPosition, mSectionId);
		this.rightCell.refresh(itemRight, dfltIcon, rightPosition, mSectionId);
	}

	/**
	 * Cell for a sponsored item: the ad's cover image, its title and body as one styled text, and
	 * a sponsored badge tinted to the title colour.
	 */
	public class NativeAdCell extends RelativeLayout implements GridCell {

		private boolean mShowInfos;
		private boolean mShowSummary;

		private int mCesureOffset;

		private TextView mTitleAndDescription;

		public ImageView mIcon;

		/**
		 * The ad currently bound to this cell; kept so the next refresh can unbind it before
		 * binding another.
		 */
		private NativeAd mAd;

		private ImageView mSponsored;

		private View mSponsoredContainer;

		private AbsoluteSizeSpan mTitleAbsoluteSizeSpan;
		private CustomTypefaceSpan mTitleCustomTypefaceSpan;
		private ForegroundColorSpan mTitleForegroundColorSpan;

		private AbsoluteSizeSpan mSubtitleAbsoluteSizeSpan;
		private CustomTypefaceSpan mSubtitleCustomTypefaceSpan;
		private ForegroundColorSpan mSubtitleForegroundColorSpan;
		private int mPosition;

		public NativeAdCell(Context context) {
			super(context);

			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflating with attachToRoot true puts the layout's views under this cell, which is
			// what lets initUI find them with findViewById.
			inflater.inflate(R.layout.article_list_3_grid_nativead, this, true);
		}

		@Override
		public void initUI(Context context, boolean showInfos,
				boolean showSummary, boolean showThumb, int cesureOffset,
				Typeface titleFont, int titleSize, int titleTextColor,
				Typeface subtitleFont, int subtitleSize,
				int subtitleTextColor, int backgroundColor, int borderColor,
				SettingsConstants.SeparatorType divider, int separatorColor,
				VideosListGridUneAdapter.GridUneListener pListener,
				boolean isRTL) {

			this.setBackgroundResource(R.drawable.gridshadow_patch);

			mTitleAndDescription = (TextView) findViewById(R.id.article_title_and_description);
			mIcon = (ImageView) findViewById(R.id.article_icon);
			mSponsoredContainer = findViewById(R.id.article_sponsored_container);
			mSponsored = (ImageView) findViewById(R.id.article_sponsored);
			mShowInfos = showInfos;
			mShowSummary = showSummary;

			mCesureOffset = cesureOffset;
			String fontFamily = "";
			// The second argument true makes the sizes density-independent pixels rather than raw
			// pixels.
			mTitleAbsoluteSizeSpan = new AbsoluteSizeSpan(titleSize, true);
			mTitleCustomTypefaceSpan = new CustomTypefaceSpan(fontFamily,
					titleFont);
			mTitleForegroundColorSpan = new ForegroundColorSpan(titleTextColor);
			mSubtitleAbsoluteSizeSpan = new AbsoluteSizeSpan(subtitleSize,
					true);
			mSubtitleCustomTypefaceSpan = new CustomTypefaceSpan(fontFamily,
					subtitleFont);
			mSubtitleForegroundColorSpan = new ForegroundColorSpan(
					subtitleTextColor);

			if (isRTL) {
				mTitleAndDescription
						.setGravity(android.view.Gravity.RIGHT);

			}

			mIcon.setVisibility(showThumb ? View.VISIBLE : View.GONE);

			mTitleAndDescription.setBackgroundColor(backgroundColor);
			mSponsoredContainer.setBackgroundColor(backgroundColor);

			// The badge bitmap is decoded and passed through UiUtils.createColoredBitmap with the
			// title colour, so it matches the title text.
			Bitmap b = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.sponsored);
			b = UiUtils.createColoredBitmap(b, titleTextColor);
			mSponsored.setImageBitmap(b);

			// The listener reads mPosition when the click happens, not when it is set up, so it
			// reports whatever position the latest refresh stored.
			this.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					pListener.onClickItem(mPosition);
				}
			});

			// Bordures
			findViewById(R.id.cell_border_top).setBackgroundColor(borderColor);
			findViewById(R.id.cell_border_left).setBackgroundColor(borderColor);
			findViewById(R.id.cell_border_right)
					.setBackgroundColor(borderColor);
			findViewById(R.id.cell_border_bottom).setBackgroundColor(
					borderColor);

		}

		@Override
		public void refresh(GBArticle itemA, Bitmap dfltIcon, int position,
				String sectionId) {
			// INVISIBLE rather than GONE keeps the empty cell's share of the row, so the left cell
			// does not widen on the last row.
			if (itemA == null) {
				this.setVisibility(View.INVISIBLE);
				return;
			}

			// A recycled cell may still be bound to a previous ad, so that ad is unregistered
			// before the new one is registered.
			if (mAd != null) {
				mAd.unregisterView();
			}

			mAd = itemA.getNativeAd();
			mPosition = position;

			this.setVisibility(View.VISIBLE);

			DataManager.instance().loadItemImage(
					itemA.getNativeAd().getAdCoverImage().getUrl(), mIcon,
					dfltIcon);

			// The whole cell is registered, so a tap anywhere on it counts as an ad interaction as
			// well as reaching the click listener.
			itemA.getNativeAd().registerViewForInteraction(this);

			SpannableStringBuilder articleDescription = new SpannableStringBuilder(
					itemA.getTitle());
			// The title length marks where the title ends and the body begins. For example, title
			// "Sale" and body "Now" give "Sale\nNow": title styles cover 0 to 4, and body styles
			// cover 4 to 8, newline included.
			int infosLength = articleDescription.length();
			articleDescription.append("\n" + itemA.getBody());

			articleDescription.setSpan(mTitleAbsoluteSizeSpan, 0, infosLength,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			articleDescription.setSpan(mTitleCustomTypefaceSpan, 0,
					infosLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			articleDescription.setSpan(mTitleForegroundColorSpan, 0,
					infosLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			articleDescription.setSpan(mSubtitleAbsoluteSizeSpan, infosLength,
					articleDescription.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			articleDescription.setSpan(mSubtitleCustomTypefaceSpan,
					infosLength, articleDescription.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			articleDescription.setSpan(mSubtitleForegroundColorSpan,
					infosLength, articleDescription.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			mTitleAndDescription.setText(articleDescription);
		}
	}

	/**
	 * Cell for a regular article: an optional thumbnail and one TextView that joins either the
	 * info line and title, or the title and an optional summary.
	 */
	public class InnerCell extends RelativeLayout implements GridCell {

		private boolean mShowInfos;
		private boolean mShowSummary;

		private int mCesureOffset;

		private TextView mTitleAndDescription;

		public ImageView mIcon;

		private AbsoluteSizeSpan mTitleAbsoluteSizeSpan;
		private CustomTypefaceSpan mTitleCustomTypefaceSpan;
		private ForegroundColorSpan mTitleForegroundColorSpan;

		private AbsoluteSizeSpan mSubtitleAbsoluteSizeSpan;
		private CustomTypefaceSpan mSubtitleCustomTypefaceSpan;
		private ForegroundColorSpan mSubtitleForegroundColorSpan;
		private int mPosition;

		public InnerCell(Context context) {
			super(context);

			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflating into this cell with attachToRoot true lets initUI look up the inflated
			// views on the cell itself.
			inflater.inflate(R.layout.article_list_3_grid_cell, this, true);
		}

		@Override
		public void initUI(Context context, boolean showInfos,
				boolean showSummary, boolean showThumb, int cesureOffset,
				Typeface titleFont, int titleSize, int titleTextColor,
				Typeface subtitleFont, int subtitleSize,
				int subtitleTextColor, int backgroundColor, int borderColor,
				SettingsConstants.SeparatorType divider, int separatorColor,
				VideosListGridUneAdapter.GridUneListener pListener,
				boolean isRTL) {

			this.setBackgroundResource(R.drawable.gridshadow_patch);

			mTitleAndDescription = (TextView) findViewById(R.id.article_title_and_description);
			mIcon = (ImageView) findViewById(R.id.article_icon);
			mShowInfos = showInfos;
			mShowSummary = showSummary;

			mCesureOffset = cesureOffset;
			String fontFamily = "";
			mTitleAbsoluteSizeSpan = new AbsoluteSizeSpan(titleSize, true);
			mTitleCustomTypefaceSpan = new CustomTypefaceSpan(fontFamily,
					titleFont);
			mTitleForegroundColorSpan = new ForegroundColorSpan(titleTextColor);
			mSubtitleAbsoluteSizeSpan = new AbsoluteSizeSpan(subtitleSize,
					true);
			mSubtitleCustomTypefaceSpan = new CustomTypefaceSpan(fontFamily,
					subtitleFont);
			mSubtitleForegroundColorSpan = new ForegroundColorSpan(
					subtitleTextColor);

			if (isRTL) {
				mTitleAndDescription
						.setGravity(android.view.Gravity.RIGHT);

			}

			mIcon.setVisibility(showThumb ? View.VISIBLE : View.GONE);

			mTitleAndDescription.setBackgroundColor(backgroundColor);

			// As in the ad cell, the position is read at click time, so it follows the latest
			// refresh.
			this.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					pListener.onClickItem(mPosition);
				}
			});

			// Bordures
			findViewById(R.id.cell_border_top).setBackgroundColor(borderColor);
			findViewById(R.id.cell_border_left).setBackgroundColor(borderColor);
			findViewById(R.id.cell_border_right)
					.setBackgroundColor(borderColor);
			findViewById(R.id.cell_border_bottom).setBackgroundColor(
					borderColor);

		}

		@Override
		public void refresh(GBArticle itemA, Bitmap dfltIcon, int position,
				String sectionId) {
			// INVISIBLE keeps the empty right slot's width so the row layout stays balanced.
			if (itemA == null) {
				this.setVisibility(View.INVISIBLE);
				return;
			}

			mPosition = position;

			this.setVisibility(View.VISIBLE);

			SpannableStringBuilder articleDescription;
			// With infos shown, the info line comes first in subtitle style and the title follows
			// in title style. For example, "Sport" plus "\nGoal" gives length 10: subtitle spans 0
			// to 5, title spans 5 to 10.
			if (mShowInfos) {
				articleDescription = new SpannableStringBuilder(
						itemA.formatSubtitle(sectionId));
				int infosLength = articleDescription.length();
				articleDescription.append("\n" + itemA.getTitle());

				// Android rejects zero-length spans flagged EXCLUSIVE_EXCLUSIVE, so the info
				// styles are applied only when the info text is non-empty.
				if (infosLength != 0) {
					articleDescription.setSpan(mSubtitleAbsoluteSizeSpan, 0,
							infosLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					articleDescription.setSpan(mSubtitleCustomTypefaceSpan, 0,
							infosLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					articleDescription.setSpan(mSubtitleForegroundColorSpan,
							0, infosLength,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				articleDescription.setSpan(mTitleAbsoluteSizeSpan,
						infosLength, articleDescription.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				articleDescription.setSpan(mTitleCustomTypefaceSpan,
						infosLength, articleDescription.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				articleDescription.setSpan(mTitleForegroundColorSpan,
						infosLength, articleDescription.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			} else {
				// Without infos, the title leads and the summary, if enabled, follows on a new
				// line, shortened through getSummaryWithCesure with the stored offset.
				articleDescription = new SpannableStringBuilder(
						itemA.getTitle());
				int titleLength = articleDescription.length();
				
				if (mShowSummary)
					articleDescription.append("\n"
							+ itemA.getSummaryWithCesure(mCesureOffset));

				// Same zero-length rule: an empty title gets no title spans.
				if (titleLength != 0) {
					articleDescription.setSpan(mTitleAbsoluteSizeSpan, 0,
							titleLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					articleDescription.setSpan(mTitleCustomTypefaceSpan, 0,
							titleLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					articleDescription.setSpan(mTitleForegroundColorSpan,
							0, titleLength,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				
				// Subtitle styles run from the end of the title to the end of the text, which
				// includes the newline and the summary.
				articleDescription.setSpan(mSubtitleAbsoluteSizeSpan,
						titleLength, articleDescription.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				articleDescription.setSpan(mSubtitleCustomTypefaceSpan,
						titleLength, articleDescription.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				articleDescription.setSpan(mSubtitleForegroundColorSpan,
						titleLength, articleDescription.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			}

			mTitleAndDescription.setText(articleDescription);

			// The thumbnail request starts after the text is set; dfltIcon is the fallback image
			// passed to the loader.
			DataManager.instance().loadItemImage(itemA.getThumbnail(), mIcon,
					dfltIcon);
		}
	}
}
