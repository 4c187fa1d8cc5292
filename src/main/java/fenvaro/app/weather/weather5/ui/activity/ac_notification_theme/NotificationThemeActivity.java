/*
 * Shows the notification style screen by inflating its layout and setting a toolbar titled with
 * the notification style string, on top of WeatherActivityBase.
 */
package fenvaro.app.weather.weather5.ui.activity.ac_notification_theme;

import android.os.Bundle;

import weather.ui.UiHelper;

import fenvaro.lib.weather.wwo.activity.WeatherActivityBase;

import yong.tools.life.weather.R;

public class NotificationThemeActivity extends WeatherActivityBase {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_theme);
        UiHelper.initToolbar(this, getString(R.string.w05_Settings_NotificationStyle));
    }
}
