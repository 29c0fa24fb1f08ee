/*
 * Groups the app's fixed settings options as nested enums, plus one small mutable holder of three
 * int colors. Of these, AdType is the one the ad code is shown reading. AdItem parses it from an
 * ad's JSON type field and builds a provider class from it, and AdsBannerManager switches on it
 * again to choose a handler.
 */
package com.obvizo.v2.data;

/**
 * Holds only nested types, so callers name them as SettingsConstants.X and never need an instance.
 */
public class SettingsConstants {

    /**
     * Every enum here carries constants only, and ordinal() follows declaration order, so
     * inserting a constant mid-list renumbers every constant after it.
     */
    public enum RootType {
        SWIPE,
        LITTLE_SWIPE,
        TABBAR,
        TABBAR_CLASSIC,
        TYPO,
        GRID,
        SLATE,
        LARGE_TYPO,
        FROM_SCRATCH,
        MINI_GRID
    }

    public enum SeparatorType {
        PLAIN,
        DASHED,
        POINT
    }

    public enum ThumbFormat {
        SQUARE,
        WIDE
    }

    public enum ThumbPosition {
        LEFT,
        RIGHT
    }

    /**
     * The inline comments split the constants by content kind, and each constant's prefix repeats
     * that kind. The order still sets ordinals: UNKNOWN is 0 and CATEGORIES_FILTERS is 1.
     */
    public enum TemplateType {

		UNKNOWN,
		//filters
		CATEGORIES_FILTERS,
        //abouts
        ABOUT_LIST_CLASSIC,
        ABOUT_LIST_BANNER,
        ABOUT_LIST_BANNER_TITLE,
        //articles
        ARTICLE_LIST_CLASSIC,
        ARTICLE_LIST_CLASSIC_UNE,
        ARTICLE_LIST_UNEGRID,
        ARTICLE_LIST_GRID_CLASSIC,
        ARTICLE_LIST_VISUELS,
        ARTICLE_LIST_SLIDESHOW,
        ARTICLE_LIST_MINIMAL_COLOR,
        ARTICLE_LIST_MINIMAL_PHOTOS,
        ARTICLE_DETAIL_CLASSIC,
        ARTICLE_DETAIL_TOOLBARUP,
        ARTICLE_DETAIL_TOOLBAR_SWIPE,
        ARTICLE_DETAIL_TOOLBAR_ANDROID,
        //photos
        PHOTO_LIST_INSTAGRAM,
        PHOTO_LIST_CLASSIC,
        PHOTO_LIST_PINTEREST,
        //videos
        VIDEO_LIST_CLASSIC,
        VIDEO_LIST_CLASSIC_UNE,
        VIDEO_LIST_UNEGRID,
        VIDEO_LIST_GRID_CLASSIC,
        VIDEO_LIST_VISUELS,
        VIDEO_LIST_SLIDESHOW,
        VIDEO_LIST_MINIMAL_COLOR,
        VIDEO_LIST_MINIMAL_PHOTOS,
        VIDEO_DETAIL_CLASSIC,
        VIDEO_DETAIL_TOOLBARUP,
        VIDEO_DETAIL_TOOLBAR_SWIPE,
        VIDEO_DETAIL_TOOLBAR_ANDROID,
        //twitter
        TWITTER_DETAIL_CLASSIC,
        TWITTER_LIST_CLASSIC,
        TWITTER_LIST_PROFILE,
        TWITTER_LIST_BANNER,
        //facebook
        FACEBOOK_LIST_CLASSIC,
        FACEBOOK_LIST_COVER,
        //forms
        FORM_LIST_CLASSIC,
        //events
        AGENDA_DETAIL_TOOLBARUP,
        AGENDA_LIST_MAP_EXPANDABLE,
        AGENDA_LIST_EXPANDABLE,
        AGENDA_LIST_CLASSIC,
        AGENDA_DETAIL_CLASSIC,
        AGENDA_DETAIL_BANNER,
        //sounds
        SOUND_DETAIL_CLASSIC,
        SOUND_DETAIL_TOOLBARUP,
        SOUND_DETAIL_TOOLBAR_SWIPE,
        SOUND_DETAIL_TOOLBAR_ANDROID,
        SOUND_LIST_CLASSIC,
        //maps
        MAP_LIST_CLASSIC,
        MAP_LIST_GRID,
        MAP_DETAIL_CLASSIC,
        //contacts
        CONTACT_LIST_CLASSIC,
        CONTACT_LIST_BUTTON,
        //submits
        SUBMIT_DETAIL_CLASSIC,
        SUBMIT_LIST_CLASSIC,
        //settings
        SETTINGS_DETAIL_CLASSIC,
        SETTINGS_LIST_CLASSIC,
        //bookmarks
        BOOKMARK_LIST_CLASSIC,
        //profiles
        PROFILE_CLASSIC,
        //custom
        CUSTOM_CLASSIQUE,
        //shop
        SHOP_LIST_CLASSIC,
		//plugin
		PLUGIN_CLASSIC,
        //live
        LIVE_LIST_CLASSIC,
        LIVE_LIST_PLUS,
        //nodes
        NODE_LIST_VISUELS,
        NODE_LIST_VISUELS_COLOR,
        NODE_LIST_UNE_GRID,
        NODE_LIST_UNE_GRID_COLOR,
        NODE_LIST_GRID,
        NODE_LIST_GRID_COLOR,
        NODE_LIST_CLASSIC,
        NODE_LIST_CLASSIC_COLOR,
        NODE_LIST_SLIDESHOW,
        NODE_LIST_SCRATCH
    }

