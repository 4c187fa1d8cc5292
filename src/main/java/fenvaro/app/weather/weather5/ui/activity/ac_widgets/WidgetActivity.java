/*
 * Screen that shows an ExtraBaseView fragment below a toolbar titled with the widget settings
 * string; startActivityIntent builds the plain intent that opens it.
 */
package fenvaro.app.weather.weather5.ui.activity.ac_widgets;

import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import fenvaro.lib.weather.wwo.activity.WeatherActivityBase;

import weather.ui.UiHelper;
import app.weather.view.base.ExtraBaseView;

import yong.tools.life.weather.R;

public class WidgetActivity extends WeatherActivityBase {
    public static Intent startActivityIntent(AppCompatActivity activity) {
        return new Intent(activity, WidgetActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget);
        UiHelper.initToolbar(this, getString(R.string.w05_Settings_Widgets));
        ExtraBaseView extraBaseView = new ExtraBaseView();
        // Only a fresh start adds the fragment: after recreation the fragment manager restores the
        // one it already holds, and a finishing activity gets no transaction.
        if (savedInstanceState == null && !isFinishing()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.ac_widget_div_fragment, extraBaseView);
            transaction.commit();
        }
    }
}
