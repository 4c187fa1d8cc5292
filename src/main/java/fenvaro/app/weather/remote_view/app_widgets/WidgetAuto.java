package fenvaro.app.weather.remote_view.app_widgets;

/** The resizable widget the manifest registers (xml/wrv_appwidget_auto). */
public class WidgetAuto extends BaseWidgetAuto {
}
