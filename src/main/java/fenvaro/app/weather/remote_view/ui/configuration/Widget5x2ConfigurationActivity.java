package fenvaro.app.weather.remote_view.ui.configuration;

/** Configure activity of the 5x2 styled widget. */
public class Widget5x2ConfigurationActivity extends _BaseWidgetConfigurationActivity {
    @Override
    public int getThemeType() {
        return 2;
    }
}
