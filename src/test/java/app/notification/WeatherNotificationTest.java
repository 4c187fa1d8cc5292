/*
 * Posts weather notifications through RemoteViewFacade.logEvent and reads them back from
 * Robolectric's notification manager once background rendering has posted them. It checks the
 * title, the content intent carrying the city, the decorated template and the picture sizes for
 * the default theme. It also checks that the background theme has no template, and the text shown
 * when there is no city or too few hours to draw.
 */
package app.notification;

import static app.core.RemoteViewsTestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;

import app.core.RemoteViewFacade;
import app.core.RemoteViewsTestApp;
import app.core.ViewIds;
import app.core.WidgetTheme;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class WeatherNotificationTest {

    private RemoteViewsTestApp app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        app = new RemoteViewsTestApp();
        notifications = shadowOf((NotificationManager) app.app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private Notification post(int cityId, int nid) {
        // as NotificationComponent calls it
        RemoteViewFacade.logEvent("Weather", android.R.drawable.ic_dialog_info, cityId, "W02_NOTIFICATION_WEATHER_CHANNEL_ID", nid);
        // Rendering is asynchronous, so the notification appears only after a later turn of the
        // main looper.
        await(() -> notifications.getNotification(nid) != null);
        return notifications.getNotification(nid);
    }

    private Bitmap picture(RemoteViews views) {
        // Inflates the remote views into a throwaway parent to reach the bitmap they set.
        ImageView image = views.apply(app.app, new FrameLayout(app.app)).findViewById(ViewIds.wrv_remote_ImageView);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void notificationShowsTheCityInTheChosenTheme() {
        app.addCity(7, "Tokyo", 7, 13);
        Notification system = post(7, 431175536);
        assertEquals("Weather", system.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The content intent wraps buildIntents for city 7, which puts the id in the extra read
        // here.
        assertEquals(7, shadowOf(system.contentIntent).getSavedIntents()[0].getIntExtra("cityId", 0));
        assertEquals("android.app.Notification$DecoratedCustomViewStyle", system.extras.getString(Notification.EXTRA_TEMPLATE));
        // the expanded picture is screen wide less 32dp; the collapsed one comes from the layout the
        // theme's tag names, and is lower
        Bitmap big = picture(system.bigContentView);
        Bitmap small = picture(system.contentView);
        // 320 is the test screen's width, so the expanded picture is 288 wide.
        assertEquals(320 - 32, big.getWidth());
        assertTrue(small.getHeight() < big.getHeight());

        WeatherNotification.saveTheme(WidgetTheme.notificationBackgroundHourly);
        // The saved theme is read back as the current one.
        assertEquals(WidgetTheme.notificationBackgroundHourly, RemoteViewFacade.getCurrentTheme());
        Notification background = post(7, 2);
        // The background theme posts with no template at all.
        assertNull(background.extras.getString(Notification.EXTRA_TEMPLATE));
        assertNotNull(picture(background.bigContentView));
    }

    @Test
    public void noCityAndUpdatingShowText() {
        // Nothing has been added to cities before this post.
        assertEquals("No cities", post(7, 3).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // six hours are not enough to draw: the city is updated first
        app.addCity(7, "Tokyo", 7, 6);
        assertEquals("Updating data", post(7, 4).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The update request arrives through onThemeApplied, carrying the city id.
        assertEquals(7, (int) app.updateRequests.get(0));
    }
}
