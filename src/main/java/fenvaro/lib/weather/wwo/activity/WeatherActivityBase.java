package fenvaro.lib.weather.wwo.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.weather.util.FontScaleUtil;

import java.util.ArrayList;

/**
 * Base of the app's screens. It applies the font-size setting to every screen and keeps the live
 * screens, so a change of that setting reaches each of them.
 */
public class WeatherActivityBase extends AppCompatActivity {
    /**
     * Screens between onCreate and onDestroy, oldest first. Only touched on the main thread.
     */
    public static final ArrayList<WeatherActivityBase> activities = new ArrayList<>();

    /**
     * Tells every live screen that the display settings (font size) changed.
     */
    public static void notifySettingsConfigurationChange() {
        // A copy, because a screen that recreates itself leaves and re-enters the list.
        for (WeatherActivityBase activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.onSettingsConfigurationChange();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(FontScaleUtil.applyFontScale(newBase, getClass().getSimpleName()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        super.onDestroy();
    }

    /**
     * Called when the display settings change. By default the screen is rebuilt, which attaches it
     * again with the new font scale.
     */
    public void onSettingsConfigurationChange() {
        recreate();
    }

    /**
     * True when there is no connected network.
     */
    public boolean hasNetworkError() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return true;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }
}
