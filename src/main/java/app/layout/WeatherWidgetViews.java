/*
 * Fills an inflated weather widget View tree with text, themed bitmaps and digit images, then
 * turns parts of the laid-out tree into RemoteViews that sit over the widget. bindWeatherData and
 * drawUiImages write data and images into the real views. measureAndLayout and measureAndFitItems
 * fix the tree at the target size and hide list items that do not fit. bindFunctionButtons and
 * bindTextClocks then read each view's laid-out position and size, scale them, and rebuild those
 * views as padded RemoteViews children, with click PendingIntents, in dedicated containers. Most
 * image methods return the summed allocation bytes of the bitmaps they loaded, and the static
 * debug fields carry a rotating icon state from one bindWeatherData call to the next.
 */
package app.layout;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.core.LayoutIds;
import app.core.RemoteViewsState;
import app.core.ViewIds;
import app.weather.Bundle2;
import app.weather.Label;
import app.weather.Measurement;
import app.weather.Record;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 天气桌面 Widget View 绑定层。
 * <p>
 * 负责将 Bundle2 中的天气数据分发到 widget 布局各子视图，并把功能按钮与时钟写入 RemoteViews。
 */
public class WeatherWidgetViews {
    /**
     * Uses EXACTLY specs so the view takes exactly width by height whatever its layout params say.
     * Laying out at (0,0) makes getLeft/getTop of every descendant relative to this root, which
     * getStartOffset and getTopOffset rely on.
     */
    public static void measureAndLayout(View view, int width, int height) {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    //#region 捕获View为Bitmap
    @NonNull
    public static Bitmap captureView(@NonNull View view) {
        // Each size is clamped to at least 1 because Bitmap.createBitmap throws on a zero
        // dimension; a view that was never laid out reports 0x0 and is captured as a 1x1 bitmap.
        // After measureAndLayout, getWidth/getHeight equal the measured size, so the bitmap
        // matches the view exactly before it is drawn into it.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        measureAndLayout(view, width, height);
        Bitmap bitmap = Bitmap.createBitmap(
                view.getWidth(),
                view.getHeight(),
                Bitmap.Config.ARGB_8888
        );
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    //#endregion

    //#region 功能按钮

    /**
     * 将定位、刷新、主题三个功能按钮以图片形式添加到 RemoteViews。
     *
     * @return 更新的资源总大小（字节）
     */
    public static int bindFunctionButtons(int appWidgetId, @NonNull View view, @NonNull RemoteViews views,
                                          float scale, @NonNull String theme) {
        // The container is emptied first so repeated binds replace the buttons instead of
        // appending duplicates. It is given the real root's layout direction so start-based
        // padding on its children lines up the same way.
        int funcDivId = ViewIds.wrv_remote_div_func;
        views.removeAllViews(funcDivId);
        views.setInt(funcDivId, "setLayoutDirection", view.getLayoutDirection());
        boolean isRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // Both service intents are made explicit to the configured widget service class and carry
        // the widget id, so the service can tell which widget was tapped.
        Intent locationIntent = new Intent("fenvaro.app.weather.remote_view.app_widgets.BaseWidget.ACTION_CHANGE_LOCATION");
        locationIntent.setClass(RemoteViewsState.appContext, RemoteViewsState.AppSettings.getWidgetServiceClass());
        locationIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        Intent refreshIntent = new Intent("fenvaro.app.weather.remote_view.app_widgets.BaseWidget.ACTION_REFRESH_DATA");
        refreshIntent.setClass(RemoteViewsState.appContext, RemoteViewsState.AppSettings.getWidgetServiceClass());
        refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // When the manager has no provider info for this id, the theme button falls back to the
        // intents from app settings; otherwise it opens the provider's configure activity with the
        // widget id attached.
        AppWidgetProviderInfo widgetInfo = AppWidgetManager.getInstance(RemoteViewsState.appContext)
                .getAppWidgetInfo(appWidgetId);
        Intent[] themeIntents;
        if (widgetInfo == null) {
            themeIntents = RemoteViewsState.AppSettings.getConfigIntents();
        } else {
            Intent configureIntent = new Intent().setComponent(widgetInfo.configure);
            configureIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            themeIntents = new Intent[]{configureIntent};
        }
        // From API 26 the service PendingIntents use getForegroundService, which starts the
        // service through startForegroundService; older versions use a plain service start.
        int sdkInt = Build.VERSION.SDK_INT;
        // The request code is offset per action and per widget so PendingIntents never collide;
        // with FLAG_UPDATE_CURRENT a matching PendingIntent would have its extras overwritten. For
        // widget 7 the codes are 400007 (location), 300007 (refresh) and 500007 (theme).
        PendingIntent locationPending = sdkInt >= Build.VERSION_CODES.O
                ? PendingIntent.getForegroundService(RemoteViewsState.appContext, 400000 + appWidgetId,
                locationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                : PendingIntent.getService(RemoteViewsState.appContext, 400000 + appWidgetId,
                locationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent refreshPending = sdkInt >= Build.VERSION_CODES.O
                ? PendingIntent.getForegroundService(RemoteViewsState.appContext, 300000 + appWidgetId,
                refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                : PendingIntent.getService(RemoteViewsState.appContext, 300000 + appWidgetId,
                refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // getActivities launches the intent array as one task stack, with the last intent on top.
        PendingIntent themePending = PendingIntent.getActivities(RemoteViewsState.appContext,
                appWidgetId + 500000, themeIntents, PendingIntent.FLAG_UPDATE_CURRENT);
        AppCompatImageView ivLocation = view.findViewById(ViewIds.wrv_func_location);
        AppCompatImageView ivRefresh = view.findViewById(ViewIds.wrv_func_refresh);
        AppCompatImageView ivTheme = view.findViewById(ViewIds.wrv_func_theme);
        // Each call returns 0 when its button is skipped, so the total counts only the buttons
        // actually added.
        return addFunctionButton(views, ivLocation, "function/wrv_func_location", theme, locationPending, scale, isRtl)
                + addFunctionButton(views, ivRefresh, "function/wrv_func_refresh", theme, refreshPending, scale, isRtl)
                + addFunctionButton(views, ivTheme, "function/wrv_func_theme", theme, themePending, scale, isRtl);
    }

    /**
     * 为可见的按钮视图加载图片，生成可点击的 RemoteViews 并添加到功能按钮容器。
     *
     * @return 更新的资源总大小（字节）
     */
    public static int addFunctionButton(@NonNull RemoteViews views, @Nullable AppCompatImageView view,
                                        @NonNull String path, @NonNull String theme,
                                        PendingIntent pendingIntent, float scale, boolean isRtl) {
        // A button is added only if the view exists, neither it nor any ancestor is GONE, and its
        // laid-out area is positive. Because of the area test, a tree that has not been laid out
        // yields no buttons. The product is computed in float.
        if (view != null && !isGone(view) && !((float) view.getWidth() * view.getHeight() <= 0.0F)) {
            Bitmap bitmap = BitmapLoader.load(path, theme);
            if (bitmap == null) {
                return 0;
            }
            // The byte count is read from the loaded bitmap, not from the scaled copy that
            // createImageButton places in the RemoteViews.
            int drawSize = bitmap.getAllocationByteCount();
            RemoteViews buttonViews = createImageButton(view, bitmap, pendingIntent, scale, isRtl);
            views.addView(ViewIds.wrv_remote_div_func, buttonViews);
            return drawSize;
        }
        return 0;
    }

    /**
     * 按真实视图的位置、内边距和尺寸生成一个图片按钮 RemoteViews。
     */
    public static RemoteViews createImageButton(@NonNull AppCompatImageView view, @NonNull Bitmap bitmap,
                                                PendingIntent pendingIntent, float scale, boolean isRtl) {
        // The real view's padding becomes the inner button's padding, and its offset from the root
        // becomes padding on the wrapper, so the button lands where the real view sits. Offsets
        // are summed unscaled and then multiplied once. For example, a view at left 20 and top 10
        // with scale 1.5 gets 30 start and 15 top padding.
        RemoteViews views = new RemoteViews(RemoteViewsState.appContext.getPackageName(),
                LayoutIds.widget_remote_image_button);
        int buttonId = ViewIds.wrv_remote_image_button;
        views.setViewPadding(buttonId, (int) (view.getPaddingLeft() * scale),
                (int) (view.getPaddingTop() * scale), (int) (view.getPaddingRight() * scale),
                (int) (view.getPaddingBottom() * scale));
        int top = getTopOffset(view);
        int start = (int) (getStartOffset(view, isRtl) * scale);
        // In RTL the start offset goes into right padding instead of left, matching getStartOffset
        // measuring from the right edge.
        views.setViewPadding(ViewIds.wrv_remote_Padding, isRtl ? 0 : start, (int) (top * scale), isRtl ? start : 0, 0);
        // The image is scaled to the content box because the padding is applied separately. For a
        // 48px-wide view with 4px padding on each side, the content is 40px, and at scale 2 the
        // bitmap is 80px wide.
        int contentWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int contentHeight = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        int scaledWidth = (int) (contentWidth * scale);
        int scaledHeight = (int) (contentHeight * scale);
        // When the scaled content size is not positive, no image is set, but the click intent is
        // still bound.
        if (scaledWidth > 0 && scaledHeight > 0) {
            views.setImageViewBitmap(buttonId, Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true));
        }
        views.setOnClickPendingIntent(buttonId, pendingIntent);
        return views;
    }

    //#endregion

    //#region 时钟

    /**
     * 将布局中可见的时钟文本替换为 RemoteViews 中的 TextClock，并添加打开闹钟的点击区域。
     */
    public static void bindTextClocks(@NonNull View view, @NonNull RemoteViews views, float scale,
                                      @NonNull TimeZone zone) {
        // Each live clock is placed over the static text view it replaces. The ids cover three
        // slots for each of five formats: hour, minute, hour:minute, date, and date with weekday.
        int clockDivId = ViewIds.wrv_remote_div_TextClock;
        views.removeAllViews(clockDivId);
        views.setInt(clockDivId, "setLayoutDirection", view.getLayoutDirection());
        int[] clockIds = {ViewIds.wrv_main_text_clock_HH_0, ViewIds.wrv_main_text_clock_HH_1,
                ViewIds.wrv_main_text_clock_HH_2, ViewIds.wrv_main_text_clock_MM_0,
                ViewIds.wrv_main_text_clock_MM_1, ViewIds.wrv_main_text_clock_MM_2,
                ViewIds.wrv_main_text_clock_HHMM_0, ViewIds.wrv_main_text_clock_HHMM_1,
                ViewIds.wrv_main_text_clock_HHMM_2, ViewIds.wrv_main_text_clock_MMDD_0,
                ViewIds.wrv_main_text_clock_MMDD_1, ViewIds.wrv_main_text_clock_MMDD_2,
                ViewIds.wrv_main_text_clock_MMDD_EEEE_0, ViewIds.wrv_main_text_clock_MMDD_EEEE_1,
                ViewIds.wrv_main_text_clock_MMDD_EEEE_2};
        boolean isRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        boolean use24Hour = use24HourClock();
        String datePattern = RemoteViewsState.AppSettings.getDatePattern();
        for (int clockId : clockIds) {
            AppCompatTextView textClock = view.findViewById(clockId);
            if (textClock != null && !isGone(textClock)) {
                // INVISIBLE keeps the text view's space in the layout but stops its static text
                // from drawing, so only the live TextClock shows there.
                textClock.setVisibility(View.INVISIBLE);
                RemoteViews clockViews = null;
                // tag 形如 "res/layout/xxx.xml" 时使用该布局作为时钟的 RemoteViews
                Object tag = textClock.getTag();
                // A String tag such as "res/layout/foo.xml" is reduced to "foo" and looked up as a
                // public static field of LayoutIds by reflection. A missing field, an inaccessible
                // field or a non-Integer value leaves clockViews null, so the default clock layout
                // is used.
                if (tag instanceof String) {
                    String layoutPath = (String) tag;
                    if (layoutPath.startsWith("res/layout/")) {
                        String layoutName = layoutPath.replace("res/layout/", "").replace(".xml", "");
                        try {
                            Object layoutId = LayoutIds.class.getField(layoutName).get(LayoutIds.class);
                            if (layoutId instanceof Integer) {
                                clockViews = new RemoteViews(RemoteViewsState.appContext.getPackageName(),
                                        (Integer) layoutId);
                            }
                        } catch (NoSuchFieldException | IllegalAccessException ignored) {
                            // 找不到指定布局时使用默认时钟布局
                        }
                    }
                }
                if (clockViews == null) {
                    clockViews = new RemoteViews(RemoteViewsState.appContext.getPackageName(),
                            LayoutIds.widget_remote_text_clock);
                }
                int remoteClockId = ViewIds.wrv_remote_TextClock;
                // Sizes are passed in pixels, so the real view's pixel size is multiplied by the
                // same scale used for the offsets.
                clockViews.setTextViewTextSize(remoteClockId, TypedValue.COMPLEX_UNIT_PX, textClock.getTextSize() * scale);
                clockViews.setTextColor(remoteClockId, textClock.getCurrentTextColor());
                // setTimeZone is called on the remote TextClock so it shows the given zone's time
                // rather than the device's.
                clockViews.setString(remoteClockId, "setTimeZone", zone.getID());
                // Both format slots get the same pattern because TextClock picks one of them from
                // the system 12/24-hour setting. Setting both makes the app's own choice from
                // use24HourClock win either way.
                if (clockId == ViewIds.wrv_main_text_clock_HH_0 || clockId == ViewIds.wrv_main_text_clock_HH_1
                        || clockId == ViewIds.wrv_main_text_clock_HH_2) {
                    String hourPattern = use24Hour ? "HH" : "hh";
                    clockViews.setCharSequence(remoteClockId, "setFormat12Hour", hourPattern);
                    clockViews.setCharSequence(remoteClockId, "setFormat24Hour", hourPattern);
                } else if (clockId == ViewIds.wrv_main_text_clock_MM_0 || clockId == ViewIds.wrv_main_text_clock_MM_1
                        || clockId == ViewIds.wrv_main_text_clock_MM_2) {
                    clockViews.setCharSequence(remoteClockId, "setFormat12Hour", "mm");
                    clockViews.setCharSequence(remoteClockId, "setFormat24Hour", "mm");
                } else if (clockId == ViewIds.wrv_main_text_clock_HHMM_0 || clockId == ViewIds.wrv_main_text_clock_HHMM_1
                        || clockId == ViewIds.wrv_main_text_clock_HHMM_2) {
                    String timePattern = use24Hour ? "HH:mm" : "hh:mm";
                    clockViews.setCharSequence(remoteClockId, "setFormat12Hour", timePattern);
                    clockViews.setCharSequence(remoteClockId, "setFormat24Hour", timePattern);
                } else if (clockId == ViewIds.wrv_main_text_clock_MMDD_0 || clockId == ViewIds.wrv_main_text_clock_MMDD_1
                        || clockId == ViewIds.wrv_main_text_clock_MMDD_2) {
                    clockViews.setCharSequence(remoteClockId, "setFormat12Hour", datePattern);
                    clockViews.setCharSequence(remoteClockId, "setFormat24Hour", datePattern);
                } else if (clockId == ViewIds.wrv_main_text_clock_MMDD_EEEE_0
                        || clockId == ViewIds.wrv_main_text_clock_MMDD_EEEE_1
                        || clockId == ViewIds.wrv_main_text_clock_MMDD_EEEE_2) {
                    // The date form appends the full weekday name, e.g. datePattern followed by "
                    // EEEE".
                    clockViews.setCharSequence(remoteClockId, "setFormat12Hour", datePattern + " EEEE");
                    clockViews.setCharSequence(remoteClockId, "setFormat24Hour", datePattern + " EEEE");
                }
                int top = getTopOffset(textClock);
                int start = (int) (getStartOffset(textClock, isRtl) * scale);
                clockViews.setViewPadding(ViewIds.wrv_remote_Padding, isRtl ? 0 : start, (int) (top * scale),
                        isRtl ? start : 0, 0);
                // Every clock and time area shares request code 600000 with an identical intent
                // array, so they all resolve to the same PendingIntent that opens the alarm list.
                Intent[] alarmIntents = {new Intent("android.intent.action.SHOW_ALARMS")};
                clockViews.setOnClickPendingIntent(remoteClockId,
                        PendingIntent.getActivities(RemoteViewsState.appContext, 600000, alarmIntents,
                                PendingIntent.FLAG_UPDATE_CURRENT));
                views.addView(ViewIds.wrv_remote_div_TextClock, clockViews);
            }
        }
        // For each time container present, a transparent clickable block is added at the
        // container's position. Its padding is set to the container's scaled width and height to
        // make it cover the same area. For example, a 100x40 container at scale 2 gives 200 left
        // and 80 top padding.
        int[] timeDivIds = {ViewIds.wrv_main_div_time_0, ViewIds.wrv_main_div_time_1, ViewIds.wrv_main_div_time_2};
        for (int timeDivId : timeDivIds) {
            View timeDiv = view.findViewById(timeDivId);
            if (timeDiv != null) {
                RemoteViews divViews = new RemoteViews(RemoteViewsState.appContext.getPackageName(),
                        LayoutIds.widget_remote_clickable_div);
                int top = getTopOffset(timeDiv);
                int start = (int) (getStartOffset(timeDiv, isRtl) * scale);
                divViews.setViewPadding(ViewIds.wrv_remote_Padding, isRtl ? 0 : start, (int) (top * scale),
                        isRtl ? start : 0, 0);
                int clickableId = ViewIds.wrv_remote_clickable_div;
                // 用 padding 撑出与原视图同样大小的点击区域
                divViews.setViewPadding(clickableId, (int) (timeDiv.getWidth() * scale),
                        (int) (timeDiv.getHeight() * scale), 0, 0);
                Intent[] alarmIntents = {new Intent("android.intent.action.SHOW_ALARMS")};
                divViews.setOnClickPendingIntent(clickableId,
                        PendingIntent.getActivities(RemoteViewsState.appContext, 600000, alarmIntents,
                                PendingIntent.FLAG_UPDATE_CURRENT));
                views.addView(ViewIds.wrv_remote_div_TextClock, divViews);
            }
        }
    }

    //#endregion

    //#region 天气数据绑定

    /**
     * 将天气数据绑定到 View 树。
     *
     * @param view         根 View
     * @param theme        皮肤主题名称
     * @param bundle2      天气数据
     * @param isLight      是否优先使用应用提供的天气图标资源
     * @param useSkinCache 调试模式下是否轮换显示天气代码
     * @return 更新的资源总大小（字节）
     */
    @SuppressLint("SetTextI18n")
    public static int bindWeatherData(@NonNull View view, @NonNull String theme,
                                      Bundle2 bundle2, boolean isLight, boolean useSkinCache) {
        // Running total of the allocation bytes of every bitmap loaded below; resources set by id
        // are not counted.
        int drawSize = 0;

        // Every formatter uses Locale.US and the location's time zone from the header, so dates
        // and weekdays follow the forecast location, not the device zone.
        SimpleDateFormat formatDate = new SimpleDateFormat(RemoteViewsState.AppSettings.getDatePattern(), Locale.US);
        formatDate.setTimeZone(bundle2.header.timeZone);
        SimpleDateFormat formatWeek = new SimpleDateFormat("EE", Locale.US);
        formatWeek.setTimeZone(bundle2.header.timeZone);
        SimpleDateFormat formatWeekFull = new SimpleDateFormat("EEEE", Locale.US);
        formatWeekFull.setTimeZone(bundle2.header.timeZone);
        // Hourly labels read like "15:00" in 24-hour mode and like "03 PM" otherwise.
        SimpleDateFormat formatTime = new SimpleDateFormat(use24HourClock() ? "HH:mm" : "hh a", Locale.US);
        formatTime.setTimeZone(bundle2.header.timeZone);

        List<Label> footer = bundle2.footers;
        List<Record> hourly = bundle2.extras;
        // The first hourly record is treated as the current hour and the first daily item as
        // today. Both lists must be non-empty, or get(0) throws.
        Record currentHour = hourly.get(0);
        List<Measurement> daily = bundle2.items;
        Measurement currentDay = daily.get(0);

        AppCompatTextView tvLocation = view.findViewById(ViewIds.wrv_main_tv_location);
        AppCompatTextView tvWeatherDes = view.findViewById(ViewIds.wrv_main_tv_des);
        AppCompatTextView tvTemp = view.findViewById(ViewIds.wrv_main_tv_temp);
        AppCompatTextView tvTempDaily = view.findViewById(ViewIds.wrv_main_tv_daily_temp);
        AppCompatTextView tvTempMax = view.findViewById(ViewIds.wrv_main_tv_max_temp);
        AppCompatTextView tvTempMin = view.findViewById(ViewIds.wrv_main_tv_min_temp);
        AppCompatTextView tvRain = view.findViewById(ViewIds.wrv_main_tv_rain);
        AppCompatTextView tvUv = view.findViewById(ViewIds.wrv_main_tv_wind);
        AppCompatImageView ivWeatherIc = view.findViewById(ViewIds.wrv_main_weather_ic);
        AppCompatImageView ivBg = view.findViewById(ViewIds.wrv_main_bg);
        AppCompatImageView ivFg = view.findViewById(ViewIds.wrv_main_fg);
        View footerDiv = view.findViewById(ViewIds.wrv_div_alarm);
        AppCompatTextView footerTvTitle = view.findViewById(ViewIds.wrv_main_tv_alarm_title);
        AppCompatTextView footerTvMsg = view.findViewById(ViewIds.wrv_main_tv_alarm_content);

        if (tvLocation != null) {
            tvLocation.setText(bundle2.header.displayName);
        }
        if (tvWeatherDes != null) {
            tvWeatherDes.setText(currentHour.key);
        }
        // The current record's latitude is what the main temperature shows; today's scale and
        // weight fill the min and max fields respectively.
        if (tvTemp != null) {
            String text = TemperatureFormatter.format(currentHour.latitude, false);
            tvTemp.setText(text);
        }
        if (tvTempDaily != null) {
            String text = TemperatureFormatter.formatRange(
                    currentDay.scale, currentDay.weight, false);
            tvTempDaily.setText(text);
        }
        if (tvTempMin != null) {
            String text = TemperatureFormatter.format(currentDay.scale, false);
            tvTempMin.setText(text);
        }
        if (tvTempMax != null) {
            String text = TemperatureFormatter.format(currentDay.weight, false);
            tvTempMax.setText(text);
        }
        if (tvRain != null) {
            // The current record's longitude is rounded and shown as a percentage, e.g. 37.6
            // becomes "38%".
            tvRain.setText(Math.round(currentHour.longitude) + "%");
        }
        if (tvUv != null) {
            tvUv.setText(currentHour.address);
        }

        // These two values choose every icon, background and foreground below, and the debug
        // branch may replace them.
        int weatherCode = currentHour.count;
        boolean isDay = currentHour.enabled;

        // In debug mode the displayed state comes from the static fields, and isDay is flipped
        // each call. A new random code is drawn only when the flag returns to day, so each code is
        // shown once by day and once by night. Starting from day with code C1: call 1 shows C1
        // day, call 2 shows C1 night and draws C2, call 3 shows C2 day.
        if (RemoteViewsState.initialized && useSkinCache) {
            isDay = debugIsDay;
            weatherCode = debugWeatherCode;
            debugIsDay = !debugIsDay;
            if (debugIsDay) {
                debugWeatherCode = WeatherIconProvider.randomWeatherCode();
            }
            String weatherIconName = WeatherIconProvider.getIconName(weatherCode, isDay);
            // The debug suffix overwrites the texts set above, adding the code with D or N and the
            // icon name without its "ic_weather_code_" prefix.
            if (tvLocation != null) {
                tvLocation.setText(bundle2.header.displayName + ".debug=" + weatherCode + (isDay ? "D" : "N"));
            }
            if (tvWeatherDes != null) {
                tvWeatherDes.setText(currentHour.key + ".debug=" + weatherIconName.replace("ic_weather_code_", ""));
            }
        }

        if (ivWeatherIc != null) {
            int iconResId;
            // The resource id is looked up only when isLight is true, because of short-circuiting.
            // A non-zero id is used directly and adds no bytes; otherwise the themed bitmap is
            // loaded and counted.
            if (isLight && (iconResId = RemoteViewsState.AppSettings.getIconResId(weatherCode, isDay)) != 0) {
                ivWeatherIc.setImageResource(iconResId);
            } else {
                Bitmap icBmp = WeatherIconProvider.loadIconBitmap(weatherCode, isDay, theme);
                if (icBmp != null) {
                    drawSize += icBmp.getAllocationByteCount();
                    ivWeatherIc.setImageBitmap(icBmp);
                }
            }
        }
        if (ivBg != null) {
            Bitmap bgBmp = WeatherIconProvider.loadBackgroundBitmap(weatherCode, isDay, theme);
            if (bgBmp != null) {
                drawSize += bgBmp.getAllocationByteCount();
                ivBg.setImageBitmap(bgBmp);
            }
        }
        if (ivFg != null) {
            Bitmap fgBmp = WeatherIconProvider.loadForegroundBitmap(weatherCode, isDay, theme);
            if (fgBmp != null) {
                drawSize += fgBmp.getAllocationByteCount();
                ivFg.setImageBitmap(fgBmp);
            }
        }

        // 处理预警信息显示
        if (footerDiv != null) {
            // The alert block is hidden when there are no footers. Otherwise only the first
            // footer's title and summary are shown and any further entries are ignored.
            if (footer == null || footer.isEmpty()) {
                footerDiv.setVisibility(View.GONE);
            } else {
                footerDiv.setVisibility(View.VISIBLE);
                if (footerTvTitle != null) {
                    footerTvTitle.setText(bundle2.footers.get(0).title);
                }
                if (footerTvMsg != null) {
                    footerTvMsg.setText(bundle2.footers.get(0).summary);
                }
            }
        }

        // 时钟
        SimpleDateFormat formatter = new SimpleDateFormat("HH", Locale.getDefault());
        formatter.setTimeZone(bundle2.header.timeZone);
        Date date = new Date();
        int[] hours = new int[]{
                ViewIds.wrv_main_text_clock_HH_0,
                ViewIds.wrv_main_text_clock_HH_1,
                ViewIds.wrv_main_text_clock_HH_2
        };
        // The hour text always uses the 24-hour "HH" pattern here, regardless of the clock mode
        // setting.
        formatter.applyPattern("HH");
        String dateFormatted = formatter.format(date);
        for (int hour : hours) {
            AppCompatTextView textClock = view.findViewById(hour);
            // Only the view's own visibility is checked here, unlike isGone, which also walks the
            // ancestors.
            if (textClock != null && textClock.getVisibility() != View.GONE) {
                textClock.setText(dateFormatted);
                textClock.setVisibility(View.INVISIBLE);
            }
        }
        int[] minutes = new int[]{
                ViewIds.wrv_main_text_clock_MM_0,
                ViewIds.wrv_main_text_clock_MM_1,
                ViewIds.wrv_main_text_clock_MM_2
        };
        formatter.applyPattern("mm");
        String dateFormatted1 = formatter.format(date);
        for (int minute : minutes) {
            AppCompatTextView textClock = view.findViewById(minute);
            if (textClock != null && textClock.getVisibility() != View.GONE) {
                textClock.setText(dateFormatted1);
                textClock.setVisibility(View.INVISIBLE);
            }
        }
        int[] hourMins = new int[]{
                ViewIds.wrv_main_text_clock_HHMM_0,
                ViewIds.wrv_main_text_clock_HHMM_1,
                ViewIds.wrv_main_text_clock_HHMM_2
        };
        formatter.applyPattern("HH:mm");
        String dateFormatted2 = formatter.format(date);
        for (int hourMin : hourMins) {
            AppCompatTextView textClock = view.findViewById(hourMin);
            if (textClock != null && textClock.getVisibility() != View.GONE) {
                textClock.setText(dateFormatted2);
                textClock.setVisibility(View.INVISIBLE);
            }
        }
        int[] datess = new int[]{
                ViewIds.wrv_main_text_clock_MMDD_0,
                ViewIds.wrv_main_text_clock_MMDD_1,
                ViewIds.wrv_main_text_clock_MMDD_2
        };
        formatter.applyPattern(RemoteViewsState.AppSettings.getDatePattern());
        String dateFormatted3 = formatter.format(date);
        for (int datesItem : datess) {
            AppCompatTextView textClock = view.findViewById(datesItem);
            if (textClock != null && textClock.getVisibility() != View.GONE) {
                textClock.setText(dateFormatted3);
                textClock.setVisibility(View.INVISIBLE);
            }
        }
        int[] datessWeek = new int[]{
                ViewIds.wrv_main_text_clock_MMDD_EEEE_0,
                ViewIds.wrv_main_text_clock_MMDD_EEEE_1,
                ViewIds.wrv_main_text_clock_MMDD_EEEE_2
        };
        formatter.applyPattern(RemoteViewsState.AppSettings.getDatePattern() + " EEEE");
        String dateFormatted4 = formatter.format(date);
        for (int datesItem : datessWeek) {
            AppCompatTextView textClock = view.findViewById(datesItem);
            if (textClock != null && textClock.getVisibility() != View.GONE) {
                textClock.setText(dateFormatted4);
                textClock.setVisibility(View.INVISIBLE);
            }
        }

        // 大数字
        View temp = view.findViewById(ViewIds.wrv_main_div_image_temp);
        // Digit images show the current temperature, today's weight as the high and today's scale
        // as the low. Each call returns 0 when its container is absent.
        drawSize += drawTemperatureDigits(temp, theme, currentHour.latitude);
        View tempHigh = view.findViewById(ViewIds.wrv_main_div_image_temp_max);
        drawSize += drawTemperatureDigits(tempHigh, theme, currentDay.weight);
        View tempLow = view.findViewById(ViewIds.wrv_main_div_image_temp_min);
        drawSize += drawTemperatureDigits(tempLow, theme, currentDay.scale);

        // 每日预报
        List<Measurement> simpleDailyItems = daily;
        // Up to ten daily slots are filled in list order, and slots past the end of the list
        // become GONE. With seven days, slots 0–6 are shown and slots 7–9 are hidden.
        if (simpleDailyItems != null) {
            int[] simpleDailyItemIds = new int[]{
                    ViewIds.wrv_daily_item_0,
                    ViewIds.wrv_daily_item_1,
                    ViewIds.wrv_daily_item_2,
                    ViewIds.wrv_daily_item_3,
                    ViewIds.wrv_daily_item_4,
                    ViewIds.wrv_daily_item_5,
                    ViewIds.wrv_daily_item_6,
                    ViewIds.wrv_daily_item_7,
                    ViewIds.wrv_daily_item_8,
                    ViewIds.wrv_daily_item_9
            };
            for (int i = 0; i < simpleDailyItemIds.length; i++) {
                View simpleDailyItemId = view.findViewById(simpleDailyItemIds[i]);
                if (simpleDailyItemId != null) {
                    if (i < simpleDailyItems.size()) {
                        simpleDailyItemId.setVisibility(View.VISIBLE);
                        Measurement simpleDailyItem = simpleDailyItems.get(i);
                        AppCompatTextView itemTime = simpleDailyItemId.findViewById(ViewIds.wrv_item_time);
                        AppCompatTextView itemWeek = simpleDailyItemId.findViewById(ViewIds.wrv_item_week);
                        AppCompatTextView itemWeekeeee = simpleDailyItemId.findViewById(ViewIds.wrv_item_week_eeee);
                        AppCompatTextView itemTemp = simpleDailyItemId.findViewById(ViewIds.wrv_item_temp);
                        AppCompatTextView itemDes = simpleDailyItemId.findViewById(ViewIds.wrv_item_des);
                        AppCompatTextView itemRain = simpleDailyItemId.findViewById(ViewIds.wrv_item_rain);
                        if (itemTime != null) {
                            // The item timestamp is used as epoch milliseconds by Date.
                            itemTime.setText(formatDate.format(new Date(simpleDailyItem.timestamp)));
                        }
                        if (itemWeek != null) {
                            itemWeek.setText(formatWeek.format(new Date(simpleDailyItem.timestamp)));
                        }
                        if (itemWeekeeee != null) {
                            itemWeekeeee.setText(formatWeekFull.format(new Date(simpleDailyItem.timestamp)));
                        }
                        if (itemTemp != null) {
                            String text = TemperatureFormatter.formatRange(simpleDailyItem.scale, simpleDailyItem.weight, false);
                            itemTemp.setText(text);
                        }
                        if (itemDes != null) {
                            itemDes.setText(simpleDailyItem.label);
                        }
                        if (itemRain != null) {
                            // Rain appears only when the rounded value is at least 10, e.g. 9.4
                            // rounds to 9 and is hidden while 9.5 rounds to 10 and shows "10%".
                            // INVISIBLE keeps the label's space so rows stay aligned.
                            long rain = Math.round(simpleDailyItem.ratio);
                            if (rain >= 10) {
                                itemRain.setVisibility(View.VISIBLE);
                                itemRain.setText(rain + "%");
                            } else {
                                itemRain.setVisibility(View.INVISIBLE);
                            }
                        }
                        AppCompatImageView ivIc = simpleDailyItemId.findViewById(ViewIds.wrv_item_weather_ic);
                        if (ivIc != null) {
                            int iconResId;
                            // Daily icons always use the day variant, with the item's rank as the
                            // code.
                            if (isLight && (iconResId = RemoteViewsState.AppSettings.getIconResId(
                                    simpleDailyItem.rank, true)) != 0) {
                                ivIc.setImageResource(iconResId);
                            } else {
                                Bitmap icMiniBmp = WeatherIconProvider.loadIconBitmap(
                                                simpleDailyItem.rank, true, theme);
                                if (icMiniBmp != null) {
                                    drawSize += icMiniBmp.getAllocationByteCount();
                                    ivIc.setImageBitmap(icMiniBmp);
                                }
                            }
                        }
                    } else {
                        simpleDailyItemId.setVisibility(View.GONE);
                    }
                }
            }
        }
        // 每小时预报
        List<Record> hourlyItems = hourly;
        // Hourly slots follow the same rule as daily ones, with updatedAt as the time, latitude as
        // the temperature, and count plus enabled choosing the icon.
        if (hourlyItems != null) {
            int[] simpleHourlyItemIds = new int[]{
                    ViewIds.wrv_hourly_item_0,
                    ViewIds.wrv_hourly_item_1,
                    ViewIds.wrv_hourly_item_2,
                    ViewIds.wrv_hourly_item_3,
                    ViewIds.wrv_hourly_item_4,
                    ViewIds.wrv_hourly_item_5,
                    ViewIds.wrv_hourly_item_6,
                    ViewIds.wrv_hourly_item_7,
                    ViewIds.wrv_hourly_item_8,
                    ViewIds.wrv_hourly_item_9
            };
            for (int i = 0; i < simpleHourlyItemIds.length; i++) {
                View simpleHourlItemId = view.findViewById(simpleHourlyItemIds[i]);
                if (simpleHourlItemId != null) {
                    if (i < hourlyItems.size()) {
                        simpleHourlItemId.setVisibility(View.VISIBLE);
                        Record simpleHourlItem = hourlyItems.get(i);
                        AppCompatTextView itemTime = simpleHourlItemId.findViewById(ViewIds.wrv_item_time);
                        AppCompatTextView itemTemp = simpleHourlItemId.findViewById(ViewIds.wrv_item_temp);
                        AppCompatTextView itemDes = simpleHourlItemId.findViewById(ViewIds.wrv_item_des);
                        AppCompatTextView itemRain = simpleHourlItemId.findViewById(ViewIds.wrv_item_rain);
                        if (itemTime != null) {
                            itemTime.setText(formatTime.format(new Date(simpleHourlItem.updatedAt)));
                        }
                        if (itemTemp != null) {
                            String text = TemperatureFormatter.format(simpleHourlItem.latitude, false);
                            itemTemp.setText(text);
                        }
                        if (itemDes != null) {
                            itemDes.setText(simpleHourlItem.key);
                        }
                        if (itemRain != null) {
                            long rain = Math.round(simpleHourlItem.longitude);
                            if (rain >= 10) {
                                itemRain.setVisibility(View.VISIBLE);
                                itemRain.setText(rain + "%");
                            } else {
                                itemRain.setVisibility(View.INVISIBLE);
                            }
                        }
                        AppCompatImageView ivIc = simpleHourlItemId.findViewById(ViewIds.wrv_item_weather_ic);
                        if (ivIc != null) {
                            int iconResId;
                            if (isLight && (iconResId = RemoteViewsState.AppSettings.getIconResId(
                                    simpleHourlItem.count, simpleHourlItem.enabled)) != 0) {
                                ivIc.setImageResource(iconResId);
                            } else {
                                Bitmap icMiniBmp = WeatherIconProvider.loadIconBitmap(
                                                simpleHourlItem.count, simpleHourlItem.enabled, theme);
                                if (icMiniBmp != null) {
                                    drawSize += icMiniBmp.getAllocationByteCount();
                                    ivIc.setImageBitmap(icMiniBmp);
                                }
                            }
                        }
                    } else {
                        simpleHourlItemId.setVisibility(View.GONE);
                    }
                }
            }
        }
        // The total covers the main icon, background, foreground, digits and every list icon
        // loaded as a bitmap.
        return drawSize;
    }

    //#endregion

    //#region 大/小数字填充

    /**
     * 大/小数字：填充数字图片到数字槽位容器。
     *
     * @return 更新的资源总大小（字节）
     */
    public static int drawTemperatureDigits(@Nullable View parent,
                                            @NonNull String theme, double temperature) {
        int drawSize = 0;
        // A missing container loads nothing and contributes 0 bytes.
        if (parent == null) {
            return drawSize;
        }
        AppCompatImageView i1 = parent.findViewById(ViewIds.wrv_main_iv_temp_num_1);
        AppCompatImageView i10 = parent.findViewById(ViewIds.wrv_main_iv_temp_num_10);
        AppCompatImageView i100 = parent.findViewById(ViewIds.wrv_main_iv_temp_num_100);
        AppCompatImageView degree = parent.findViewById(ViewIds.wrv_main_iv_temp_num_degree);
        AppCompatImageView minus = parent.findViewById(ViewIds.wrv_main_iv_temp_num_negative);

        // The degree sign is loaded on every call whatever the temperature.
        Bitmap degreeBitmap = loadDigitBitmap("degree", theme);
        if (degreeBitmap != null) {
            drawSize += degreeBitmap.getAllocationByteCount();
            degree.setImageBitmap(degreeBitmap);
        }

        // The sign is detected from a '-' anywhere in the formatted text. After '°' and '-' are
        // removed, digits are read from the right. For "-12°": minus shown, stripped "12", ones
        // "2", tens "1", hundreds GONE. For "5°" only the ones slot is shown.
        String tempStr = TemperatureFormatter.format(temperature, false);
        boolean isNegative = tempStr.contains("-");
        if (isNegative) {
            minus.setVisibility(View.VISIBLE);
            Bitmap minusBitmap = loadDigitBitmap("negative", theme);
            if (minusBitmap != null) {
                drawSize += minusBitmap.getAllocationByteCount();
                minus.setImageBitmap(minusBitmap);
            }
        } else {
            minus.setVisibility(View.GONE);
        }
        String strippedStr = tempStr.replace("°", "").replace("-", "");
        // 个位
        String unitDigit = strippedStr.substring(strippedStr.length() - 1);
        Bitmap digitBmp = loadDigitBitmap(unitDigit, theme);
        if (digitBmp != null) {
            drawSize += digitBmp.getAllocationByteCount();
            i1.setImageBitmap(digitBmp);
        }
        if (strippedStr.length() > 1) {
            String ten = strippedStr.substring(strippedStr.length() - 2, strippedStr.length() - 1);
            Bitmap tenBitmap = loadDigitBitmap(ten, theme);
            if (tenBitmap != null) {
                drawSize += tenBitmap.getAllocationByteCount();
                i10.setImageBitmap(tenBitmap);
            }
            i10.setVisibility(View.VISIBLE);
        } else {
            i10.setVisibility(View.GONE);
        }
        if (strippedStr.length() > 2) {
            String hundred = strippedStr.substring(strippedStr.length() - 3, strippedStr.length() - 2);
            Bitmap hundredBitmap = loadDigitBitmap(hundred, theme);
            if (hundredBitmap != null) {
                drawSize += hundredBitmap.getAllocationByteCount();
                i100.setImageBitmap(hundredBitmap);
            }
            i100.setVisibility(View.VISIBLE);
        } else {
            i100.setVisibility(View.GONE);
        }
        return drawSize;
    }

    /**
     * Builds the themed digit asset path from the name, e.g. "degree" becomes
     * "digit/digit_degree".
     */
    @Nullable
    public static Bitmap loadDigitBitmap(@NonNull String name, @NonNull String theme) {
        return BitmapLoader.load("digit/digit_" + name, theme);
    }

    //#endregion

    //#region UI 图片填充

    /**
     * UI 图片：找到所有 AppCompatImageView 并填充 UI 资源。
     *
     * @return 更新的资源总大小（字节）
     */
    public static int drawUiImages(@NonNull View rootView, @NonNull String theme) {
        int drawSize = 0;
        // rootView must be a ViewGroup, or the cast throws ClassCastException.
        List<AppCompatImageView> imageViews = findImageViews((ViewGroup) rootView);
        // Maps the twenty UI image ids to asset names that match their id names, e.g. the id
        // wrv_ui_iv_03 loads "wrv_ui_iv/wrv_ui_iv_03".
        SparseArray<String> uiImageViewIds = new SparseArray<>();
        uiImageViewIds.put(ViewIds.wrv_ui_iv_00, "wrv_ui_iv_00");
        uiImageViewIds.put(ViewIds.wrv_ui_iv_01, "wrv_ui_iv_01");
        uiImageViewIds.put(ViewIds.wrv_ui_iv_02, "wrv_ui_iv_02");
        uiImageViewIds.put(ViewIds.wrv_ui_iv_03, "wrv_ui_iv_03");
        uiImageViewIds.put(ViewIds.wrv_ui_iv_04, "wrv_ui_iv_04");
        uiImageViewIds.put(ViewIds.wrv_ui_iv_05, "wrv_ui_iv_05");
        uiImageViewIds.put(ViewIds.wrv_ui_iv_06, "wrv_ui_iv_06");
        uiImageViewIds.put(ViewIds.wrv_ui_iv_07, "wrv_ui_iv_07");
        uiImageViewIds.put(ViewIds.wrv_ui_iv_08, "wrv_ui_iv_08");
        uiImageViewIds.put(ViewIds.wrv_ui_iv_09, "wrv_ui_iv_09");
        uiImageViewIds.put(ViewIds.wrv_ui_iv_10, "wrv_ui_iv_10");
        uiImageViewIds.put(ViewIds.wrv_ui_iv_11, "wrv_ui_iv_11");
        uiImageViewIds.put(ViewIds.wrv_ui_iv_12, "wrv_ui_iv_12");
        uiImageViewIds.put(ViewIds.wrv_ui_iv_13, "wrv_ui_iv_13");
        uiImageViewIds.put(ViewIds.wrv_ui_iv_14, "wrv_ui_iv_14");
        uiImageViewIds.put(ViewIds.wrv_ui_iv_15, "wrv_ui_iv_15");
        uiImageViewIds.put(ViewIds.wrv_ui_iv_16, "wrv_ui_iv_16");
        uiImageViewIds.put(ViewIds.wrv_ui_iv_17, "wrv_ui_iv_17");
        uiImageViewIds.put(ViewIds.wrv_ui_iv_18, "wrv_ui_iv_18");
        uiImageViewIds.put(ViewIds.wrv_ui_iv_19, "wrv_ui_iv_19");

        for (AppCompatImageView imageView : imageViews) {
            int viewId = imageView.getId();
            // Image views whose id is not in the map are left untouched; a mapped view keeps its
            // old image when loading returns null.
            if (uiImageViewIds.indexOfKey(viewId) >= 0) {
                String uiName = uiImageViewIds.get(viewId);
                Bitmap uiBitmap = loadUiBitmap(uiName, theme);
                if (uiBitmap != null) {
                    drawSize += uiBitmap.getAllocationByteCount();
                    imageView.setImageBitmap(uiBitmap);
                }
            }
        }
        return drawSize;
    }

    /**
     * Collects AppCompatImageView descendants depth-first in child order; the root itself is not
     * tested.
     */
    @NonNull
    public static List<AppCompatImageView> findImageViews(@NonNull ViewGroup viewGroup) {
        List<AppCompatImageView> result = new ArrayList<>();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof AppCompatImageView) {
                result.add((AppCompatImageView) child);
            } else if (child instanceof ViewGroup) {
                result.addAll(findImageViews((ViewGroup) child));
            }
        }
        return result;
    }

    @Nullable
    public static Bitmap loadUiBitmap(@NonNull String name, @NonNull String theme) {
        // Prefixes the UI asset folder so the name resolves inside the theme via BitmapLoader.
        return BitmapLoader.load("wrv_ui_iv/" + name, theme);
    }

    //#endregion

    //#region 列表项适配

    /**
     * 测量布局后，按容器大小隐藏放不下的 daily/hourly 列表项。
     */
    public static void measureAndFitItems(@NonNull View view, int width, int height) {
        // Layout must run first because fitItems compares laid-out widths and heights.
        measureAndLayout(view, width, height);
        fitItems(view.findViewById(ViewIds.wrv_div_daily));
        fitItems(view.findViewById(ViewIds.wrv_div_hourly));
    }

    /**
     * 按首个子项的尺寸计算容器可容纳的数量，隐藏多余子项；字号过小（小于 8dp）的温度和降水文字也隐藏。
     * 容器 tag 含 "vertical" 时按高度计算，否则按宽度计算。
     */
    public static void fitItems(@Nullable ViewGroup group) {
        // Skips a missing, empty or GONE container. The first child's size stands in for every
        // item, so all items are assumed to be the same size.
        if (group != null && group.getChildCount() > 0 && group.getVisibility() != View.GONE) {
            Object tag = group.getTag();
            boolean isVertical = tag instanceof String && ((String) tag).contains("vertical");
            View firstChild = group.getChildAt(0);
            int containerSize;
            int itemSize;
            if (isVertical) {
                containerSize = group.getHeight();
                itemSize = firstChild.getHeight();
            } else {
                containerSize = group.getWidth();
                itemSize = firstChild.getWidth();
            }
            // Integer division floors the fit, e.g. a 330px container with 100px items keeps 3. A
            // result of 0 is raised to 1, so at least the first item is always kept.
            int visibleCount = containerSize / itemSize;
            if (visibleCount < 1) {
                visibleCount = 1;
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child != null) {
                    if (i < visibleCount) {
                        // Within the fit, a child at index 5 or lower that is not VISIBLE becomes
                        // INVISIBLE, so even a GONE slot takes up space again. Fitting children
                        // from index 6 onward keep their visibility, and every child past the fit
                        // becomes GONE.
                        if (i <= 5 && child.getVisibility() != View.VISIBLE) {
                            child.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        child.setVisibility(View.GONE);
                    }
                }
            }
            // 8dp is converted to pixels for the current density, e.g. 22px at density 2.75.
            // Temperature and rain labels in every child, hidden or not, become GONE when their
            // text is smaller than that.
            float minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F,
                    RemoteViewsState.appContext.getResources().getDisplayMetrics());
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                AppCompatTextView itemTemp = child.findViewById(ViewIds.wrv_item_temp);
                if (itemTemp != null && itemTemp.getTextSize() < minTextSize) {
                    itemTemp.setVisibility(View.GONE);
                }
                AppCompatTextView itemRain = child.findViewById(ViewIds.wrv_item_rain);
                if (itemRain != null && itemRain.getTextSize() < minTextSize) {
                    itemRain.setVisibility(View.GONE);
                }
            }
        }
    }

    //#endregion

    //#region 辅助工具方法

    public static boolean use24HourClock() {
        // Mode 1 forces 24-hour, mode 2 forces 12-hour, and any other value follows the system
        // setting.
        int clockMode = RemoteViewsState.AppSettings.getClockMode();
        switch (clockMode) {
            case 1:
                return true;
            case 2:
                return false;
            default:
                return DateFormat.is24HourFormat(RemoteViewsState.appContext);
        }
    }

    /**
     * A view counts as gone if it or any ancestor is GONE. The walk stops at the first parent that
     * is not a View, such as a detached root's null parent.
     */
    public static boolean isGone(@NonNull View view) {
        if (view.getVisibility() == View.GONE) {
            return true;
        } else if (view.getParent() instanceof View) {
            return isGone((View) view.getParent());
        }
        return false;
    }

    /**
     * 视图相对根布局的起始边偏移：从右到左布局时为距右边的距离，否则为距左边的距离。
     */
    public static int getStartOffset(@NonNull View view, boolean isRtl) {
        // Sums each view's start offset within its parent, up to the root, in unscaled pixels;
        // callers multiply by scale. In RTL a child whose right edge is 280 inside a 300px-wide
        // parent is 20px from the right edge, plus the parent's own offset. The root itself adds
        // 0.
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            return getStartOffset((View) parent, isRtl)
                    + (isRtl ? ((ViewGroup) parent).getWidth() - view.getRight() : view.getLeft());
        }
        return 0;
    }

    /**
     * 视图相对根布局的顶部偏移。
     */
    public static int getTopOffset(@NonNull View view) {
        // Sums getTop up the chain, excluding the root, e.g. a view at top 10 inside a container
        // at top 50 gives 60. Callers apply scale to the result.
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            return getTopOffset((View) parent) + view.getTop();
        }
        return 0;
    }

    //#endregion

    public static boolean debugIsDay = true;
    /**
     * Shared with debugIsDay as the debug state that bindWeatherData reads and advances on each
     * debug call. It starts as a random code when the class loads.
     */
    public static int debugWeatherCode = WeatherIconProvider.randomWeatherCode();
}
