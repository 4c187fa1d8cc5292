/*
 * Renders home-screen weather widgets for each registered app-widget provider component, keeping
 * each widget's city id and theme id in a SharedPreferences file named after the provider class.
 * Static entry points fan out over the shared instances set, use findProvider to locate the
 * provider that owns a widget id, and call scheduleWidgetUpdate, which runs updateSingleWidget on
 * a background task serialized per widget. updateSingleWidget either clears stale data, shows a
 * no-city view, shows an updating view, shows a theme-download view, or hands pixel sizes to the
 * subclass's drawWidget. The static cityCache and themeCache hold pending per-widget values that
 * getCityId and getTheme move into preferences the first time they are read.
 */
package app.widget;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.LayoutIds;
import app.resource.strings.StringResourceIds;
import app.core.RemoteViewsState;
import app.core.ViewIds;
import app.core.WidgetTheme;
import app.layout.FileUtils;
import app.layout.ThemeDownloader;
import app.weather.Bundle2;

import fenvaro.app.weather.remote_view.app_widgets.BaseWidget5x2Styles;
import fenvaro.app.weather.remote_view.app_widgets.BaseWidgetAuto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Subclasses supply drawWidget and getDefaultTheme; everything else is final or static, so the
 * decision of which view a widget shows stays in this class.
 */
public abstract class WidgetProviderBase {
    public static final String logTag = WidgetProviderBase.class.getSimpleName();
    /**已创建的Widget类。*/
    public static final Set<WidgetProviderBase> instances = Collections.synchronizedSet(new HashSet<>());

    /**
     * Pending city ids keyed by widget id; null means nothing is pending, and getCityId consumes
     * each entry once and resets the field to null when it empties.
     */
    public static SparseIntArray cityCache = null;
    /**
     * Pending themes keyed by widget id, consumed by getTheme the same way cityCache is consumed
     * by getCityId.
     */
    public static SparseArray<WidgetTheme> themeCache = null;

    /**
     * One lock per widget id, created lazily by scheduleWidgetUpdate and dropped by
     * clearWidgetData; the array itself is the monitor for every access.
     */
    public final SparseArray<ReentrantLock> locks = new SparseArray<>();

    public final ComponentName componentName;
    public final Class<? extends AppWidgetProvider> providerClass;
    public final Application context;
    public final AppWidgetManager appWidgetManager;
    public final SharedPreferences prefs;

    /**
     * Needs RemoteViewsState.appContext to be set beforehand. The object adds itself to instances,
     * and because equality is by component, a second provider for a component that is already
     * registered is not added. A provider class named Foo stores its settings in the preferences
     * file "Foo_Settings".
     */
    public WidgetProviderBase(Class<? extends AppWidgetProvider> providerClass) {
        this.providerClass = providerClass;
        this.context = RemoteViewsState.appContext;
        this.componentName = new ComponentName(context, providerClass);
        this.appWidgetManager = AppWidgetManager.getInstance(context);
        instances.add(this);
        prefs = context.getSharedPreferences(providerClass.getSimpleName() + "_Settings", Context.MODE_PRIVATE);
    }

    /**
     * Equality and hash use only componentName, so the instances set holds at most one provider
     * per widget component.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WidgetProviderBase that = (WidgetProviderBase) o;
        return componentName.equals(that.componentName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(componentName);
    }

    @NonNull
    public ComponentName getComponentName() {
        return componentName;
    }

    @NonNull
    public Class<? extends AppWidgetProvider> getProviderClass() {
        return providerClass;
    }

    /**
     * Writes the key "cityId_<id>", for example "cityId_42"; nothing is written when no registered
     * provider owns the widget. apply updates the in-memory preferences at once, so a following
     * getInt sees the new value.
     */
    public static void saveCityId(int appWidgetId, int cityId) {
        final WidgetProviderBase provider = findProvider(appWidgetId);
        if (provider == null) return;
        provider.prefs.edit().putInt("cityId_" + appWidgetId, cityId).apply();
    }

    /**
     * Removes both per-widget keys and the widget's lock; used when a widget no longer belongs to
     * this component and for deleted widgets.
     */
    public final void clearWidgetData(int appWidgetId) {
        prefs.edit().remove("cityId_" + appWidgetId).remove("themeName_" + appWidgetId).apply();
        synchronized (locks) {
            locks.remove(appWidgetId);
        }
    }

