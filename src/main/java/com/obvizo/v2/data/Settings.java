/*
 * Keeps the parsed "gbsettings" node of the settings JSON in one static field and answers typed
 * questions about it: section ids, the ads array, and each section's flags, fonts, colours, enums
 * and profile fields. loadSettings must run first; before it, or after a parse error, every getter
 * returns its default. Reads go through Jackson's path(), which gives a missing node rather than
 * null for any absent key, so a wrong section id or key falls through to the same default and
 * never throws. Colours and enum names are parsed by the two helpers at the end.
 */
package com.obvizo.v2.data;

import android.graphics.Color;
import android.util.TypedValue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.utils.GBLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The app's settings, read from the {"gbsettings": {"sections": {id: {...}}, "ads": [...]}} JSON.
 * Each getter reads one key of a section; an absent key gives the getter's default.
 */
public class Settings {

	private static final String TAG = Settings.class.getSimpleName();
	private static final int DEFAULT_FONT_SIZE = 14;

	/**
	 * Starting as a missing node lets getters called before loadSettings return defaults instead
	 * of failing.
	 */
	private static JsonNode mSettings = MissingNode.getInstance();

	public static void loadSettings(String json) {
		try {
			// A JSON without a "gbsettings" key also leaves a missing node here.
			mSettings = new ObjectMapper().readTree(json).path("gbsettings");
		} catch (Exception e) {
			GBLog.e(TAG, "unable to read settings : " + e.getMessage());
			// A parse error drops any settings read before.
			mSettings = MissingNode.getInstance();
		}
	}

	// ----- settings root -----

	/**
	 * Section ids in file order.
	 */
	public static List<String> getGbsettingsSectionsIds() {
		List<String> ids = new ArrayList<String>();
		// Jackson keeps object keys in read order; a missing "sections" gives no names and an
		// empty list.
		Iterator<String> names = mSettings.path("sections").fieldNames();
		while (names.hasNext())
			ids.add(names.next());
		return ids;
	}

	/**
	 * A missing node when there is no "ads" key; iterating it yields nothing.
	 */
	public static JsonNode getGbsettingsAds() {
		return mSettings.path("ads");
	}

	public static SettingsConstants.AdType getAdType(JsonNode node, String key) {
		// The type text is matched case-insensitively; an absent or unknown type gives UNKNOWN.
		return enumValue(SettingsConstants.AdType.class, node.path(key).asText(), SettingsConstants.AdType.UNKNOWN);
	}

	// ----- sections -----

	private static JsonNode section(String sectionId) {
		// An unknown id gives a missing node, so every getter of that section returns its default.
		return mSettings.path("sections").path(sectionId);
	}

	public static SettingsConstants.TemplateType getGbsettingsSectionsTemplate(String sectionId) {
		return enumValue(SettingsConstants.TemplateType.class, section(sectionId).path("template").asText(), SettingsConstants.TemplateType.UNKNOWN);
	}

	public static String getGbsettingsSectionsTitle(String sectionId) {
		// asText on a missing node gives empty text, so an absent title never comes back as null.
		return section(sectionId).path("title").asText();
	}

	public static String getGbsettingsSectionsUrl(String sectionId) {
		return section(sectionId).path("url").asText();
	}

	public static boolean getGbsettingsSectionsSearchenabled(String sectionId) {
		// An absent value reads as false.
		return section(sectionId).path("searchEnabled").asBoolean();
	}

	public static boolean getGbsettingsSectionsShowinfos(String sectionId) {
		return section(sectionId).path("showInfos").asBoolean();
	}

	public static boolean getGbsettingsSectionsShowsummary(String sectionId) {
		return section(sectionId).path("showSummary").asBoolean();
	}

	public static boolean getGbsettingsSectionsShowthumb(String sectionId) {
		return section(sectionId).path("showThumb").asBoolean();
	}

	public static boolean getGbsettingsSectionsIsrtl(String sectionId) {
		return section(sectionId).path("isRtl").asBoolean();
	}

	public static boolean getGbsettingsSectionsTitleuppercase(String sectionId) {
		return section(sectionId).path("titleUppercase").asBoolean();
	}

	public static String getGbsettingsSectionsTitlefontUrl(String sectionId) {
		return fontUrl(sectionId, "titleFont");
	}

	public static int getGbsettingsSectionsTitlefontSize(String sectionId) {
		return fontSize(sectionId, "titleFont");
	}

	public static int getGbsettingsSectionsTitlefontColor(String sectionId) {
		return fontColor(sectionId, "titleFont");
	}

	public static String getGbsettingsSectionsSubtitlefontUrl(String sectionId) {
		return fontUrl(sectionId, "subtitleFont");
	}

	public static int getGbsettingsSectionsSubtitlefontSize(String sectionId) {
		return fontSize(sectionId, "subtitleFont");
	}

	public static int getGbsettingsSectionsSubtitlefontColor(String sectionId) {
		return fontColor(sectionId, "subtitleFont");
	}

	public static String getGbsettingsSectionsUnefontUrl(String sectionId) {
		return fontUrl(sectionId, "uneFont");
	}

	public static int getGbsettingsSectionsUnefontSize(String sectionId) {
		return fontSize(sectionId, "uneFont");
	}

	public static int getGbsettingsSectionsUnefontColor(String sectionId) {
		return fontColor(sectionId, "uneFont");
	}

	public static String getGbsettingsSectionsEntitledfontUrl(String sectionId) {
		return fontUrl(sectionId, "entitledFont");
	}

	public static int getGbsettingsSectionsEntitledfontSize(String sectionId) {
		return fontSize(sectionId, "entitledFont");
	}

