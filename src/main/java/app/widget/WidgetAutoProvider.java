/*
 * Draws a widget at its actual size. It hides whatever does not fit, then captures the result as a
 * single bitmap. fitSlashLayout removes whole sections from the bottom up by height.
 * fitDailyLayout then trims columns in the daily rows, texts in the main area and the top clock,
 * using widths from one layout pass. Because the image matches the widget size, clocks and buttons
 * are bound at scale 1 with no padding offsets.
 */
package app.widget;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import androidx.appcompat.widget.AppCompatTextView;

import app.core.LayoutIds;
import app.core.RemoteViewsState;
import app.core.ViewIds;
import app.core.WidgetTheme;
import app.layout.WeatherWidgetViews;
import app.weather.Bundle2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class WidgetAutoProvider extends WidgetProviderBase {
    public WidgetAutoProvider(Class<? extends AppWidgetProvider> appWidgetProviderClass) {
        super(appWidgetProviderClass);
    }

    /**
     * 按高度依次隐藏放不下的区域
     * @param view      root
     */
    public static void fitSlashLayout(View view, int widgetWidth, int widgetHeight) {
        // Hides sections in this order: the daily section, the hourly temperatures, the whole
        // hourly section, then the top section. It stops at the first step after which the
        // remaining sections fit. All four div ids must exist in the layout, and the daily div
        // needs at least one child.
        ViewGroup topDiv;
        ViewGroup mainDiv;
        ViewGroup hourlyDiv;
        ViewGroup dailyDiv;

        WeatherWidgetViews.measureAndLayout(view, widgetWidth, widgetHeight);

        topDiv = view.findViewById(ViewIds.wrv_div_top);
        mainDiv = view.findViewById(ViewIds.wrv_div_main);
        hourlyDiv = view.findViewById(ViewIds.wrv_div_hourly);
        dailyDiv = view.findViewById(ViewIds.wrv_div_daily);
        final String sizeStr = "slashLayoutHeight: wrv_div_top=" + topDiv.getHeight() + ", wrv_div_main=" + mainDiv.getHeight()
                + ", wrv_div_hourly=" + hourlyDiv.getHeight() + ", wrv_div_daily=" + dailyDiv.getHeight()
                + ", total=" + widgetHeight;

        // 隐藏一些视图
        if (dailyDiv.getHeight() > dailyDiv.getChildAt(0).getHeight()) return;
        dailyDiv.setVisibility(View.GONE);
        // This check uses heights from the first layout pass; nothing is re-measured after hiding
        // the daily section.
        if (topDiv.getHeight() + mainDiv.getHeight() + hourlyDiv.getHeight() < view.getHeight()) return;
        for (int i = 0; i < hourlyDiv.getChildCount(); i++) {
            View hourlyItem = hourlyDiv.getChildAt(i);
            View textView1 = hourlyItem.findViewById(ViewIds.wrv_item_temp);
            textView1.setVisibility(View.GONE);
        }
        // Re-measures because hiding the temperature texts can shrink the hourly section.
        WeatherWidgetViews.measureAndLayout(view, widgetWidth, widgetHeight);
        if (topDiv.getHeight() + mainDiv.getHeight() + hourlyDiv.getHeight() < view.getHeight()) return;
        hourlyDiv.setVisibility(View.GONE);
        // The top and main heights come from the latest layout pass; the view is not re-measured
        // after hiding the hourly section.
        if (topDiv.getHeight() + mainDiv.getHeight() < view.getHeight()) return;
        topDiv.setVisibility(View.GONE);
    }

    /**
     * One layout pass supplies all widths and line counts used below. Hides chosen in one step do
     * not change the widths checked in the next.
     */
    public static void fitDailyLayout(View view, int widgetWidth, int widgetHeight) {
        ViewGroup dailyDiv;

        WeatherWidgetViews.measureAndLayout(view, widgetWidth, widgetHeight);

        // 每日预报: 隐藏一些TextView
        dailyDiv = view.findViewById(ViewIds.wrv_div_daily);
        View dailyItem = dailyDiv.getChildAt(0);
        if (dailyDiv.getVisibility() == View.VISIBLE && dailyItem.getVisibility() == View.VISIBLE) {
            AppCompatTextView textView2 = dailyItem.findViewById(ViewIds.wrv_item_des);
            // A description narrower than 35% of a row is hidden in every row. More columns are
            // then dropped by width checks: each check sums the kept columns, adds one 8dp space
            // per column, and compares the total with the row width minus spaces.
            if (textView2.getWidth() < dailyItem.getWidth() * 0.35f) {
                ArrayList<Integer> hideViewIds = new ArrayList<>();

                hideViewIds.add(ViewIds.wrv_item_des);
                // Example at density 3 (space = 24px) with a 600px row and columns time 100, week
                // 120, icon 60, rain 80, temp 140: 500 + 120 = 620 > 504, so week is hidden. 476 >
                // 528 fails, so temp stays. 312 > 552 fails, so time stays.
                final float space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, RemoteViewsState.appContext.getResources().getDisplayMetrics());
                // wrv_item_time wrv_item_week wrv_item_weather_ic wrv_item_rain wrv_item_temp wrv_item_des
                if (dailyItem.findViewById(ViewIds.wrv_item_time).getWidth() + space
                        + dailyItem.findViewById(ViewIds.wrv_item_week).getWidth() + space
                        + dailyItem.findViewById(ViewIds.wrv_item_weather_ic).getWidth() + space
                        + dailyItem.findViewById(ViewIds.wrv_item_rain).getWidth() + space
                        + dailyItem.findViewById(ViewIds.wrv_item_temp).getWidth() + space
                        > dailyItem.getWidth() - space * 4f) {
                    hideViewIds.add(ViewIds.wrv_item_week);
                }
                if (dailyItem.findViewById(ViewIds.wrv_item_time).getWidth() + space
                        + dailyItem.findViewById(ViewIds.wrv_item_weather_ic).getWidth() + space
                        + dailyItem.findViewById(ViewIds.wrv_item_rain).getWidth() + space
                        + dailyItem.findViewById(ViewIds.wrv_item_temp).getWidth() + space
                        > dailyItem.getWidth() - space * 3f) {
                    hideViewIds.add(ViewIds.wrv_item_temp);
                }
                if (dailyItem.findViewById(ViewIds.wrv_item_time).getWidth() + space
                        + dailyItem.findViewById(ViewIds.wrv_item_weather_ic).getWidth() + space
                        + dailyItem.findViewById(ViewIds.wrv_item_rain).getWidth() + space
                        > dailyItem.getWidth() - space * 2f) {
                    hideViewIds.add(ViewIds.wrv_item_time);
                }
                // The chosen ids are hidden only in visible rows; each must exist in every visible
                // row.
                for (int i = 0; i < dailyDiv.getChildCount(); i++) {
                    dailyItem = dailyDiv.getChildAt(i);
                    if (dailyItem != null && dailyItem.getVisibility() == View.VISIBLE) {
                        for (Integer hideId : hideViewIds) {
                            dailyItem.findViewById(hideId).setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // When the description is wide enough, a wrapped description in any visible row
                // hides the week column in every row, visible or not.
                boolean isTempLineNumberTooBig = false;
                for (int i = 0; i < dailyDiv.getChildCount(); i++) {
                    dailyItem = dailyDiv.getChildAt(i);
                    if (dailyItem != null && dailyItem.getVisibility() == View.VISIBLE) {
                        AppCompatTextView textView1 = dailyItem.findViewById(ViewIds.wrv_item_des);
                        if (textView1.getLineCount() > 1) {
                            isTempLineNumberTooBig = true;
                            break;
                        }
                    }
                }
                if (isTempLineNumberTooBig) {
                    for (int i = 0; i < dailyDiv.getChildCount(); i++) {
                        dailyItem = dailyDiv.getChildAt(i);
                        View textView1 = dailyItem.findViewById(ViewIds.wrv_item_week);
                        textView1.setVisibility(View.GONE);
                    }
                }
            }
        }

        // 主天气区域: 隐藏部分TextView
        View mainDiv = view.findViewById(ViewIds.wrv_div_main);
        AppCompatTextView mainCity1 = view.findViewById(ViewIds.wrv_main_tv_location);
        View mainDes1 = view.findViewById(ViewIds.wrv_main_tv_des);
        View mainTemp1 = view.findViewById(ViewIds.wrv_main_tv_temp);
        View mainIco1 = view.findViewById(ViewIds.wrv_main_weather_ic);
        // An icon wider than half the root hides the city, description and temperature. Otherwise,
        // a wrapping city name first hides the temperature. The main section is then laid out
        // again at its current size, and the description is hidden only if the city still wraps.
        if (mainIco1.getWidth() > view.getWidth() / 2) {
            mainCity1.setVisibility(View.GONE);
            mainDes1.setVisibility(View.GONE);
            mainTemp1.setVisibility(View.GONE);
        } else if (mainCity1.getLineCount() > 1) {
            mainTemp1.setVisibility(View.GONE);
            WeatherWidgetViews.measureAndLayout(mainDiv, mainDiv.getWidth(), mainDiv.getHeight());
            if (mainCity1.getLineCount() > 1) {
                mainDes1.setVisibility(View.GONE);
            }
        }

        // 顶部:
        AppCompatTextView weather5x4clockTv1 = view.findViewById(ViewIds.wrv_main_text_clock_MMDD_EEEE_0);
        // Hides the date clock when its text, measured with its own paint, is wider than the view.
        // The theme button is hidden only then, and only if the three function icons plus four
        // spaces exceed the root width.
        if (weather5x4clockTv1.getWidth() < weather5x4clockTv1.getPaint().measureText(weather5x4clockTv1.getText().toString())) {
            weather5x4clockTv1.setVisibility(View.GONE);
            final float space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, RemoteViewsState.appContext.getResources().getDisplayMetrics());
            View locationIcon = view.findViewById(ViewIds.wrv_func_location);
            View refreshIcon = view.findViewById(ViewIds.wrv_func_refresh);
            View themeIcon = view.findViewById(ViewIds.wrv_func_theme);
            if (locationIcon.getWidth() + refreshIcon.getWidth() + themeIcon.getWidth() + space * 4f > view.getWidth()) {
                themeIcon.setVisibility(View.GONE);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void drawWidget(int appWidgetId, WidgetTheme theme, Bundle2 bundle, float widgetWidth, float widgetHeight) {
        // Layout comes first, then images are drawn and data bound. The fit passes hide views, and
        // measureAndFitItems runs on the trimmed layout before capture.
        long start = System.nanoTime();
        // 获得RemoteViews
        Application context = RemoteViewsState.appContext;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        final String zipName = theme.zipName;

        View weatherView = LayoutInflater.from(context).inflate(theme.previewRes, null);
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), LayoutIds.widget_remote_root);
        remoteViews.setViewPadding(ViewIds.wrv_remote_Size, (int) widgetWidth, (int) widgetHeight, 0, 0);
        // Zero padding makes the image fill the widget, since it is rendered at the widget's own
        // size.
        final int offset = 0;
        remoteViews.setViewPadding(ViewIds.wrv_remote_Padding, offset, offset, offset, offset);

        WeatherWidgetViews.measureAndLayout(weatherView, (int) widgetWidth, (int) widgetHeight);
        // Main + 小时图 + 日预报图
        int byteCount = WeatherWidgetViews.drawUiImages(weatherView, zipName);
        byteCount += WeatherWidgetViews.bindWeatherData(weatherView, zipName, bundle, false, (appWidgetId%5)==0);
        // 调整布局宽高
        fitSlashLayout(weatherView, (int) widgetWidth, (int) widgetHeight);
        fitDailyLayout(weatherView, (int) widgetWidth, (int) widgetHeight);
        // Main + 小时图 + 日预报图
        WeatherWidgetViews.measureAndFitItems(weatherView, (int) widgetWidth, (int) widgetHeight);
        Bitmap bitmap = WeatherWidgetViews.captureView(weatherView);
        byteCount += bitmap.getAllocationByteCount();
        remoteViews.setImageViewBitmap(ViewIds.wrv_remote_ImageView, bitmap);
        // 点击事件
        WeatherWidgetViews.bindTextClocks(weatherView, remoteViews, 1F, bundle.header.timeZone);
        byteCount += WeatherWidgetViews.bindFunctionButtons(appWidgetId, weatherView, remoteViews, 1F, zipName);

        // A request code per widget id keeps each widget's PendingIntent distinct.
        final int requestCode = 200000 + appWidgetId;
        Intent[] intents = RemoteViewsState.callback.buildWidgetIntents(bundle.header.offset);
        final PendingIntent weatherIntent = PendingIntent.getActivities(context, requestCode, intents, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(ViewIds.wrv_remote_ImageView, weatherIntent);
        // 更新小部件
        if (RemoteViewsState.initialized) {
            remoteViews.setViewVisibility(ViewIds.wrv_remote_AppWidgetId, View.VISIBLE);
            remoteViews.setTextViewText(ViewIds.wrv_remote_AppWidgetId, appWidgetId + "-" + new SimpleDateFormat("MM/dd HH:mm:ss", Locale.US).format(new Date()));
        }
        // Update failures are always reported, and rethrown only when initialized.
        try {
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        } catch (Throwable e) {
            RemoteViewsState.callback.reportError(e);
            if (RemoteViewsState.initialized) {
                throw e;
            }
        }

        long time = System.nanoTime() - start;
        final String bitmapSize = byteCount / 1024.0f + "KB";
        final String timeSize = time / 1000000f + "ms";
        final String resultStr = "BaseWidgetAuto.updateRemoteViews: byteCount=" + byteCount + "(" + bitmapSize + "), time=" + timeSize;
    }

	/** {@inheritDoc} */
	@Override
	public WidgetTheme getDefaultTheme() {
		// Theme used when a widget has no stored theme.
		return WidgetTheme.autoBackground;
	}
}