    /**
     * Redraws one widget when its theme's download finishes. Equality is by widget id alone, so
     * two listeners for the same widget compare equal whatever their owner or theme.
     */
    public static class ThemeDownloadListener implements ThemeDownloader.DownloadListener {
        public final WidgetProviderBase owner;
        public final int widgetId;
        public final WidgetTheme theme;

        public ThemeDownloadListener(WidgetProviderBase owner, int widgetId, WidgetTheme theme) {
            this.owner = owner;
            this.widgetId = widgetId;
            this.theme = theme;
        }

        /**
         * Events for other themes are ignored. The listener unregisters itself on a background
         * task and then schedules a refreshing update, which passes the download check in
         * updateSingleWidget and reaches drawWidget.
         */
        @Override
        public void onSuccess(@NonNull String themeId) {
            if (themeId.equals(theme.themeId)) {
                RemoteViewsState.runAsync(() -> ThemeDownloader.removeListener(ThemeDownloadListener.this));
                WidgetProviderBase.scheduleWidgetUpdateOf(owner, widgetId, true);
            }
        }

        /**
         * When this theme's download is removed, it is queued again; showZipNeedUpdateView relies
         * on this after calling removeDownload for a theme whose file is missing.
         */
        @Override
        public void onRemoved(@NonNull String themeId) {
            if (themeId.equals(theme.themeId))
                ThemeDownloader.enqueue(theme);
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || ThemeDownloadListener.class != o.getClass()) return false;
            ThemeDownloadListener that = (ThemeDownloadListener) o;
            return widgetId == that.widgetId;
        }

        @Override
        public int hashCode() {
            return Objects.hash(widgetId);
        }

        /**
         * The remaining callbacks do nothing; only success and removal change what the widget
         * shows.
         */
        @Override
        public void onQueued(@NonNull String themeId) {

        }

        @Override
        public void onStart(@NonNull String themeId) {

        }

        @Override
        public void onProgress(@NonNull String themeId, int progress) {

        }

        @Override
        public void onFailure(@NonNull String themeId, int statusCode, @Nullable Throwable t) {

        }

