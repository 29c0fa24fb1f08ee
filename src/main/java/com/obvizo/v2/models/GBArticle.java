package com.obvizo.v2.models;

import com.facebook.ads.NativeAd;
import com.fasterxml.jackson.databind.JsonNode;

/**
 * An article of a feed, or a native ad shown in an article list.
 */
public class GBArticle extends GBItem {

	public static final String TYPE_NATIVE_AD = "facebooknativead";

	private String summary = "";
	private String author = "";
	private String date = "";
	private String thumbnail = "";
	private String largeThumbnail = "";
	private String originalThumbnail = "";
	private NativeAd nativeAd;

	/**
	 * From one item of a feed: {"id","type","title","summary","author","date","url","thumbnail",
	 * "largeThumbnail","originalThumbnail"}.
	 */
	public GBArticle(JsonNode item) {
		type = item.path("type").asText("article");
		title = item.path("title").asText();
		url = item.path("url").asText();
		summary = item.path("summary").asText();
		author = item.path("author").asText();
		date = item.path("date").asText();
		thumbnail = item.path("thumbnail").asText();
		largeThumbnail = item.path("largeThumbnail").asText();
		originalThumbnail = item.path("originalThumbnail").asText();
	}

	/**
	 * A native ad in an article list: its title and body, and its cover image.
	 */
	public GBArticle(NativeAd ad) {
		nativeAd = ad;
		type = TYPE_NATIVE_AD;
		title = ad.getAdTitle();
		summary = ad.getAdBody();
		String cover = ad.getAdCoverImage() == null ? "" : ad.getAdCoverImage().getUrl();
		thumbnail = cover;
		largeThumbnail = cover;
		originalThumbnail = cover;
	}

	public NativeAd getNativeAd() {
		return nativeAd;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getLargeThumbnail() {
		return largeThumbnail;
	}

	public String getOriginalThumbnail() {
		return originalThumbnail;
	}

	public String getBody() {
		return summary;
	}

	/**
	 * Date and author, "date - author", or whichever of them is set.
	 */
	public String formatSubtitle(String sectionId) {
		if (date.isEmpty())
			return author;
		if (author.isEmpty())
			return date;
		return date + " - " + author;
	}

	/**
	 * The summary cut to n characters, followed by an ellipsis when cut; whole when n <= 0.
	 */
	public String getSummaryWithCesure(int n) {
		if (n <= 0 || summary.length() <= n)
			return summary;
		return summary.substring(0, n).trim() + "...";
	}
}