	public static int getGbsettingsSectionsEntitledfontColor(String sectionId) {
		return fontColor(sectionId, "entitledFont");
	}

	public static String getGbsettingsSectionsInfosfontUrl(String sectionId) {
		return fontUrl(sectionId, "infosFont");
	}

	public static int getGbsettingsSectionsInfosfontSize(String sectionId) {
		return fontSize(sectionId, "infosFont");
	}

	public static int getGbsettingsSectionsInfosfontColor(String sectionId) {
		return fontColor(sectionId, "infosFont");
	}

	public static int getGbsettingsSectionsListbackgroundcolor(String sectionId) {
		return color(section(sectionId).path("listBackgroundColor"));
	}

	public static float getGbsettingsSectionsListbackgroundopacity(String sectionId) {
		// An absent opacity reads as 1.
		return (float) section(sectionId).path("listBackgroundOpacity").asDouble(1);
	}

	public static int getGbsettingsSectionsUnebackgroundcolor(String sectionId) {
		return color(section(sectionId).path("uneBackgroundColor"));
	}

	public static float getGbsettingsSectionsUneopacity(String sectionId) {
		return (float) section(sectionId).path("uneOpacity").asDouble(1);
	}

	public static SettingsConstants.ThumbFormat getGbsettingsSectionsThumbformat(String sectionId) {
		return enumValue(SettingsConstants.ThumbFormat.class, section(sectionId).path("thumbFormat").asText(), SettingsConstants.ThumbFormat.SQUARE);
	}

	public static SettingsConstants.ThumbPosition getGbsettingsSectionsThumbposition(String sectionId) {
		return enumValue(SettingsConstants.ThumbPosition.class, section(sectionId).path("thumbPosition").asText(), SettingsConstants.ThumbPosition.LEFT);
	}

	public static String getGbsettingsSectionsDefaultthumbImageUrl(String sectionId) {
		return section(sectionId).path("defaultThumbImageUrl").asText();
	}

	public static int getGbsettingsSectionsCesuresummary(String sectionId) {
		// An absent value reads as 0.
		return section(sectionId).path("cesureSummary").asInt();
	}

	public static int getGbsettingsSectionsBordercolor(String sectionId) {
		return color(section(sectionId).path("borderColor"));
	}

	public static SettingsConstants.SeparatorType getGbsettingsSectionsSeparatortype(String sectionId) {
		return enumValue(SettingsConstants.SeparatorType.class, section(sectionId).path("separatorType").asText(), SettingsConstants.SeparatorType.PLAIN);
	}

	public static int getGbsettingsSectionsSeparatorcolor(String sectionId) {
		return color(section(sectionId).path("separatorColor"));
	}

	/**
	 * The section's left margin, given in dp; in pixels for the current screen when inPixels.
	 */
	public static int getGbsettingsSectionsMarginLeft(String sectionId, boolean inPixels) {
		// Stored in dp; example: 16 dp on a screen of density 2 gives 32 pixels after rounding.
		int dp = section(sectionId).path("marginLeft").asInt();
		if (!inPixels)
			return dp;
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, GBApplication.getAppResources().getDisplayMetrics()));
	}

	// ----- profile fields -----

	private static JsonNode field(String sectionId, int index) {
		// An index past the end of "fields" gives a missing node, so the field getters return
		// their defaults.
		return section(sectionId).path("fields").path(index);
	}

	public static int getGbsettingsSectionsFieldsCount(String sectionId) {
		// 0 when the section has no "fields" array.
		return section(sectionId).path("fields").size();
	}

	public static String getGbsettingsSectionsFieldsId(String sectionId, int index) {
		return field(sectionId, index).path("id").asText();
	}

	public static String getGbsettingsSectionsFieldsName(String sectionId, int index) {
		return field(sectionId, index).path("name").asText();
	}

	public static boolean getGbsettingsSectionsFieldsRequired(String sectionId, int index) {
		return field(sectionId, index).path("required").asBoolean();
	}

	public static String getGbsettingsSectionsProfileFieldsFieldtypeString(String sectionId, int index) {
		return field(sectionId, index).path("type").asText();
	}

	public static SettingsConstants.ProfileFieldType getGbsettingsSectionsProfileFieldsFieldtype(String sectionId, int index) {
		// Text naming no ProfileFieldType constant gives UNKNOWN.
		return enumValue(SettingsConstants.ProfileFieldType.class, getGbsettingsSectionsProfileFieldsFieldtypeString(sectionId, index), SettingsConstants.ProfileFieldType.UNKNOWN);
	}

	// ----- values -----

	private static String fontUrl(String sectionId, String font) {
		return section(sectionId).path(font).path("url").asText();
	}

	private static int fontSize(String sectionId, String font) {
		// A font with no "size" gets DEFAULT_FONT_SIZE, 14.
		return section(sectionId).path(font).path("size").asInt(DEFAULT_FONT_SIZE);
	}

	private static int fontColor(String sectionId, String font) {
		return color(section(sectionId).path(font).path("color"));
	}

	/**
	 * "#RRGGBB" (or "#AARRGGBB"); 0 when absent or unreadable.
	 */
	private static int color(JsonNode node) {
		try {
			// Example: "#FF0000" parses to opaque red, 0xFFFF0000; an absent colour is empty text,
			// which parseColor rejects, so the result is 0.
			return Color.parseColor(node.asText());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static <E extends Enum<E>> E enumValue(Class<E> type, String name, E absent) {
		try {
			// Upper-casing lets "profile_classic" match PROFILE_CLASSIC; an absent key yields
			// empty text, which names no constant, so valueOf throws and the given default is
			// returned.
			return Enum.valueOf(type, name.toUpperCase());
		} catch (IllegalArgumentException e) {
			return absent;
		}
	}
}
