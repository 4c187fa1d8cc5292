/*
 * Renders a weather notification whose content is a bitmap of a themed layout. updateNotification
 * inflates the stored theme's layout, binds the city's weather data, lays the view out against the
 * screen width, captures it and places the image in RemoteViews for the expanded and collapsed
 * notification. Update requests go through queueUpdate, which keeps at most one running and one
 * waiting UpdateTask under the class lock, so a newer request replaces a waiting one. The context,
 * the callback that supplies theme config and intents, and the async runner all come from
 * RemoteViewsState.
 */
package app.notification;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import app.core.LayoutIds;
import app.resource.strings.StringResourceIds;
import app.core.RemoteViewsState;
import app.core.ViewIds;
import app.core.WidgetTheme;
import app.layout.WeatherWidgetViews;
import app.weather.Bundle2;

import java.lang.reflect.Field;

public class WeatherNotification {

	/**
	 * Renders on the caller's thread without going through the queue or its one-task-at-a-time
	 * limit.
	 */
	public static void showNotification(String cityStr, int icoId, int cityId, String CHANNEL_ID, int nid) {
		updateNotification(cityStr, icoId, cityId, CHANNEL_ID, nid);
	}

    /**
     * Task being run, or null when idle; read and written under the class lock by startPendingTask
     * and the finishing task.
     */
    public static UpdateTask currentTask;
    /**
     * Latest request not yet started; only one is kept, so each queueUpdate call overwrites any
     * earlier waiting request.
     */
    public static UpdateTask pendingTask;

    /**
     * Immutable snapshot of one notification request, run on the async runner.
     */
    public static class UpdateTask implements Runnable {
        public final String cityStr;
        public final int icoId;
        public final int cityId;
        public final String CHANNEL_ID;
        public final int nid;

        public UpdateTask(String cityStr, int icoId, int cityId, String CHANNEL_ID, int nid) {
            this.cityStr = cityStr;
            this.icoId = icoId;
            this.cityId = cityId;
            this.CHANNEL_ID = CHANNEL_ID;
            this.nid = nid;
        }

        @Override
        public void run() {
            // The finally block releases the running slot even if rendering throws; without it
            // currentTask would stay set and no queued update would ever start again.
            try {
                showNotification(cityStr, icoId, cityId, CHANNEL_ID, nid);
            } finally {
                // Holding the slot for one more second throttles renders: requests arriving during
                // the pause overwrite each other and only the newest runs. An interrupt cuts the
                // pause short, and the slot is still released.
                try { Thread.sleep(1000L); } catch (InterruptedException ignored) { }
                synchronized (WeatherNotification.class) {
                    // setCurrentTask(null) both stores and returns null, so currentTask ends up
                    // null either way; onTaskFinished then starts any waiting request.
                    currentTask = setCurrentTask(null);
                    onTaskFinished();
                }
            }
        }
    }
    /**
     * Stores the task and returns the same value.
     */
    public static UpdateTask setCurrentTask(UpdateTask task) {
        return currentTask = task;
    }

    /**
     * Replaces any waiting request, then starts it at once if no task is running; otherwise the
     * running task starts it when it finishes.
     */
    public static void queueUpdate(String cityStr, int icoId, int cityId, String CHANNEL_ID, int nid) {
        synchronized (WeatherNotification.class) {
            pendingTask = new UpdateTask(cityStr, icoId, cityId, CHANNEL_ID, nid);
            startPendingTask();
        }
    }
    public static void onTaskFinished() {
        startPendingTask();
    }
    public static void startPendingTask() {
        synchronized (WeatherNotification.class) {
            // Starts work only when idle, so at most one UpdateTask runs at a time.
            if (currentTask == null && pendingTask != null) {
                UpdateTask task = pendingTask;
                // Marking the task current before handing it off, inside the lock, keeps a
                // concurrent caller from starting a second task.
                currentTask = task;
                pendingTask = null;
                RemoteViewsState.runAsync(task);
            }
        }
    }

    /**
     * Posts a text-only notification when the city has no theme config or its data is incomplete;
     * otherwise builds custom bitmap views. The order matters: bind and draw, then measure, then
     * fit items, then capture.
     */
    public static void updateNotification(String cityStr, int icoId, int cityId, String CHANNEL_ID, int nid) {
        long start = System.nanoTime();

        // 通知管理器
        Application context = RemoteViewsState.appContext;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) return;