    /**
     * UNKNOWN is declared first here, as in TemplateType, ModuleType and ToolbarButtonType, so it
     * is ordinal 0 in each.
     */
    public enum  ContentTemplateType {
        UNKNOWN,
        CLASSIC,
        BANNER,
        BANNER_NO_NAVBAR,
        BANNER_INFOS,
        HTML
    }

    public enum  ModuleType {
        UNKNOWN,
        ARTICLE,
        VIDEO,
        PHOTO,
        TWITTER,
        FACEBOOK,
        MAP,
        MAPS_DISTANT,
        SUBMIT,
        SETTINGS,
        BOOKMARK,
        CUSTOM,
        SOUND,
        EVENT,
        PROFILE,
		PLUGIN,
        LIVE,
        DOWNLOADS,
        NODE,
        CONTACT,
        ABOUT,
        SHOP,
        CLICKTO,
        FORM
    }

    public enum LoginTemplate {
        LONG,
        SHORT,
        SOCIAL
    }

    public enum ToolbarButtonType {
        UNKNOWN,
        COMMENT,
        SHARE,
        FONTSIZE,
        FAVORITE,
        LIKE,
        POCKET,
        DOWNLOAD
    }

    public enum NavbarType {
        NORMAL,
        APPLE,
        RADIAL,
        LINEAR
    }

    public enum CategoryFilterType {
        DARK,
        LIGHT
    }

    public enum CategoryTemplate {
        NONE,
        CIRCLEBAND,
        EXPANDABLE,
        GHOST,
        ARROW,
        PAGER,
        ICON_CIRCLEBAND,
        DROPDOWN
    }

    public enum NavbarEffect {
        NONE,
        HIDE,
        TRANSPARENT
    }

    public enum VideoItem {
        PLAY,
        CAMERA,
        DURATION
    }

    /**
     * FACEBOOK and TWITTER here are separate constants from the same-named ModuleType and AdType
     * values, so moving between these enums needs name() and valueOf(), not a cast.
     */
    public enum Service {
        SOUNDCLOUD,
        FLICKR,
        FACEBOOK,
        TWITTER,
        YOUTUBE,
        FACEBOOK_EVENTS,
        PODCAST,
        WMARTICLE,
        LIVERADIO,
        LIVEVIDEO,
        LIVEPLUS
    }

    public enum PlayerColor {
        LIGHT,
        DARK
    }

    public enum ScheduleFrequency {
        SINGLE,
        DAILY,
        WEEKLY,
        MONTHLY
    }

    /**
     * A plain value holder with public mutable fields and no checks. The constructor sets all
     * three colors to 0, the value Java already gives int fields, so a new instance reads 0 for
     * each until a caller assigns it.
     */
    public static class MinimalArticlesParams {
        public MinimalArticlesParams() {
            mBackgroundColor = 0;
            mSubtitleColor = 0;
            mTitleColor = 0;
        }

        public int mBackgroundColor;
        public int mTitleColor;
        public int mSubtitleColor;
    }

    public enum NavbarTitleType {
        LOGO_CATEGORIES, //The logo or the title at the center of the navbar and categories title for the article list and detail
        CATEGORIES_ONLY, //Just the categories title for the article list and detail
        LOGO_ONLY //Just the logo on the navbar
    }

    public enum VerticalAlign {
        TOP,
        CENTER,
        BOTTOM
    }

    public enum HorizontalAlign {
        LEFT,
        CENTER,
        RIGHT
    }

    public enum EffectImage {
        NONE,
        BLUR,
        GRADIENT
    }

    public enum ClickToLinkType {
        EMAIL,
        TEL,
        INTERN,
        EXTERN
    }

    /**
     * UNKNOWN is declared last here, unlike the enums above, so its ordinal is 16. In
     * ProfileFieldType it is 9.
     */
    public enum FormsFieldType {
        SINGLE_LINE,
        NUMBER,
        PARAGRAPH,
        RADIO,
        CHECKBOXES,
        DROPDOWN,
        NAME,
        ADDRESS,
        DATE,
        TIME,
        MAIL,
        PHONE,
        WEBSITE,
        PRICE,
        SECTIONBREAK,
        FILES,
        UNKNOWN
    }

    public enum FormsFieldFileType {
        PHOTO,
        VIDEO
    }

    public enum ProfileFieldType {
        TEXT,
        NUMBER,
        LOCATION,
        DROPDOWN,
        PHONE,
        DESCRIPTION,
        PARAGRAPH,
        MAIL,
        NAME,
        UNKNOWN
    }

    public enum ExpandableMode {
        OPENING_ONE_CLOSES_NONE,
        OPENING_ONE_CLOSE_OTHERS,
        OPENING_ONE_OPENS_ALL
    }

    public enum StartExpandableMode {
        NONE_OPENED,
        FIRST_OPENED,
        ALL_OPENED
    }

    /**
     * AdItem.getAdItemsWithJson handles INTERNAL, ADMOB, SWELEN, SMARTAD, DFP, MOBPARTNER, MOBFOX,
     * WIDESPACE, SMAATO and FACEBOOK. The remaining four constants yield no item. The comma after
     * UNKNOWN is legal Java.
     */
    public enum AdType {
        INTERNAL,
        ADMOB,
        MOBPARTNER,
        SWELEN,
        SMARTAD,
        SOFIALYS,
        DFP,
        SMAATO,
        MOBFOX,
        STARTAPP,
        AMAZON,
        WIDESPACE,
        FACEBOOK,
        UNKNOWN,
    }

    public enum SwipeButtonType {
        CLASSIC,
        ROUNDED,
        LIST1,
        LIST2,
        LIST3,
        GRID
    }
}