        @Override
        public void onReset(@NonNull String themeId) {

        }
    }

    /**
     * Must run off the main thread when reached through scheduleWidgetUpdate. The checks run in a
     * fixed order: ownership, then data presence, then data completeness, then theme availability,
     * then size, and only then drawing.
     */
    public final void updateSingleWidget(int appWidgetId, boolean refreshData) {
        final AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(appWidgetId);
        // A widget id the system no longer knows, or one bound to another component, has its saved
        // city, theme and lock removed.
        if (info == null || !componentName.equals(info.provider)) {
            //Component not found
            clearWidgetData(appWidgetId);
            return;
        }
        final Bundle2 weatherData = getWeatherData(appWidgetId);
        if (weatherData == null) {
            showNoCityView(appWidgetId);
            return;
        }
        // Data with four or fewer items or extras counts as incomplete; for example,
        // items.size()==4 ends here. refreshData picks renderWeatherWidget, which also notifies
        // the callback, over the plain updating view.
        if (weatherData.items == null || weatherData.items.size() <= 4 || weatherData.extras == null || weatherData.extras.size() <= 4) {
            if (refreshData)
                renderWeatherWidget(appWidgetId, weatherData);
            else
                showUpdatingView(appWidgetId, weatherData);
            return;
        }
        // A widget with no saved theme, or with a saved id that resolves to null, is drawn with
        // the subclass's default theme.
        WidgetTheme theme = getTheme(appWidgetId);
        if (theme == null)
            theme = getDefaultTheme();
        final WidgetTheme.ThemeDownload download = theme.download;
        // Themes without download info skip this check; downloadable themes need status 2 and the
        // file present, or the widget shows the download prompt instead.
        if (null != download && (download.status != 2 || !ThemeDownloader.isDownloaded(theme))) {
            showZipNeedUpdateView(appWidgetId, theme);
            return;
        }

        // Portrait uses the minimum width and maximum height from the widget options, and
        // landscape uses the maximum width and minimum height.
        final boolean portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        final Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
        final int maxWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
        final int maxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
        final int minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        final int minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);

        String manufacturer = Build.MANUFACTURER.toLowerCase();
        final String Manufacturer = "_BaseWidget.MANUFACTURER=" + manufacturer;
        final float paddingX;
        final float paddingY;
        // Padding is chosen by the first matching manufacturer substring: 16dp on both axes, 12dp
        // on both axes, or a negative 12dp horizontally that widens the usable width; any other
        // device uses zero.
        if (manufacturer.contains("xiaomi")) {
            paddingX = paddingY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        } else if (manufacturer.contains("huawei")) {
            paddingX = paddingY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        } else if (manufacturer.contains("meizu")) {
            paddingX = -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            paddingY = 0;
        } else {
            paddingX = paddingY = 0;
        }

        // Converts dp to pixels. For example, minWidth 250dp at density 2.0 gives 500px, and 16dp
        // padding (32px) on each side leaves a usable width of 500 - 64 = 436px.
        final float w = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, portrait ? minWidth : maxWidth, context.getResources().getDisplayMetrics());
        final float h = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, portrait ? maxHeight : minHeight, context.getResources().getDisplayMetrics());
        final String WidgetSize = "_BaseWidget.updateRemoteViews: appWidgetSize(" + appWidgetId + ")=" + w + "x" + h;
        final float usableWidth = w - (2.0f * paddingX);
        final float usableHeight = h - (2.0f * paddingY);
        // A usable width or height of 1px or less ends the update without drawing anything.
        if (usableWidth <= 1 || usableHeight <= 1) {
            if (RemoteViewsState.initialized)
                new IllegalStateException("宽高积小于0:" + w + "x" + h + ", 安全区="+paddingX+"x"+paddingY+", appWidgetId=" + appWidgetId + ", class=" + getClass().getSimpleName());
            return;
        }
        drawWidget(appWidgetId, theme, weatherData, usableWidth, usableHeight);
    }

    /**
     * getCityId is called per widget, so this loop may also move pending cached city ids into
     * preferences.
     */
    public final void updateWidgetsForCity(int cityId, boolean canRefreshData) {
        final int[] allWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        for (int appWidgetId : allWidgetIds)
            if (getCityId(appWidgetId) == cityId)
                scheduleWidgetUpdate(appWidgetId, canRefreshData);
    }

    /**
     * Widgets whose saved theme equals the given one are switched to the default theme and redrawn
     * with refresh enabled.
     */
    public final void updateWidgetsForTheme(WidgetTheme theme) {
        final int[] allWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        for (int appWidgetId : allWidgetIds) {
            final WidgetTheme existTheme = getTheme(appWidgetId);
            if (theme.equals(existTheme)) {
                saveThemeName(appWidgetId, getDefaultTheme());
                scheduleWidgetUpdate(appWidgetId, true);
            }
        }
    }

    /**
     * Receives a non-null theme, data with more than four items and extras, and width and height
     * in pixels after padding.
     */
    public abstract void drawWidget(int appWidgetId, @NonNull WidgetTheme theme, @NonNull Bundle2 data, float width, float height);

    public abstract WidgetTheme getDefaultTheme();

    /**
     * Request codes are offset by widget id, with 200000 for the root click, 300000 for refresh
     * and 500000 for the download prompt. Under FLAG_UPDATE_CURRENT this lets one widget's intents
     * replace each other while different widgets and different buttons stay apart; widget 7 uses
     * 200007 here.
     */
    public final void showNoCityView(int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), LayoutIds.widget_remote_message_no_city);
        //根布局点击
        Intent[] intents = RemoteViewsState.callback.buildDefaultIntents();
        PendingIntent pi = PendingIntent.getActivities(context, appWidgetId + 200000, intents, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(ViewIds.wrv_remote_Root, pi);
        //设置appWidgetId
        if (RemoteViewsState.initialized) {
            views.setViewVisibility(ViewIds.wrv_remote_AppWidgetId, View.VISIBLE);
            views.setTextViewText(ViewIds.wrv_remote_AppWidgetId, "" + appWidgetId);
        }
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Called on the main thread, it reposts itself through runAsync and returns, so the data
     * lookup and view building run on a background thread. Null data is loaded, and if it is still
     * null nothing is shown.
     */
    public final void renderWeatherWidget(int appWidgetId,
                                         @Nullable Bundle2 data) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            final Bundle2 pendingData = data;
            RemoteViewsState.runAsync(() -> renderWeatherWidgetOf(this, appWidgetId, pendingData));
            return;
        }
        if (data == null && (data = getWeatherData(appWidgetId)) == null)
            return;
        // The callback is notified with the data's header offset before the updating layout is
        // built.
        RemoteViewsState.callback.onThemeApplied(data.header.offset);
        RemoteViews updatingViews = new RemoteViews(context.getPackageName(), LayoutIds.widget_remote_message_updating);
        // 更新地点和描述
        updatingViews.setTextViewText(ViewIds.wrv_main_tv_location, data.header.displayName);
        updatingViews.setTextViewText(ViewIds.wrv_main_tv_des, context.getString(StringResourceIds.Wech_updatingData));
        //更新按钮点击
        int requestCode = appWidgetId + 300000;
        Intent refreshIntent = new Intent("fenvaro.app.weather.remote_view.app_widgets.BaseWidget.ACTION_REFRESH_DATA");
        refreshIntent.setClass(context, RemoteViewsState.callback.getMainServiceClass());
        refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        final PendingIntent pendingRefreshIntent;
        // On API 26 and later the refresh tap starts the service as a foreground service, because
        // background service starts are restricted there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pendingRefreshIntent = PendingIntent.getForegroundService(context, requestCode, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingRefreshIntent = PendingIntent.getService(context, requestCode, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        updatingViews.setOnClickPendingIntent(ViewIds.wrv_func_refresh, pendingRefreshIntent);
        //根布局点击
        requestCode = appWidgetId + 200000;
        Intent[] intents = RemoteViewsState.callback.buildIntents(data.header.offset);
        PendingIntent pi = PendingIntent.getActivities(context, requestCode, intents, PendingIntent.FLAG_UPDATE_CURRENT);
        updatingViews.setOnClickPendingIntent(ViewIds.wrv_remote_Root, pi);
        //设置appWidgetId
        if (RemoteViewsState.initialized) {
            updatingViews.setViewVisibility(ViewIds.wrv_remote_AppWidgetId, View.VISIBLE);
            updatingViews.setTextViewText(ViewIds.wrv_remote_AppWidgetId, "" + appWidgetId);
        }
        appWidgetManager.updateAppWidget(appWidgetId, updatingViews);
    }

    /**
     * Builds the same updating layout as renderWeatherWidget, but on the calling thread and
     * without notifying the callback.
     */
    public final void showUpdatingView(int appWidgetId,
                                          @Nullable Bundle2 data) {
        if (data == null && (data = getWeatherData(appWidgetId)) == null)
            return;
        RemoteViews updatingViews = new RemoteViews(context.getPackageName(), LayoutIds.widget_remote_message_updating);
        // 更新地点和描述
        updatingViews.setTextViewText(ViewIds.wrv_main_tv_location, data.header.displayName);
        updatingViews.setTextViewText(ViewIds.wrv_main_tv_des, context.getString(StringResourceIds.Wech_updatingData));
        //更新按钮点击
        int requestCode = appWidgetId + 300000;
        Intent refreshIntent = new Intent("fenvaro.app.weather.remote_view.app_widgets.BaseWidget.ACTION_REFRESH_DATA");
        refreshIntent.setClass(context, RemoteViewsState.callback.getMainServiceClass());
        refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        final PendingIntent pendingRefreshIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pendingRefreshIntent = PendingIntent.getForegroundService(context, requestCode, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingRefreshIntent = PendingIntent.getService(context, requestCode, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        updatingViews.setOnClickPendingIntent(ViewIds.wrv_func_refresh, pendingRefreshIntent);
        //根布局点击
        requestCode = appWidgetId + 200000;
        Intent[] intents = RemoteViewsState.callback.buildIntents(data.header.offset);
        PendingIntent pi = PendingIntent.getActivities(context, requestCode, intents, PendingIntent.FLAG_UPDATE_CURRENT);
        updatingViews.setOnClickPendingIntent(ViewIds.wrv_remote_Root, pi);
        //设置appWidgetId
        if (RemoteViewsState.initialized) {
            updatingViews.setViewVisibility(ViewIds.wrv_remote_AppWidgetId, View.VISIBLE);
            updatingViews.setTextViewText(ViewIds.wrv_remote_AppWidgetId, "" + appWidgetId);
        }
        appWidgetManager.updateAppWidget(appWidgetId, updatingViews);
    }

    /**
     * Registers the redraw listener before touching the download, so completion events for this
     * theme are not missed. Status 2 here means the file is missing, so the download record is
     * removed and onRemoved queues it again; status 0 is queued directly; any other status is left
     * running.
     */
    public final void showZipNeedUpdateView(int appWidgetId,
                                                       WidgetTheme theme) {
        if (theme.download == null) {
            if (RemoteViewsState.initialized)
                throw new IllegalStateException("runZipNotDownloaded: theme.downloadInfo == null" + "的皮肤怎么会走到runZipNotDownloaded方法里来呢？？"
                        + "theme.name=" + theme.themeId);
            return;
        }
        ThemeDownloader.addListener(new ThemeDownloadListener(this, appWidgetId, theme));
        if (theme.download.status == 2)
            ThemeDownloader.removeDownload(theme);
        else if (theme.download.status == 0)
            ThemeDownloader.enqueue(theme);

        RemoteViews views = new RemoteViews(context.getPackageName(), LayoutIds.widget_remote_message_zip_need_update);
        // 更新描述
        String updating = context.getString(StringResourceIds.co_need_update)+"\n"+context.getString(theme.labelRes)+"("+FileUtils.formatSize(theme.download.sizeBytes)+")";
        views.setTextViewText(ViewIds.wrv_main_tv_des, updating);
        //PendingIntent
        final AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(appWidgetId);
        Intent[] intents;
        if (null != info) {
            ComponentName cn = info.configure;
            Intent intent = new Intent().setComponent(cn);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.putExtra("update_zip", theme.themeId);
            intents = new Intent[]{intent};
        } else
            intents = RemoteViewsState.callback.buildDefaultIntents();
        PendingIntent pi = PendingIntent.getActivities(context, appWidgetId + 500000, intents, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(ViewIds.wrv_remote_Root, pi);

        //设置appWidgetId
        if (RemoteViewsState.initialized) {
            views.setViewVisibility(ViewIds.wrv_remote_AppWidgetId, View.VISIBLE);
            views.setTextViewText(ViewIds.wrv_remote_AppWidgetId, "" + appWidgetId);
        }
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Every widget of this component is scheduled with data refresh allowed.
     */
    public final void updateAllWidgets() {
        final int[] allWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        for (int appWidgetId : allWidgetIds)
            scheduleWidgetUpdate(appWidgetId, true);
    }

    /**
     * Ownership is checked on the calling thread, and the rest runs on a background task.
     */
    public final void scheduleWidgetUpdate(int appWidgetId, boolean canRefreshData) {
        final AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(appWidgetId);
        if (info == null || !info.provider.equals(componentName))
            return;
        RemoteViewsState.runAsync(new Runnable() {
            @Override
            public void run() {
                ReentrantLock lock;
                // The lock for the widget is found or created while holding the array's monitor,
                // so concurrent tasks for the same widget share one lock.
                synchronized (getLocks(WidgetProviderBase.this)) {
                    lock = getLocks(WidgetProviderBase.this).get(appWidgetId);
                    if (lock == null) {
                        lock = new ReentrantLock();
                        getLocks(WidgetProviderBase.this).put(appWidgetId, lock);
                    }
                }
                // The ReentrantLock is held only briefly. A task whose tryLock fails because
                // another task sits between its tryLock and unlock drops its update. Tasks that
                // get through queue on the lock's monitor, and each one draws and then sleeps one
                // second while still holding it, so updates of one widget are spaced at least a
                // second apart.
                if (lock.tryLock()) {
                    synchronized (lock) {
                        lock.unlock();
                        updateSingleWidgetOf(WidgetProviderBase.this, appWidgetId, canRefreshData);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ignored) {
                        }
                    }
                } else {
                    getLogTag();
                }
            }
        });
    }

    public static void updateAllProviders() {
        // Each provider schedules all of its widgets.
        for (WidgetProviderBase provider : new ArrayList<>(instances)) {
            provider.updateAllWidgets();
        }
    }

    /**
     * Each provider updates only the widgets whose saved city matches cityId.
     */
    public static void updateCityWidgets(int cityId, boolean refreshData) {
        for (WidgetProviderBase provider : new ArrayList<>(instances)) {
            provider.updateWidgetsForCity(cityId, refreshData);
        }
    }

    public static void updateThemeWidgets(@NonNull WidgetTheme theme) {
        for (WidgetProviderBase provider : new ArrayList<>(instances)) {
            provider.updateWidgetsForTheme(theme);
        }
    }

    /**
     * Does nothing for widget ids that no registered provider owns.
     */
    public static void updateWidget(int appWidgetId) {
        WidgetProviderBase provider = findProvider(appWidgetId);
        if (provider != null)
            provider.scheduleWidgetUpdate(appWidgetId, true);
    }

    /**
     * Static helpers that forward to instance members, used by the anonymous Runnable and lambdas
     * in this class.
     */
    public static SparseArray<ReentrantLock> getLocks(WidgetProviderBase instance) {
        return instance.locks;
    }

    public static void updateSingleWidgetOf(WidgetProviderBase instance, int appWidgetId, boolean canRefreshData) {
        instance.updateSingleWidget(appWidgetId, canRefreshData);
    }

    public static String getLogTag() {
        return logTag;
    }

    public static void renderWeatherWidgetOf(WidgetProviderBase instance, int appWidgetId, @Nullable Bundle2 data) {
        instance.renderWeatherWidget(appWidgetId, data);
    }

    public static void scheduleWidgetUpdateOf(WidgetProviderBase instance, int appWidgetId, boolean canRefreshData) {
        instance.scheduleWidgetUpdate(appWidgetId, canRefreshData);
    }

    /**
     * Lists the widget providers installed for this package and registers a provider object for
     * each class that can be loaded and extends one of two base widget classes. A class matching
     * both checks would still keep only one provider, because equality is by component. Components
     * already registered keep their earlier instance, and classes that fail to load are skipped.
     */
    public static void registerInstalledProviders() {
        final Application context = RemoteViewsState.appContext;
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        final String packageName = context.getPackageName();
        List<AppWidgetProviderInfo> providers = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            providers = appWidgetManager.getInstalledProvidersForPackage(packageName, null);
        else
            providers = appWidgetManager.getInstalledProviders();
        for (AppWidgetProviderInfo providerInfo : providers) {
            if (!packageName.equals(providerInfo.provider.getPackageName()))
                continue;
            Class<?> providerClass = null;
            try {
                providerClass = Class.forName(providerInfo.provider.getClassName());
                if (BaseWidget5x2Styles.class.isAssignableFrom(providerClass))
                    instances.add(new Widget5x2Provider((Class) providerClass));
                if (BaseWidgetAuto.class.isAssignableFrom(providerClass))
                    instances.add(new WidgetAutoProvider((Class) providerClass));
            } catch (ClassNotFoundException ignored) {
            }
        }
    }

    /**
     * Clears the ids on every provider, not only the owner; removing keys that are absent changes
     * nothing.
     */
    public static void removeWidgets(int[] appWidgetIds) {
        for (WidgetProviderBase provider : new ArrayList<>(instances)) {
            for (int appWidgetId : appWidgetIds) {
                provider.clearWidgetData(appWidgetId);
            }
        }
    }

    /**
     * Returns false for a null intent or action, a missing widget id (read as -1), or a widget
     * that no registered provider owns. Only the two actions below return true.
     */
    public static boolean handleWidgetIntent(Intent intent) {
        if (intent == null || intent.getAction() == null)
            return false;
        String action = intent.getAction();
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        if (appWidgetId == -1)
            return false;
        WidgetProviderBase provider = findProvider(appWidgetId);
        if (provider == null)
            return false;
        switch (action) {
            // The callback's getIconRes supplies the city id to use. A different id is saved and
            // the widget re-rendered with freshly loaded data; the same id launches the default
            // activity stack from the application context.
            case "fenvaro.app.weather.remote_view.app_widgets.BaseWidget.ACTION_CHANGE_LOCATION": {
                int cityId = getCityId(appWidgetId);
                final int newCityId = RemoteViewsState.callback.getIconRes(cityId);
                if (newCityId != cityId) {
                    saveCityId(appWidgetId, newCityId);
                    provider.renderWeatherWidget(appWidgetId, null);
                } else {
                    final Intent[] intents = RemoteViewsState.callback.buildDefaultIntents();
                    intents[intents.length - 1].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    RemoteViewsState.appContext.startActivities(intents);
                }
                return true;
            }
            case "fenvaro.app.weather.remote_view.app_widgets.BaseWidget.ACTION_REFRESH_DATA":
                provider.renderWeatherWidget(appWidgetId, null);
                return true;
        }
        return false;
    }

    /**
     * 获取Widget对应得城市ID
     *
     * @param appWidgetId AppWidgetId
     */
    public static int getCityId(int appWidgetId) {
        // Returns 0 when no registered provider owns the widget or no city was saved. A pending
        // cached id is consumed first: with cityCache {5→12}, getCityId(5) saves 12 as "cityId_5",
        // deletes the entry, sets the cache to null and returns 12. A cached id of 0 or less is
        // dropped without being saved.
        WidgetProviderBase provider = findProvider(appWidgetId);
        if (provider == null)
            return 0;
        RemoteViewsState.refreshWidgets();
        if (null != cityCache) {
            // The cache is checked again under the class lock, because another thread may have
            // emptied it and set it to null after the first check.
            synchronized (WidgetProviderBase.class) {
                if (null != cityCache) {
                    int cityId = cityCache.get(appWidgetId);
                    cityCache.delete(appWidgetId);
                    if (cityId > 0)
                        saveCityId(appWidgetId, cityId);
                    if (cityCache.size() <= 0)
                        cityCache = null;
                }
            }
        }
        return provider.prefs.getInt("cityId_" + appWidgetId, 0);
    }

    /**
     * Looks up data through the callback using the widget's current city id; a widget that has no
     * city passes 0.
     */
    public final Bundle2 getWeatherData(int appWidgetId) {
        int cityId = getCityId(appWidgetId);
        Bundle2 data = RemoteViewsState.callback.getThemeConfig(cityId);
        // If there is no data, the city is resolved again. A positive new id that differs is saved
        // and the lookup retried. A resolved id of 0 or less, or the same id, makes the method
        // return null.
        if (data == null) {
            int newCityId = RemoteViewsState.callback.getIconRes(cityId);
            if (RemoteViewsState.initialized && newCityId == cityId && newCityId > 0)
                throw new IllegalStateException("_BaseWidget.getWeatherData: newCityId==saveCityId, but WeatherRemoteWeatherData is null, newCityId==saveCityId==" + newCityId);
            if (newCityId > 0 && newCityId != cityId) {
                saveCityId(appWidgetId, newCityId);
                return getWeatherData(appWidgetId);
            }
        }
        return data;
    }

    /**
     * Stores the theme's id under "themeName_<id>"; nothing is written when no registered provider
     * owns the widget.
     */
    public static void saveThemeName(int appWidgetId, WidgetTheme theme) {
        WidgetProviderBase provider = findProvider(appWidgetId);
        if (provider == null)
            return;
        provider.prefs.edit().putString("themeName_" + appWidgetId, theme.themeId).apply();
    }

    /**
     * 获取Widget主题
     *
     * @param appWidgetId AppWidgetId
     * @return 若返回null则代表无修改过的皮肤
     */
    public static WidgetTheme getTheme(int appWidgetId) {
        // A pending cached theme is saved and removed the same way getCityId handles cityCache,
        // and the cache is set to null once it is empty. A missing or empty saved id returns null;
        // otherwise the id is resolved through WidgetTheme.findById.
        WidgetProviderBase provider = findProvider(appWidgetId);
        if (provider == null)
            return null;
        RemoteViewsState.refreshWidgets();
        if (null != themeCache) {
            synchronized (WidgetProviderBase.class) {
                if (null != themeCache) {
                    WidgetTheme theme = themeCache.get(appWidgetId);
                    themeCache.remove(appWidgetId);
                    if (theme != null)
                        saveThemeName(appWidgetId, theme);
                    if (themeCache.size() <= 0)
                        themeCache = null;
                }
            }
        }
        String themeId = provider.prefs.getString("themeName_" + appWidgetId, "");
        return TextUtils.isEmpty(themeId) ? null : WidgetTheme.findById(themeId);
    }

    /**
     * Asks the system which component the widget belongs to, then scans a copy of instances;
     * returns null for unknown widget ids or unregistered components.
     */
    public static WidgetProviderBase findProvider(int appWidgetId) {
        final AppWidgetProviderInfo info = AppWidgetManager.getInstance(RemoteViewsState.appContext).getAppWidgetInfo(appWidgetId);
        if (info != null)
            for (WidgetProviderBase provider : new ArrayList<>(instances))
                if (provider.componentName.equals(info.provider))
                    return provider;
        return null;
    }

    /**
     * Matches when either class extends the other, and returns the first match in the set's
     * iteration order, which a HashSet does not fix.
     */
    public static WidgetProviderBase findProviderFor(Class<? extends AppWidgetProvider> clz) {
        for (WidgetProviderBase provider : new ArrayList<>(instances))
            if (provider.providerClass.isAssignableFrom(clz)||clz.isAssignableFrom(provider.providerClass))
                return provider;
        return null;
    }
}
