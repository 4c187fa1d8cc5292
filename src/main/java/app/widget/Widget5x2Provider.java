/*
 * Draws a 5x2 home-screen widget. The theme layout is rendered at a fixed 400dp-wide design size,
 * with a height adapted to the widget's aspect ratio. The captured bitmap is then centered inside
 * the widget with padding offsets. Text clocks and function buttons are bound using the ratio of
 * displayed to rendered width, and a tap on the image opens the weather intents.
 */
package app.widget;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import app.core.LayoutIds;
import app.core.RemoteViewsState;
import app.core.ViewIds;
import app.core.WidgetTheme;
import app.layout.WeatherWidgetViews;
import app.weather.Bundle2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Widget5x2Provider extends WidgetProviderBase {
    public static final String TAG = Widget5x2Provider.class.getSimpleName();

    public Widget5x2Provider(Class<? extends AppWidgetProvider> appWidgetProviderClass) {
        super(appWidgetProviderClass);
    }

    /** {@inheritDoc} */
    @Override
    @SuppressLint("InflateParams")
    public void drawWidget(int appWidgetId, WidgetTheme theme, Bundle2 bundle, float widgetWidth, float widgetTotalHeight) {
        // Steps in order: pick the render size, set the letterbox padding, lay out and draw,
        // capture, bind scaled clocks and buttons, then push the RemoteViews.
        long start = System.nanoTime();
        // 获得RemoteViews
        Application context = RemoteViewsState.appContext;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        final String zipName = theme.zipName;

	    // Standard remote views
	    View videoView = LayoutInflater.from(context).inflate(theme.previewRes, null);
        // The design size is 400x200dp in the app's display metrics; at density 3 that is
        // 1200x600px.
        final float maxWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400, context.getResources().getDisplayMetrics());
        final float maxHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, context.getResources().getDisplayMetrics());
        if (maxWidth <= 1f || maxHeight <= 1f) {
	        if (RemoteViewsState.initialized) {
		        new IllegalStateException("BaseWidget5x2Styles.视图的渲染大小为0:" + maxWidth +"x" + maxHeight);
	        }
            return;
        }
        // 计算出需要渲染的大小
        boolean widthOff = false;
        boolean heightOff = false;
        // Tag flags on the root view narrow the height range: "FloatRenderHeightOff" lowers the
        // upper bound to maxHeight, and "FloatRenderWidthOff" raises the lower bound to maxHeight.
        Object tag = videoView.getTag();
        if (tag instanceof String) {
            widthOff = ((String) tag).contains("FloatRenderWidthOff");
            heightOff = ((String) tag).contains("FloatRenderHeightOff");
        }
        // 渲染高度按小部件宽高比取值, 并限制在上下限之间
        float upperHeight = heightOff ? maxHeight : 1.15f * maxHeight;
        float draftHeight = widthOff ? maxHeight : maxHeight * 0.85f;
        // The render height follows the widget's aspect ratio at design width, clamped to the
        // range. At 1200x600px with no flags, the range is 510..690. A 900x300 widget gives
        // 1200/900*300 = 400, raised to 510. A 900x600 widget gives 800, capped to 690.
        float fitHeight = maxWidth / widgetWidth * widgetTotalHeight;
        if (!(fitHeight > upperHeight)) upperHeight = fitHeight;
        if (!(upperHeight < draftHeight)) draftHeight = upperHeight;
        // 将要渲染的大小更新到父级
        float destWidth;
        float destHeight;
        // Fits the rendered image inside the widget while keeping its aspect ratio. For 1200x510
        // in a 900x300 widget, 2.35 is not greater than 3, so destWidth = 300*1200/510 ≈ 705.9 and
        // destHeight = 300.
        if (maxWidth / draftHeight > widgetWidth / widgetTotalHeight) {
            destHeight = widgetWidth * draftHeight / maxWidth;
            destWidth = widgetWidth;
        } else {
            destWidth = widgetTotalHeight * maxWidth / draftHeight;
            destHeight = widgetTotalHeight;
        }
        // Half of the leftover space on each side centers the image; in that example the width
        // offset is (900 − 705.9)/2 = 97px and the height offset is 0.
        final int widthOffset = (int) ((widgetWidth - destWidth) / 2f);
        final int heightOffset = (int) ((widgetTotalHeight - destHeight) / 2f);
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), LayoutIds.widget_remote_root);
        // The size view's padding carries the full widget size, and the padding view insets the
        // image by the offsets.
        remoteViews.setViewPadding(ViewIds.wrv_remote_Size, (int) widgetWidth, (int) widgetTotalHeight, 0, 0);
        remoteViews.setViewPadding(ViewIds.wrv_remote_Padding, widthOffset, heightOffset, widthOffset, heightOffset);

        // 渲染小部件UI并获取渲染到的字节数大小
        WeatherWidgetViews.measureAndLayout(videoView, (int) maxWidth, (int) draftHeight);
        int byteCount = WeatherWidgetViews.drawUiImages(videoView, zipName);
        // The last flag is true only for widget ids divisible by 5.
        byteCount += WeatherWidgetViews.bindWeatherData(videoView, zipName, bundle, false, (appWidgetId%5)==0);
        WeatherWidgetViews.measureAndFitItems(videoView, videoView.getWidth(), videoView.getHeight());
        Bitmap bitmap = WeatherWidgetViews.captureView(videoView);
        byteCount += bitmap.getAllocationByteCount();
        remoteViews.setImageViewBitmap(ViewIds.wrv_remote_ImageView, bitmap);
        // The scale maps positions in the rendered view onto the displayed widget, e.g. 705.9/1200
        // ≈ 0.59; it falls back to 1 if not positive.
        float scale = destWidth / maxWidth;
        if (scale <= 0f) {
            scale = 1f;
        }
        final String scaleStr = "BaseWidget5x2Styles.updateRemoteViews: scale:" + destWidth + "/" + maxWidth + "=" + scale;
        // 点击事件
        WeatherWidgetViews.bindTextClocks(videoView, remoteViews, scale, bundle.header.timeZone);
        byteCount += WeatherWidgetViews.bindFunctionButtons(appWidgetId, videoView, remoteViews, scale, zipName);
        // A request code per widget id keeps each widget's PendingIntent distinct.
        final int requestCode = 200000 + appWidgetId;
        Intent[] intents = RemoteViewsState.callback.buildWidgetIntents(bundle.header.offset);
        final PendingIntent weatherIntent = PendingIntent.getActivities(RemoteViewsState.appContext, requestCode, intents, PendingIntent.FLAG_UPDATE_CURRENT);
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
	    final String resultStr = "BaseWidget5x2Styles.updateRemoteViews: byteCount=" + byteCount + "(" + bitmapSize + "), time=" + timeSize;
    }

	/** {@inheritDoc} */
	@Override
	public WidgetTheme getDefaultTheme() {
		// Theme used when a widget has no stored theme.
		return WidgetTheme.fiveByTwoMetal;
	}
}
