package yong.tools.life.weather;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import app.resource.strings.WeatherApp;
import app.weather.model.CityLocation;
import app.weather.support.LocationRepository;
import app.weather.support.SettingsStore;
import app.weather.support.WeatherLoader;
import app.weather.support.WeatherUpdater;

import fenvaro.app.weather.weather5.ui.activity.ac_launcher.LauncherActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command: starts the stand-in servers, points the app at them, starts
 * LauncherActivity as the launcher does (App is created from the manifest), follows the activities
 * it starts to the screen a user sees, writes a PNG of it and prints its texts.
 * Options (system properties): city=NAME a saved city (searched and added through the stand-in
 * before the start); without it a first run, fed the location fix fix=LAT,LON (default Berlin);
 * launchTo=BITS the launcher extra of the shortcuts; png=FILE (default target/start-screen.png).
 * Not matched by surefire's *Test pattern: run it with -Dtest=StartApp.
 */
@RunWith(StartApp.Runner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class StartApp {
    /** Robolectric's native graphics library is built for x86-64 Linux (and macOS, Windows) only. */
    static final boolean DRAWS = !(System.getProperty("os.name").startsWith("Linux")
            && !System.getProperty("os.arch").matches("amd64|x86_64"));

    /** Turns on native graphics where the library exists, before Robolectric reads its settings. */
    public static class Runner extends RobolectricTestRunner {
        static {
            if (DRAWS) System.setProperty("robolectric.graphicsMode", "NATIVE");
        }

        public Runner(Class<?> testClass) throws org.junit.runners.model.InitializationError {
            super(testClass);
        }
    }

    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private final ArrayList<ActivityController<?>> started = new ArrayList<>();

    @Test
    public void start() throws Exception {
        TestServers.weather();
        String city = System.getProperty("city", "");
        LocationManager manager = (LocationManager) WeatherApp.application.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        if (!city.isEmpty()) {
            ArrayList<CityLocation> found = WeatherLoader.queryLocations(city);
            if (found == null) throw new IllegalArgumentException("the stand-in knows no city " + city);
            if (!"ok".equals(TestServers.addCity(found.get(0), false))) throw new IllegalStateException("adding " + city + " failed");
            // an earlier run saved the city, showed the setup wizard and last showed that city
            SettingsStore.completeWizard();
            SettingsStore.HideSettings.setHidden(LocationRepository.locations.get(0).getLocation().getCityEntityId());
        }

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(WeatherApp.application, LauncherActivity.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("launchTo", Integer.getInteger("launchTo", 0));
        Activity top = open(launcher);
        if (!top.isFinishing()) {
            // it asked for the location permissions: the user allows them
            shadowOf(WeatherApp.application).grantPermissions(PERMISSIONS);
            top.onRequestPermissionsResult(LauncherActivity.REQUEST_PERMISSIONS, PERMISSIONS,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        top = follow(top);

        if (city.isEmpty()) {
            String[] ll = System.getProperty("fix", "52.52,13.40").split(",");
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(Double.parseDouble(ll[0]));
            fix.setLongitude(Double.parseDouble(ll[1]));
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(fix);
            TestServers.waitFor(() -> {
                Integer status = LocationRepository.locationStatus.getValue();
                return status != null && status >= 3;
            });
            top = follow(top);
        }
        // the pages fetch what they still miss; the screen has settled when locating and every
        // city's update are over and their icons are gone (2.5 s after the last)
        long end = System.currentTimeMillis() + 20000;
        do {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end && busy());
        top = follow(top);

        // the screen: the activity's window and the windows it opened above it (dialogs, popups)
        View decor = top.getWindow().getDecorView();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        windows = windows.subList(Math.max(0, windows.indexOf(decor)), windows.size());
        System.out.println("screen: " + top.getClass().getName());
        if (DRAWS) draw(decor, windows);
        for (View window : windows) printTexts(window);
        if (ShadowToast.shownToastCount() > 0) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void draw(View decor, List<View> windows) throws java.io.IOException {
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int[] at = new int[2];
        for (View window : windows) {
            if (!window.isAttachedToWindow() || window.getVisibility() != View.VISIBLE) continue;
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        File png = new File(System.getProperty("png", "target/start-screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png.getAbsolutePath());
    }

    private static boolean busy() {
        boolean busy = !Integer.valueOf(0).equals(LocationRepository.locationStatus.getValue());
        for (WeatherUpdater city : LocationRepository.getLocationsCopy()) {
            Integer status = city.statusLiveData.getValue();
            busy |= status != null && status != 0;
        }
        return busy;
    }

    /** Creates the activity an intent names and brings it to the front, as the system does. */
    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!started.isEmpty()) started.get(started.size() - 1).windowFocusChanged(false);
        ActivityController<?> controller = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true);
        started.add(controller);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Opens whatever the screens have started since, in the order they were started (the last on top). */
    private Activity follow(Activity top) throws Exception {
        ArrayList<Intent> intents = new ArrayList<>();
        Intent next;
        // Robolectric hands the most recent first
        while ((next = shadowOf(WeatherApp.application).getNextStartedActivity()) != null) intents.add(0, next);
        for (Intent intent : intents) {
            if (intent.getComponent() != null) top = open(intent);
        }
        return intents.isEmpty() ? top : follow(top);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