        // The request code 200000 + nid gives each notification id its own PendingIntent, e.g. nid
        // 3 gives 200003; FLAG_UPDATE_CURRENT refreshes an existing one with the new intents.
        PendingIntent content = PendingIntent.getActivities(
            context, 200000 + nid, RemoteViewsState.callback.buildIntents(cityId), PendingIntent.FLAG_UPDATE_CURRENT);

        final androidx.core.app.NotificationCompat.Builder notBrNor;
	        notBrNor = new androidx.core.app.NotificationCompat.Builder(context, CHANNEL_ID);
	        notBrNor.setSmallIcon(icoId);
	        notBrNor.setContentIntent(content);

	    notBrNor.setContentTitle(cityStr);
        final boolean night = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        if (night) {
            // Night mode colorizes the notification with a fixed dark color.
            notBrNor.setColor(0xE3000000);
            notBrNor.setColorized(true);
        }


	    Bundle2 bundle = RemoteViewsState.callback.getThemeConfig(cityId);
	    if (bundle == null) {
            notBrNor.setContentText(context.getString(StringResourceIds.co_no_cities));
            notificationManager.notify(nid, notBrNor.build());
	        return;
        }

        final int byteCount;
        // Missing lists, or 5 or fewer items, or 6 or fewer extras, count as data still loading:
        // onThemeApplied is called for the city and an "updating" text is posted instead of the
        // custom view.
        if (bundle.items == null || bundle.items.size() <= 5 || bundle.extras == null || bundle.extras.size() <= 6) { // Is updating
	        RemoteViewsState.callback.onThemeApplied(cityId);
            notBrNor.setContentText(context.getString(StringResourceIds.Wech_updatingData));
            notificationManager.notify(nid, notBrNor.build());
            return;
        }

