package fenvaro.app.weather.remote_view.app_widgets;

/** The 5x2 styled widget the manifest registers (xml/wrv_appwidget_5x2). */
public class WidgetStyle5x2 extends BaseWidget5x2Styles {
}
