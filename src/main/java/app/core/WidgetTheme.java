/*
 * Static catalog of widget and notification themes. Eighteen constants are built during class
 * initialization and then registered, by id and by numeric type, into two static maps that
 * findById and findByType query. Type -1 holds the four notification themes, type 1 the two auto
 * themes, and type 2 the twelve 5x2 themes. Ten of the 5x2 themes also carry a thumbnail address
 * and a ThemeDownload whose status is set from ThemeDownloader during construction; the other
 * eight have neither. Addresses are stored under a placeholder host, and assetUrl rewrites them on
 * request.
 */
package app.core;

import app.resource.strings.StringResourceIds;

import app.layout.ThemeDownloader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class WidgetTheme {

    /**
     * Key in byName, and the only field that equals and hashCode use.
     */
    public final String themeId;

    /**
     * Not unique: the four notification themes share one zip name, and the two auto themes share
     * another.
     */
    public final String zipName;

    /**
     * Every registered theme uses -1, 1 or 2. byType and getTypeName key on this value.
     */
    public final int type;

    /**
     * Every registered theme passes a StringResourceIds constant here. getTypeName uses separate
     * string ids for the type label.
     */
    public final int labelRes;

    /**
     * Filled from the iconRes parameter; every registered theme passes a LayoutIds constant there.
     */
    public final int previewRes;

    /**
     * Filled from the activityRes parameter; every registered theme passes a WidgetResIds constant
     * there.
     */
    public final int layoutRes;

    /**
     * The download and thumbnail addresses below name a placeholder host. Where the themes are
     * really served is a setting: the system property widget.themes.base, or setAssetsBase.
     */
    public static final String PLACEHOLDER_BASE = "https://assets.example/weather_remote_views_api";

    /**
     * The system property is read only once, during class initialization. A later change to the
     * property has no effect; only setAssetsBase changes this value afterwards.
     */
    public static String assetsBase = System.getProperty("widget.themes.base", PLACEHOLDER_BASE);

    /**
     * Affects only later assetUrl calls. The stored thumbnailUrl and downloadUrl fields keep the
     * placeholder address.
     */
    public static void setAssetsBase(String base) {
        assetsBase = base;
    }

    /** The address with the placeholder host's base replaced by the set one. */
    public static String assetUrl(String url) {
        // Null, and any address that does not start with the placeholder base, are returned
        // unchanged.
        if (url == null || !url.startsWith(PLACEHOLDER_BASE)) {
            return url;
        }
        // Everything after the base is kept, including the leading slash. For example, with
        // assetsBase set to B, PLACEHOLDER_BASE + "/widget_thumbs/a.png" becomes
        // "B/widget_thumbs/a.png".
        return assetsBase + url.substring(PLACEHOLDER_BASE.length());
    }

    /**
     * Keyed by themeId. Registering a second theme with the same id replaces the earlier entry
     * here.
     */
    public final static HashMap<String, WidgetTheme> byName = new HashMap<>();

    /**
     * Keyed by type, and each list keeps registration order. So the type 1 list holds
     * autoBackground before autoTransparent, although the constants are declared the other way
     * round.
     */
    public final static HashMap<Integer, ArrayList<WidgetTheme>> byType = new HashMap<>();

    /**
     * Null for themes built with the short constructor.
     */
    public final String thumbnailUrl;

    /**
     * Non-null only for themes built with the long constructor.
     */
    public final ThemeDownload download;

    /**
     * Download state for one theme. status and progress can change, while the address, size and
     * checksum are fixed at construction.
     */
    public static class ThemeDownload {
        /**
         * The long constructor sets this to 2 when ThemeDownloader.isDownloaded returns true,
         * otherwise it stays 0.
         */
        public int status = 0;

        /**
         * Starts at 0; nothing in this class changes it.
         */
        public int progress = 0;

        public final String downloadUrl;
        /**
         * Archive size in bytes as given to the constructor; for example, 243333 for
         * fiveByTwoWarmCabin.
         */
        public final long sizeBytes;
        /**
         * Every registered theme passes 32 uppercase hex characters.
         */
        public final String md5;

        public ThemeDownload(String downloadUrl, long sizeBytes, String md5) {
            this.downloadUrl = downloadUrl;
            this.sizeBytes = sizeBytes;
            this.md5 = md5;
        }
    }

    /**
     * For themes with no download: thumbnailUrl and download both stay null.
     */
    public WidgetTheme(String id, String zipName, int type, int labelRes, int iconRes, int activityRes) {
        this.themeId = id;
        this.zipName = zipName;
        this.type = type;
        this.labelRes = labelRes;
        this.previewRes = iconRes;
        this.layoutRes = activityRes;
        this.thumbnailUrl = null;
        this.download = null;
    }

    /**
     * Besides the plain fields, builds a ThemeDownload and asks ThemeDownloader whether the theme
     * is already present.
     */
    public WidgetTheme(String id, String zipName, int type, int labelRes, int iconRes, int activityRes,
                       String thumbnailUrl, String downloadUrl, long sizeBytes, String md5) {
        this.themeId = id;
        this.zipName = zipName;
        this.type = type;
        this.labelRes = labelRes;
        this.previewRes = iconRes;
        this.layoutRes = activityRes;
        this.thumbnailUrl = thumbnailUrl;
        this.download = new ThemeDownload(downloadUrl, sizeBytes, md5);
        // isDownloaded receives this while construction is still running. All other fields are
        // already assigned, but the theme is not yet registered.
        this.download.status = ThemeDownloader.isDownloaded(this) ? 2 : 0;
    }

    /** 通知内系统主题，每日预报样式 */
    public static final WidgetTheme notificationSystemDaily = new WidgetTheme("wrv_notification_system_daily", "wrv_notification_1.zip", -1,
            StringResourceIds.Accu_DailyForecast_Abbr20, LayoutIds.notification_theme_system_daily, WidgetResIds.wrv_notification_system_daily);

    /** 通知内系统主题，逐小时预报样式 */
    public static final WidgetTheme notificationSystemHourly = new WidgetTheme("wrv_notification_system_hourly", "wrv_notification_1.zip", -1,
            StringResourceIds.Accu_HourlyForecast, LayoutIds.notification_theme_system_hourly, WidgetResIds.wrv_notification_system_hourly);

    /** 通知内有背景主题，每日预报样式 */
    public static final WidgetTheme notificationBackgroundDaily = new WidgetTheme("wrv_notification_background_daily", "wrv_notification_1.zip", -1,
            StringResourceIds.Accu_DailyForecast_Abbr20, LayoutIds.notification_theme_background_daily, WidgetResIds.wrv_notification_background_daily);

    /** 通知内有背景主题，逐小时预报样式 */
    public static final WidgetTheme notificationBackgroundHourly = new WidgetTheme("wrv_notification_background_hourly", "wrv_notification_1.zip", -1,
            StringResourceIds.Accu_HourlyForecast, LayoutIds.notification_theme_background_hourly, WidgetResIds.wrv_notification_background_hourly);

    /** 自动 */
    public static final WidgetTheme autoTransparent = new WidgetTheme("wrv_auto_transparent", "wrv_auto_1.zip", 1, StringResourceIds.wrv_auto_transparent, LayoutIds.widget_auto_transparent, WidgetResIds.wrv_auto_transparent);

    public static final WidgetTheme autoBackground = new WidgetTheme("wrv_auto_background", "wrv_auto_1.zip", 1, StringResourceIds.wrv_auto_background, LayoutIds.widget_auto_background, WidgetResIds.wrv_auto_background);

    /** 5x2 金属感 */
    public static final WidgetTheme fiveByTwoMetal = new WidgetTheme("wrv_5x2_metal", "wrv_5x2_metal.zip", 2, StringResourceIds.wrv_5x2_metal, LayoutIds.widget_5x2_metal, WidgetResIds.wrv_5x2_metal);
    /** 5x2 夏天 */
    public static final WidgetTheme fiveByTwoSummer = new WidgetTheme("wrv_5x2_summer", "wrv_5x2_summer.zip", 2, StringResourceIds.wrv_5x2_summer, LayoutIds.widget_5x2_summer, WidgetResIds.wrv_5x2_summer);
    /** 5x2 暖屋 */
    public static final WidgetTheme fiveByTwoWarmCabin = new WidgetTheme("wrv_5x2_warm_cabin", "wrv_5x2_warm_cabin.zip", 2, StringResourceIds.wrv_5x2_warm_cabin, LayoutIds.widget_5x2_warm_cabin, WidgetResIds.wrv_5x2_warm_cabin,
            "https://assets.example/weather_remote_views_api/widget_thumbs/wrv_5x2_warm_cabin.png",
            "https://assets.example/weather_remote_views_api/widget_themes/wrv_5x2_warm_cabin.zip",
            243333L, "48741D4FD28403951F02D503800AEDB0");
    /** 5x2 绿色城市 */
    public static final WidgetTheme fiveByTwoGreenCity = new WidgetTheme("wrv_5x2_green_city", "wrv_5x2_green_city.zip", 2, StringResourceIds.wrv_5x2_green_city, LayoutIds.widget_5x2_green_city, WidgetResIds.wrv_5x2_green_city,
            "https://assets.example/weather_remote_views_api/widget_thumbs/wrv_5x2_green_city.png",
            "https://assets.example/weather_remote_views_api/widget_themes/wrv_5x2_green_city.zip",
            1389067L, "FF10A57DA3820CC25EEEEA7F12B3C759");
    /** 5x2 科技 */
    public static final WidgetTheme fiveByTwoTech = new WidgetTheme("wrv_5x2_tech", "wrv_5x2_tech.zip", 2, StringResourceIds.wrv_5x2_tech, LayoutIds.widget_5x2_tech, WidgetResIds.wrv_5x2_tech,
            "https://assets.example/weather_remote_views_api/widget_thumbs/wrv_5x2_tech.png",
            "https://assets.example/weather_remote_views_api/widget_themes/wrv_5x2_tech.zip",
            184047L, "91241981E54E07A5CB9E129F5884DB7C");
    /** 5x2 插画 */
    public static final WidgetTheme fiveByTwoIllustration = new WidgetTheme("wrv_5x2_illustration", "wrv_5x2_illustration.zip", 2, StringResourceIds.wrv_5x2_illustration, LayoutIds.widget_5x2_illustration, WidgetResIds.wrv_5x2_illustration,
            "https://assets.example/weather_remote_views_api/widget_thumbs/wrv_5x2_illustration.png",
            "https://assets.example/weather_remote_views_api/widget_themes/wrv_5x2_illustration.zip",
            807816L, "CE321135EE179F46EB589C726D121D93");
    /** 5x2 和风 */
    public static final WidgetTheme fiveByTwoWafu = new WidgetTheme("wrv_5x2_wafu", "wrv_5x2_wafu.zip", 2, StringResourceIds.wrv_5x2_wafu, LayoutIds.widget_5x2_wafu, WidgetResIds.wrv_5x2_wafu,
            "https://assets.example/weather_remote_views_api/widget_thumbs/wrv_5x2_wafu.png",
            "https://assets.example/weather_remote_views_api/widget_themes/wrv_5x2_wafu.zip",
            422269L, "4C098BEC49074DCB2EA6D2E3573FFA9B");
    /** 5x2 黑日历 */
    public static final WidgetTheme fiveByTwoBlackCalendar = new WidgetTheme("wrv_5x2_black_calendar", "wrv_5x2_black_calendar.zip", 2, StringResourceIds.wrv_5x2_black_calendar, LayoutIds.widget_5x2_black_calendar, WidgetResIds.wrv_5x2_black_calendar,
            "https://assets.example/weather_remote_views_api/widget_thumbs/wrv_5x2_black_calendar.png",
            "https://assets.example/weather_remote_views_api/widget_themes/wrv_5x2_black_calendar.zip",
            687320L, "979DD51FFA0AABC510A92B3C0075C512");
    /** 5x2 印章 */
    public static final WidgetTheme fiveByTwoStamp = new WidgetTheme("wrv_5x2_stamp", "wrv_5x2_stamp.zip", 2, StringResourceIds.wrv_5x2_stamp, LayoutIds.widget_5x2_stamp, WidgetResIds.wrv_5x2_stamp,
            "https://assets.example/weather_remote_views_api/widget_thumbs/wrv_5x2_stamp.png",
            "https://assets.example/weather_remote_views_api/widget_themes/wrv_5x2_stamp.zip",
            413480L, "F0BC1659AA50239288803955E1758D39");
    /** 5x2 自然 */
    public static final WidgetTheme fiveByTwoNature = new WidgetTheme("wrv_5x2_nature", "wrv_5x2_nature.zip", 2, StringResourceIds.wrv_5x2_nature, LayoutIds.widget_5x2_nature, WidgetResIds.wrv_5x2_nature,
            "https://assets.example/weather_remote_views_api/widget_thumbs/wrv_5x2_nature.png",
            "https://assets.example/weather_remote_views_api/widget_themes/wrv_5x2_nature.zip",
            3003767L, "A6FFBF18977BA70D3AFA0FA0D4A60A75");
    /** 5x2 扁平风景 */
    public static final WidgetTheme fiveByTwoFlatLandscape = new WidgetTheme("wrv_5x2_flat_landscape", "wrv_5x2_flat_landscape.zip", 2, StringResourceIds.wrv_5x2_flat_landscape, LayoutIds.widget_5x2_flat_landscape, WidgetResIds.wrv_5x2_flat_landscape,
            "https://assets.example/weather_remote_views_api/widget_thumbs/wrv_5x2_flat_landscape.png",
            "https://assets.example/weather_remote_views_api/widget_themes/wrv_5x2_flat_landscape.zip",
            1982758L, "E6CECEBA6EAC0561C52FD6A413CF6450");
    /** 5x2 可爱3d */
    public static final WidgetTheme fiveByTwoCute3d = new WidgetTheme("wrv_5x2_cute_3d", "wrv_5x2_cute_3d.zip", 2, StringResourceIds.wrv_5x2_cute_3d, LayoutIds.widget_5x2_cute_3d, WidgetResIds.wrv_5x2_cute_3d,
            "https://assets.example/weather_remote_views_api/widget_thumbs/wrv_5x2_cute_3d.png",
            "https://assets.example/weather_remote_views_api/widget_themes/wrv_5x2_cute_3d.zip",
            1323321L, "D95AF93F530ADFE0E904BF65FDA3DF31");

    static {
        // Static fields initialize in text order before this block runs, so every constant above
        // already exists here. A constant declared below this block would still be null when
        // registered, and register would throw NullPointerException.
        register(notificationSystemDaily);
        register(notificationSystemHourly);
        register(notificationBackgroundDaily);
        register(notificationBackgroundHourly);
        register(WidgetTheme.autoBackground);
        register(WidgetTheme.autoTransparent);
        register(WidgetTheme.fiveByTwoMetal);
        register(WidgetTheme.fiveByTwoSummer);
        register(WidgetTheme.fiveByTwoFlatLandscape);
        register(WidgetTheme.fiveByTwoCute3d);
        register(WidgetTheme.fiveByTwoWarmCabin);
        register(WidgetTheme.fiveByTwoGreenCity);
        register(WidgetTheme.fiveByTwoTech);
        register(WidgetTheme.fiveByTwoIllustration);
        register(WidgetTheme.fiveByTwoWafu);
        register(WidgetTheme.fiveByTwoBlackCalendar);
        register(WidgetTheme.fiveByTwoStamp);
        register(WidgetTheme.fiveByTwoNature);
    }

    /**
     * Both maps are plain HashMaps. A second theme with an existing id replaces the old one in
     * byName but is appended again to its type's list.
     */
    public static void register(WidgetTheme theme) {
        byName.put(theme.themeId, theme);
        ArrayList<WidgetTheme> themes = byType.get(theme.type);
        // The first theme of a type creates that type's list.
        if (themes == null) {
            themes = new ArrayList();
            byType.put(theme.type, themes);
        }
        themes.add(theme);
    }

    /**
     * Returns null for an unknown id, including null.
     */
    public static WidgetTheme findById(String id) {
        return byName.get(id);
    }

    /**
     * Returns the registry's own list, not a copy, so changing it changes later results. Returns
     * null for a type with no themes.
     */
    public static ArrayList<WidgetTheme> findByType(int type) {
        return byType.get(type);
    }

    /**
     * Types -1, 1 and 2 read appContext, which RemoteViewFacade.init must have set first. Any
     * other type returns an empty string without touching appContext.
     */
    public static String getTypeName(int type) {
        switch (type) {
            case 1:
                return RemoteViewsState.appContext.getResources().getString(StringResourceIds.co_widget_auto);
            case 2:
                return RemoteViewsState.appContext.getResources().getString(StringResourceIds.co_widget_style);
            case -1:
                return RemoteViewsState.appContext.getResources().getString(StringResourceIds.co_notification_weather);
        }
        return "";
    }

    /** 直接用ID比较 */
    @Override
    public boolean equals(Object source) {
        if (this == source) {
            return true;
        }
        // The exact class comparison means an instance of a subclass never equals a WidgetTheme.
        if (source == null || WidgetTheme.class != source.getClass()) {
            return false;
        }
        final WidgetTheme other = (WidgetTheme) source;
        // Only the id counts: two themes with the same id but a different type or different
        // resources are equal.
        return this.themeId.equals(other.themeId);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal themes always hash alike.
        return Objects.hash(themeId);
    }
}