        final String logStr;
        logStr = "[WeatherRemoteApi]updateNotificationWeather: city=" + bundle.header.displayName;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        // Render width is the real screen width minus 32dp, and height is capped at 256dp; e.g. a
        // 1080px screen at density 3 gives 1080 − 96 = 984px wide and 768px tall.
        final float maxWidth = point.x - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, Resources.getSystem().getDisplayMetrics());
        final float maxHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 256f, Resources.getSystem().getDisplayMetrics());
        // Stops without posting if the display reports no usable size.
        if (maxWidth <= 1f || maxHeight <= 1f) return;

        final WidgetTheme theme = loadTheme();
        // Standard remote views
        View standardView = LayoutInflater.from(context).inflate(theme.previewRes, null, false);
        // The byte tally adds the sizes reported by binding and drawing, and later each bitmap's
        // allocation size; it only feeds the timing string.
        int byteCount0 = WeatherWidgetViews.bindWeatherData(standardView, theme.zipName, bundle, true, false);
        byteCount = byteCount0 + WeatherWidgetViews.drawUiImages(standardView, theme.zipName);
        // Measuring must happen before measureAndFitItems, which reads the width and height this
        // sets.
        measureView(standardView, (int) maxWidth, (int) maxHeight);
        WeatherWidgetViews.measureAndFitItems(standardView, standardView.getWidth(), standardView.getHeight());
        Bitmap standardBitmap = WeatherWidgetViews.captureView(standardView);
        int byteCount1 = byteCount + standardBitmap.getAllocationByteCount();
        notBrNor.setCustomBigContentView(buildRemoteViews(standardBitmap));

        // Collapsed remote views
        View collapsedView = null;
        // A root tag of the form "res/layout/name.xml" names a collapsed layout, e.g.
        // "res/layout/foo.xml" gives field "foo". That name is looked up by reflection as a field
        // of LayoutIds. A missing or inaccessible field leaves collapsedView null.
        Object tag = standardView.getTag();
        if (tag instanceof String) {
            String tagStr = (String) tag;
            if (tagStr.startsWith("res/layout/")) {
                String name = tagStr.replace("res/layout/", "").replace(".xml", "");
                try {
                    Field field = LayoutIds.class.getField(name);
                    Object id = field.get(LayoutIds.class);
                    if (id instanceof Integer) {
                        collapsedView = LayoutInflater.from(context).inflate((Integer) id, null, false);
                    }
                } catch (NoSuchFieldException ignored) {
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        if (collapsedView == null) {
            // Without a separate collapsed layout, the standard view is captured again, so both
            // sizes show the same image.
            Bitmap collapsedBitmap = WeatherWidgetViews.captureView(standardView);
            byteCount1 += collapsedBitmap.getAllocationByteCount();
            notBrNor.setCustomContentView(buildRemoteViews(collapsedBitmap));
        } else {
            // The collapsed view goes through the same bind, draw, measure, fit and capture
            // sequence as the standard view.
            int byteCount2 = WeatherWidgetViews.bindWeatherData(collapsedView, theme.zipName, bundle, true, false);
            byteCount1 += byteCount2 + WeatherWidgetViews.drawUiImages(collapsedView, theme.zipName);
            measureView(collapsedView, (int) maxWidth, (int) maxHeight);
            WeatherWidgetViews.measureAndFitItems(collapsedView, collapsedView.getWidth(), collapsedView.getHeight());
            Bitmap collapsedBitmap = WeatherWidgetViews.captureView(collapsedView);
            byteCount1 += collapsedBitmap.getAllocationByteCount();
            notBrNor.setCustomContentView(buildRemoteViews(collapsedBitmap));
        }

        // Theme ids containing "system" get DecoratedCustomViewStyle, so the system draws its own
        // header around the custom content.
        if (theme.themeId.contains("system")) {
            notBrNor.setStyle(new androidx.core.app.NotificationCompat.DecoratedCustomViewStyle());
        }
        // Any Throwable from posting is swallowed, so the update ends quietly instead of failing
        // the calling task.
        try {
            notificationManager.notify(nid, notBrNor.build());
        } catch (Throwable e) {
        }

        long time = System.nanoTime() - start;
        final String bitmapSize = byteCount1 / 1024.0f + "KB";
        final String timeSize = time / 1000000f + "ms";
        final String resultStr = "_NotificationWeather.updateRemoteViews: byteCount=" + bitmapSize + ", time=" + timeSize;
    }

    /**
     * Lays the view out inside a temporary FrameLayout at MATCH_PARENT width (-1) and WRAP_CONTENT
     * height (-2), bounded by the given size. It then detaches the view again. The view keeps its
     * laid-out size, which callers read back through getWidth and getHeight.
     */
    public static void measureView(View view, int width, int totalHeight) {
        // Detaching first is needed because a view already attached to a parent cannot be added to
        // the new FrameLayout.
        if (view.getParent() instanceof ViewGroup)
            ((ViewGroup) view.getParent()).removeView(view);
        FrameLayout layout = new FrameLayout(RemoteViewsState.appContext);
        layout.addView(view, -1, -2);
        WeatherWidgetViews.measureAndLayout(layout, width, totalHeight);

        final float maxHeight40dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, Resources.getSystem().getDisplayMetrics());
        final float maxHeight64dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, Resources.getSystem().getDisplayMetrics());
        String str = "layoutViewNotification: view.size=" + view.getWidth() + "x" + view.getHeight() + ", 40dp=" + maxHeight40dp + ", 64dp=" + maxHeight64dp;

        layout.removeView(view);
    }

    /**
     * Wraps a bitmap in the notification root layout. The size view's left and top padding are set
     * to the bitmap's pixel width and height, which makes that view at least as large as the
     * image.
     */
    public static RemoteViews buildRemoteViews(Bitmap standardBitmap) {
        final Application context = RemoteViewsState.appContext;
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), LayoutIds.notification_remote_root);
        remoteViews.setViewPadding(ViewIds.wrv_remote_Size, standardBitmap.getWidth(), standardBitmap.getHeight(), 0, 0);
        remoteViews.setImageViewBitmap(ViewIds.wrv_remote_ImageView, standardBitmap);
        return remoteViews;
    }

    /**
     * Records the selection event, then persists the theme id asynchronously through apply().
     */
    public static void saveTheme(WidgetTheme theme) {
	    RemoteViewsState.callback.recordEvent("NotificationWeatherTheme", "ThemeSelect", theme.themeId);
        RemoteViewsState.appContext.getSharedPreferences("NotificationWeather", Context.MODE_PRIVATE).edit().putString("theme", theme.themeId).apply();
    }

    /**
     * Calls refreshWidgets first, then resolves the stored theme id, defaulting to
     * notificationSystemDaily when none is saved.
     */
    public static WidgetTheme loadTheme() {
	    RemoteViewsState.refreshWidgets();
        SharedPreferences sp = RemoteViewsState.appContext.getSharedPreferences("NotificationWeather", Context.MODE_PRIVATE);
        String themeId = sp.getString("theme", WidgetTheme.notificationSystemDaily.themeId);
        return WidgetTheme.findById(themeId);
    }
}
