package fenvaro.app.weather.remote_view.ui.configuration;

/** Configure activity of the auto-sized widget. */
public class WidgetAutoConfigurationActivity extends _BaseWidgetConfigurationActivity {
    @Override
    public int getThemeType() {
        return 1;
    }
}
